package nava.apps.openaichat;

import android.view.View;

// Appends the AI's reply to the chat and scrolls to the bottom
public final class AppendReplyRunnable implements Runnable
{
	public final MainActivity.ReplyAppender host;
	public final String reply;
	
	@Override
	public final void run()
	{
		// Each reply gets an "AI:" line before it and a blank line after it. For example, "Hi" is
		// appended as "AI:\nHi\n\n".
		host.activity.chatTextView.append("AI:\n" + reply+"\n\n");
		
		// Clear last question from the input text view
		host.activity.questionInput.getText().clear();
		
		//Auto scroll to the bottom of the chat
		host.activity.chatScrollView.post(new Runnable()
		{
			@Override
			public final void run()
			{
				host.activity.chatScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
	
	public AppendReplyRunnable(MainActivity.ReplyAppender host, String reply)
	{
		this.host=host;
		this.reply=reply;
	}
}
