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

import events.EventEmitter;
import helpers.PreferenceHelper;
import json.JsonObject;
import nava.apps.openaichat.MainActivity;
import reconnect.ReconnectBackoff;
import socketclient.ConnectTask;
import socketclient.DisconnectTask;
import socketclient.IoFactory;
import socketclient.SocketClient;
import socketclient.SocketOptions;
import threading.Threads;

public final class ServerConnection {

    public static String phoneType = "";
    public static String phoneId = "";
    public static String signature = "";
    public static String installer = "";
    public static boolean authenticated;
    public static SocketClient socket;

    public ServerConnection(Context context) {
        int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        phoneType = (type == TelephonyManager.PHONE_TYPE_GSM ? "GSM2" : "NON_GSM");
        phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("ServerConnection", "Phone IMEI= " + phoneId);
        // Rotates the id by moving its first five characters to the end, e.g. "abcdefgh" becomes
        // "fghabcde". Throws if the id has fewer than five characters or is null.
        phoneId = phoneId.substring(5, phoneId.length()) + phoneId.substring(0, 5);
        Log.i("ServerConnection", "Phone Id= " + phoneId);
        Log.i("ServerConnection", "Phone Type" + phoneType);

        // Placeholder kept when the signature lookup fails or the array is empty.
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
        // Missing installer is stored as "None" so the value sent with each question is never
        // null.
        if (installer == null) {
            installer = "None";
        }
        Log.i("ServerConnection", "Installer" + installer);
    }

    public static void startSockets() {
        Log.i("ServerConnection", "Sockets On");

        try {
            socket = IoFactory.create();

            SocketOptions options = socket.options;
            // Backoff between reconnect attempts is bounded to 300 ms at minimum and 5 s at
            // maximum.
            options.reconnection = true;
            ReconnectBackoff backoff = options.backoff;
            if (backoff != null) {
                backoff.maxDelay = 5000L;
                backoff.minDelay = 300L;
            }
            options.timeout = 30000L;
        } catch (URISyntaxException ignored) {
        }

        // If create threw, socket still holds its previous value, which is null on the first call.
        socket.on("connect", connectListener);
        socket.on("disconnect", disconnectListener);
        socket.on("authenticated", authenticatedListener);

        // Connecting runs on the socket's event thread
        Threads.exec(new ConnectTask(socket));
    }

    public static void stopSockets() {
        Log.i("ServerConnection", "Sockets Off");

        // Handlers are removed before disconnecting, so the disconnect event does not reach
        // disconnectListener and authenticated is not reset here.
        socket.callbacks.remove("connect");
        socket.callbacks.remove("disconnect");
        socket.callbacks.remove("authenticated");

        Threads.exec(new DisconnectTask(socket));
    }

    /**
     * Every connect, including a reconnect, sends credentials again; authenticated becomes true
     * only when the server answers.
     */
    public static final EventEmitter.Listener connectListener = new EventEmitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.i("ServerConnection", "Socket Connected");

            JsonObject authenticationJson = new JsonObject();
            try {
                authenticationJson.put("YOUR_SOCKET_USER", "user");
                authenticationJson.put("YOUR_SOCKET_PASSWORD", "pass");
            } catch (Exception ignored) {
            }

            socket.emit("authentication", authenticationJson);
        }
    };

    public static final EventEmitter.Listener authenticatedListener = new EventEmitter.Listener() {
        @Override
        public void call(Object... args) {
            authenticated = true;

            Log.i("ServerConnection", "Socket Authenticated");
        }
    };

    public static final EventEmitter.Listener disconnectListener = new EventEmitter.Listener() {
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
            startSockets();

            socket.on("config-data", new ConfigDataListener(this));
        }
    }


    public final static class QuestionRequest {

        public interface QuestionCallback {
        }

        // Instance Variables

        public final CountDownTimer timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Log.i("ServerConnection", "Request Timer Timeout");

                QuestionRequest.this.timer.cancel();
                ((MainActivity.QuestionErrorListener) listener).onError("Timeout");
            }
        };
        public QuestionCallback listener = null;

        // Instance Methods

        public QuestionRequest(MainActivity activity, String question) {
            // Without authentication nothing is sent; after 1 s the request fails with "No
            // Network" and the sockets are restarted.
            if (ServerConnection.authenticated) {
                // A handler is added per question and removed when a response arrives, so only one
                // response is handled per registration.
                socket.on("ai-response", new AiResponseListener(this));

                // Argument order is the positional payload of "user-question"; reordering changes
                // what the server reads.
                socket.emit("user-question", phoneId, phoneType, Build.MODEL,
                        15, Build.VERSION.SDK_INT,
                        installer, signature, activity.getPackageName(),
                        PreferenceHelper.get(activity).getInstallId(),
                        Locale.getDefault().getLanguage(), question);
                timer.start();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new NoNetworkTask(this), 1000);
            }
        }
    }
}
