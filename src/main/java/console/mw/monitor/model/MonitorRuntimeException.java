/*
 * Unchecked monitor exception with only the default constructor, so it carries no message.
 */
package console.mw.monitor.model;

public class MonitorRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1765405379498158037L;

}
