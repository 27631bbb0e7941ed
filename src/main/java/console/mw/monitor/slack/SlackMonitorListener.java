package console.mw.monitor.slack;

import com.google.gson.Gson;

import console.mw.monitor.Monitor;
import console.mw.monitor.MonitorListener;
import console.mw.monitor.model.DebugInfo;
import console.mw.monitor.model.MonitorEvent;
import console.mw.monitor.model.MonitorLevel;
import console.mw.monitor.webservice.HttpService;
import console.mw.monitor.webservice.ServiceResponse;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Slack实现MonitorListener
 */
public class SlackMonitorListener extends HttpService implements MonitorListener {
	/**
	 * Only its path is used per request; host, port and scheme go to HttpService.
	 */
	private URL url;
	/**
	 * Default channel and username, used when a message leaves them null.
	 */
	private String channel;
	private String username;
	private Logger log = Logger.getLogger(SlackMonitorListener.class);

	/**
	 * URL.getPort() yields -1 when the URL names no port, which HttpHost treats as the scheme's
	 * default port.
	 */
	public SlackMonitorListener(URL url, String channel, String username) {
		// Posts WARNING and ERROR monitor events to the configured Slack URL. The constructor
		// hands host, port and scheme to HttpService and starts its client. onEvent builds a
		// SlackMessage with a bracketed header and a JSON attachment. sendMessage fills in a
		// missing channel or username and posts the message as a form field to the URL's path.
		super(url.getHost(), url.getPort(), url.getProtocol());
		// The client is started here so that sendMessage works as soon as construction ends; start
		// needs only the host, port and scheme that super has already set.
		this.start();
		this.url = url;
		this.channel = channel;
		this.username = username;
	}

	@Override
	public void onEvent(MonitorEvent event, Monitor monitor, DebugInfo debugInfo) {
		SlackMessage message = new SlackMessage();
		message.setChannel(this.channel);
		message.setUsername(this.username);
		// For component order, level ERROR and name fail, the text is [order][ERROR]fail and the
		// title is orderId: followed by the event id.
		message.setText("[" + event.getComponent() + "][" + event.getLevel() + "]" + event.getName());
		MessageAttachment attachment = new MessageAttachment();
		attachment.setTitle(event.getComponent() + "Id:" + event.getId());
		attachment.setText(new Gson().toJson(event.getData()));
		List<MessageAttachment> attachments = new ArrayList<MessageAttachment>();
		attachments.add(attachment);
		message.setAttachments(attachments);
		this.sendMessage(message);
	}

	/**
	 * Public so callers can send their own messages; a null username or channel falls back to the
	 * constructor values, while values already set are kept.
	 */
	public void sendMessage(SlackMessage message) {
		if (message.getUsername() == null) {
			message.setUsername(this.username);
		}
		if (message.getChannel() == null) {
			message.setChannel(this.channel);
		}
		try {
			// The JSON is URL-encoded and sent as the payload form field, matching the form
			// content type that run sets. Only the path is passed because the host is fixed in
			// target.
			ServiceResponse response = this.run(this.url.getPath(), "POST", null,
					"payload=" + URLEncoder.encode(new Gson().toJson(message), "UTF-8"));
			// Any status other than 200 is logged with the response. Exceptions are printed, not
			// rethrown, so a failed post never reaches the caller of onEvent.
			if (response.getStatusCode() != 200) {
				log.error("Post message to stack failed," + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean accept(MonitorEvent event, Monitor monitor) {
		// Only WARNING and ERROR pass; INFO, DEBUG and FATA events are dropped.
		return event.getLevel() == MonitorLevel.WARNING || event.getLevel() == MonitorLevel.ERROR;
	}

	@Override
	public String getName() {
		return "Slack";
	}

}
