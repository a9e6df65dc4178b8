package nava.apps.openaichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import app.main.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        PreferenceHelper.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789");
    }

    @Test
    public void firstStartShowsPolicyAndAcceptOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        Dialog policy = ShadowDialog.getLatestDialog();
        String raw = splash.getString(R.string.PRIVACY_POLICY_TEXT);
        assertTrue(raw.contains("\n "));
        assertEquals(raw.replace("\n ", "\n"), ((TextView) policy.findViewById(R.id.Privacy_Policy_Text)).getText().toString());

        policy.findViewById(R.id.Privacy_Policy_Accept_Button).performClick();
        assertTrue(PreferenceHelper.getInstance(splash).preferences.getBoolean("MEM2", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.chatTextView);
        assertNotNull(main.questionInput);
    }
}
