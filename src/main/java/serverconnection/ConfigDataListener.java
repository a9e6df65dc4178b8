/*
 * Receives the server's configuration event and copies two of its three values onto the main
 * activity reached through the request's listener; the premium flag is only logged.
 */
package serverconnection;

import android.util.Log;

import io.socket.emitter.Emitter;
import nava.apps.openaichat.MainActivity;

public final class ConfigDataListener implements Emitter.Listener {

    // Instance Variables

    public final ServerConnection.ConfigRequest request;

    // Instance Methods

    public ConfigDataListener(ServerConnection.ConfigRequest request) {
        this.request = request;
    }

    @Override
    public void call(Object... args) {
        // Arguments are read by position (ads intensity, premium flag, free attempts), and each
        // cast throws ClassCastException if the server sends another type there.
        int adsIntensity = (int) args[0];
        boolean serverPremiumRequired = (boolean) args[1];
        int serverFreeAttempts = (int) args[2];
        MainActivity ma = ((MainActivity.ConfigView) request.listener).activity;

        Log.i(ma.tag, "Server Connected.");
        Log.i(ma.tag, "Server Ads Intensity: " + adsIntensity);
        Log.i(ma.tag, "Server Premium Required: " + serverPremiumRequired);
        Log.i(ma.tag, "Server Free Attempts: " + serverFreeAttempts);

        ma.interstitialThreshold = adsIntensity;
        ma.demoThreshold = serverFreeAttempts;
    }
}
