/*
 * Chat message holding its text, the sender's username and a timestamp string. The two-argument
 * constructor stamps the current local time as yyyyMMdd_HHmmss, a fixed-width form whose strings
 * sort in time order.
 */
package group42.tickettoride.shared.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChatMessage {
	private String contents, senderUsername, timeStamp;
	
	public ChatMessage(String contents, String senderUsername) {
		this(contents, senderUsername, 
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()));
	}
	
	public ChatMessage(String contents, String senderUsername, String timeStamp) {
		this.contents = contents;
		this.senderUsername = senderUsername;
		this.timeStamp = timeStamp;
	}
	
	public String getContents() {
		return contents;
	}
	
	public String getSenderUsername() {
		return senderUsername;
	}
	
	public String getTimeStamp() {
		return timeStamp;
	}
}
