/*
 * Holds one process-wide socket.io connection and the device details sent with each question, all
 * in static fields. The constructor fills those details and the server address and must run before
 * startSockets, which builds the socket from that address. On connect the client emits
 * credentials, and the authenticated and disconnect events set and clear the flag that gates
 * questions. ConfigRequest opens the socket and waits for config data, while QuestionRequest sends
 * a question only when authenticated, guarded by a one-minute timer, and otherwise reports a
 * network error after a one-second delay.
 */
package serverconnection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.Locale;

import app.main.PreferenceHelper;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import nava.apps.openaichat.MainActivity;
import nava.apps.openaichat.R;
import org.json.JSONObject;

public final class ServerConnection {

    public static String phoneType = "";
    public static String phoneId = "";
    public static String signature = "";
    public static String installer = "";
    public static boolean authenticated;
    public static Socket socket;
    public static String serverAddress;

    public ServerConnection(Context context) {
        int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        phoneType = (type == TelephonyManager.PHONE_TYPE_GSM ? "GSM2" : "NON_GSM");
        phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("ServerConnection", "Phone IMEI= " + phoneId);
        // Moves the first five characters to the end, so "abcdefgh" becomes "fghabcde"; this
        // rotated value is the phone id sent with each question.
        phoneId = phoneId.substring(5, phoneId.length()) + phoneId.substring(0, 5);
        Log.i("ServerConnection", "Phone Id= " + phoneId);
        Log.i("ServerConnection", "Phone Type" + phoneType);

        // Stays "---" if the package info or its first signature can't be read, since every
        // exception here is swallowed.
        signature = "---";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            signature = signatures[0].toCharsString();
        } catch (Exception ignored) {
        }

        Log.i("ServerConnection", "Signature: " + signature);

        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable ignored) {
        }
        // A null installer name is replaced with "None" so the emitted argument is never null.
        if (installer == null) {
            installer = "None";
        }
        Log.i("ServerConnection", "Installer" + installer);

        serverAddress = context.getString(R.string.SERVER_ADDRESS);
    }

    public static void startSockets() {
        Log.i("ServerConnection", "Sockets On");

        try {
            socket = IO.socket(serverAddress);

            // Reconnect attempts start 300 ms apart and back off to at most 5 s, and a single
            // connection attempt gives up after 30 s.
            Manager options = socket.io();
            options.reconnection(true);
            options.reconnectionDelayMax(5000L);
            options.reconnectionDelay(300L);
            options.timeout(30000L);
        } catch (URISyntaxException ignored) {
        }

        socket.on("connect", connectListener);
        socket.on("disconnect", disconnectListener);
        socket.on("authenticated", authenticatedListener);

        // Connecting runs on the socket's event thread
        socket.connect();
    }

    /**
     * Only the three connection listeners are removed, so request listeners such as config-data
     * stay on the old socket; because disconnectListener is removed first, this call leaves
     * authenticated unchanged.
     */
    public static void stopSockets() {
        Log.i("ServerConnection", "Sockets Off");

        socket.off("connect");
        socket.off("disconnect");
        socket.off("authenticated");

        socket.disconnect();
    }

    public static final Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.i("ServerConnection", "Socket Connected");

            JSONObject authenticationJson = new JSONObject();
            try {
                authenticationJson.put("YOUR_SOCKET_USER", "user");
                authenticationJson.put("YOUR_SOCKET_PASSWORD", "pass");
            } catch (Exception ignored) {
            }

            // Runs on every connect, including reconnects, so authentication is repeated each
            // time; authenticatedListener then sets the flag QuestionRequest checks.
            socket.emit("authentication", authenticationJson);
        }
    };

    public static final Emitter.Listener authenticatedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            authenticated = true;

            Log.i("ServerConnection", "Socket Authenticated");
        }
    };

    public static final Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ServerConnection", "Socket DisConnected");

            authenticated = false;
        }
    };

    // Inner Interfaces/ Inner Classes

    public final static class ConfigRequest {

        public interface ConfigCallback {
        }

        // Instance Variables

        public ConfigCallback listener = null;

        // Instance Methods

        public ConfigRequest() {
            // Each ConfigRequest builds a fresh socket through startSockets, and listener must be
            // a MainActivity.ConfigView before config-data arrives, since ConfigDataListener casts
            // it.
            startSockets();

            socket.on("config-data", new ConfigDataListener(this));
        }
    }


    public final static class QuestionRequest {

        public interface QuestionCallback {
            void onError(String errorString);
        }

        // Instance Variables

        public final CountDownTimer timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Log.i("ServerConnection", "Request Timer Timeout");

                // Fires 60 s after start unless AiResponseListener cancels the timer first, and
                // the listener must be a MainActivity.QuestionErrorListener for the cast to
                // succeed.
                QuestionRequest.this.timer.cancel();
                ((MainActivity.QuestionErrorListener) listener).onError("Timeout");
            }
        };
        public QuestionCallback listener = null;

        // Instance Methods

        public QuestionRequest(MainActivity activity, String question) {
            if (ServerConnection.authenticated) {
                // A new ai-response listener is added per question; AiResponseListener removes
                // every ai-response listener once a reply arrives.
                socket.on("ai-response", new AiResponseListener(this));

                socket.emit("user-question", phoneId, phoneType, Build.MODEL,
                        15, Build.VERSION.SDK_INT,
                        installer, signature, activity.getPackageName(),
                        PreferenceHelper.getInstance(activity).getInstallId(),
                        Locale.getDefault().getLanguage(), question);
                timer.start();
            } else {
                // The constructor can't call onError directly because listener is still null until
                // the caller assigns it after construction; posting the task later lets that
                // assignment happen first.
                new Handler(Looper.getMainLooper()).postDelayed(new NoNetworkTask(this), 1000);
            }
        }
    }
}
