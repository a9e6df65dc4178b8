package nava.apps.openaichat;

import android.widget.TextView;

// Puts the text into the input field and sends it as a question
public final class SetTextRunnable implements Runnable
{
	public final MainActivity.ResponseDisplayer host;
	public final String text;
	
	@Override
	public final void run()
	{
		// sendQuestion receives the text argument directly, not whatever the field holds
		// afterwards.
		host.activity.questionInput.getText().clear();
		TextView view = host.activity.questionInput;
		view.setText(text);
		host.activity.sendQuestion(text);
	}
	
	public SetTextRunnable(MainActivity.ResponseDisplayer host, String text)
	{
		this.host=host;
		this.text=text;
	}
}
