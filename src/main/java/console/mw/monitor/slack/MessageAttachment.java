/*
 * Holds one attachment's title and text, which are set here and read only when the enclosing
 * message is turned into JSON.
 */
package console.mw.monitor.slack;

/**
 * attachment of a {@link SlackMessage}
 */
public class MessageAttachment {
	private String title;
	private String text;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

}
