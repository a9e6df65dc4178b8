package nava.apps.openaichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.main.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppCase {

    @Test
    public void firstStartShowsPolicyAndAcceptOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        idle(2_000);

        Dialog policy = ShadowDialog.getLatestDialog();
        String raw = splash.getString(R.string.PRIVACY_POLICY_TEXT);
        assertTrue(raw.contains("\n "));
        assertEquals(raw.replace("\n ", "\n"), ((TextView) policy.findViewById(R.id.Privacy_Policy_Text)).getText().toString());

        policy.findViewById(R.id.Privacy_Policy_Accept_Button).performClick();
        assertTrue(PreferenceHelper.getInstance(splash).preferences.getBoolean("MEM2", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertNotNull(main.chatTextView);
        assertNotNull(main.questionInput);
    }
}
