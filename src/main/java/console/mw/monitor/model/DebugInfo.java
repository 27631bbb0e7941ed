/*
 * Records the class, method and line an event was sent from, and is handed to listeners next to
 * the event and its monitor.
 */
package console.mw.monitor.model;

/**
 * where an event was sent from
 */
public class DebugInfo {
	private String className;
	private String methodName;
	private int lineNo;

	public DebugInfo(String className, String methodName, int lineNo) {
		this.className = className;
		this.methodName = methodName;
		this.lineNo = lineNo;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public int getLineNo() {
		return lineNo;
	}

	@Override
	public String toString() {
		// The log4j listener's message embeds this text, and Log4jMonitorListenerTest matches its
		// prefix, so changing the format breaks that test.
		return "DebugInfo [className=" + className + ", methodName=" + methodName + ", lineNo=" + lineNo + "]";
	}

}
