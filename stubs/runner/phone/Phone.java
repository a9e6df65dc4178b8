// The start: plays the phone for the app under Robolectric. It starts the stand-in chat server,
// launches SplashActivity as a launcher does, accepts the privacy policy as a first-run user would,
// opens MainActivity from the intent the splash started, then types each line of standard input
// into the question field, presses Send and prints what the screen shows as it changes. The end of
// the input finishes the activity.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import nava.apps.openaichat.MainActivity;
import nava.apps.openaichat.R;
import nava.apps.openaichat.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import serverconnection.ServerConnection;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    private String chat = "";
    private int toasts = 0;
    private Dialog dialog;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Process server = ChatServer.start();
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-" + System.currentTimeMillis());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(null);
            dialog.findViewById(R.id.Privacy_Policy_Accept_Button).performClick();

            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup().windowFocusChanged(true);
            MainActivity main = controller.get();
            for (int i = 0; i < 100 && !ServerConnection.authenticated; i++) {
                pause(1);
            }
            show(main);
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
            for (String line = input.readLine(); line != null; line = input.readLine()) {
                main.questionInput.setText(line);
                main.sendButton.performClick();
                // A reply, a toast or a dialog ends the wait; the app's own timeout comes after 60 s.
                for (int i = 0; i < 610 && !changed(main); i++) {
                    pause(10);
                }
                show(main);
            }
            main.finish();
            controller.pause().stop().destroy();
        } finally {
            server.destroy();
        }
    }

    private static void pause(long realMillis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(realMillis);
    }

    private boolean changed(MainActivity main) {
        String now = main.chatTextView.getText().toString();
        return (now.length() > chat.length() && now.endsWith("\n\n") && now.lastIndexOf("AI:\n") > now.lastIndexOf("You:\n"))
                || ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != dialog;
    }

    private void show(MainActivity main) {
        if (main != null) {
            String now = main.chatTextView.getText().toString();
            if (!now.equals(chat)) {
                System.out.print(now.startsWith(chat) ? now.substring(chat.length()) : now);
                chat = now;
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            StringBuilder text = new StringBuilder();
            describe(dialog.getWindow().getDecorView(), text);
            System.out.println("Dialog:" + text);
        }
        System.out.flush();
    }

    private static void describe(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            text.append('\n').append(view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
