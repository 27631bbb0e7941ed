package console.mw.monitor.slack;

import java.util.List;

/**
 * message posted to a Slack incoming webhook, written as its JSON by Gson
 */
public class SlackMessage {
	/**
	 * The field names become the JSON keys. Gson leaves out null fields unless set to serialize
	 * nulls, so unset fields are omitted.
	 */
	private String channel;
	private String username;
	private String text;
	private List<MessageAttachment> attachments;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAttachments(List<MessageAttachment> attachments) {
		this.attachments = attachments;
	}

}
