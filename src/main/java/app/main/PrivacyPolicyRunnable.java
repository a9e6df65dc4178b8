/*
 * Builds and shows a non-cancelable privacy policy dialog from a layout, with the policy text
 * stripped of indentation after line breaks. Accepting dismisses the dialog and stores true under
 * MEM2 through PreferenceHelper. Denying stores false, leaves the policy dialog open and shows an
 * alert whose OK button or cancel ends the process through ExitOnClickListener and
 * ExitOnCancelListener.
 */
package app.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nava.apps.openaichat.MainActivity;
import nava.apps.openaichat.R;

public final class PrivacyPolicyRunnable implements Runnable {
	public final MainActivity activity;

	public final void run() {
        final Dialog privacyPolicyDialog = new Dialog(activity);
        final View content = activity.getLayoutInflater().inflate(R.layout.activity_privacy_policy, null);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the window has no title bar for the title set
        // below.
        privacyPolicyDialog.requestWindowFeature(1);
        privacyPolicyDialog.setContentView(content);
        privacyPolicyDialog.setTitle((String) activity.getResources().getText(R.string.PRIVACY_POLICY_MENU_TITLE));
        // Not cancelable, so the back key cannot close it and the user must press one of the two
        // buttons.
        privacyPolicyDialog.setCancelable(false);
        // A transparent color drawable lets the layout's own background and shape show instead of
        // the default window frame.
        privacyPolicyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        privacyPolicyDialog.show();
        final Button privacyButton1 = (Button)content.findViewById(R.id.Privacy_Policy_Accept_Button);
        final Button privacyButton2 = (Button)content.findViewById(R.id.Privacy_Policy_Deny_Button);
        final TextView privacyTextView = (TextView)content.findViewById(R.id.Privacy_Policy_Text);
        final String string = activity.getString(R.string.PRIVACY_POLICY_TEXT);
        // Drop spaces that directly follow a line break.
        String text = "";
        for (int i = 0; i < string.length(); ++i) {
            final char character = string.charAt(i);
            // Each space is checked against the previous character of the original string, so only
            // one space per break is removed: "a\n  b" becomes "a\n b".
            if (character != ' ' || string.charAt(i - 1) != '\n') {
                text = text + character;
            }
        }
        privacyTextView.setText((CharSequence)text);
        privacyButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                privacyPolicyDialog.dismiss();
                PreferenceHelper.getInstance(activity).setPrivacyAccepted(true);
            }
        });
        privacyButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                PreferenceHelper.getInstance(activity).setPrivacyAccepted(false);
                // The alert stacks on top of the still-open policy dialog; its OK button and
                // cancel both exit the process.
                new AlertDialog.Builder(activity).setTitle((CharSequence)activity.getResources().getText(R.string.PRIVACY_POLICY_MENU_TITLE)).setMessage((CharSequence)activity.getResources().getText(R.string.PRIVACY_POLICY_DENY_ERROR)).setPositiveButton((CharSequence)activity.getResources().getText(R.string.OK), new ExitOnClickListener()).setOnCancelListener(new ExitOnCancelListener()).show();
            }
        });
    }

	public PrivacyPolicyRunnable(MainActivity activity) {
		this.activity = activity;
	}
}
