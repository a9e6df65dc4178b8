/*
 * Reports "No Network" to the question's listener, then tears down and reopens the shared socket
 * so a later question can be sent once it authenticates again.
 */
package serverconnection;

import nava.apps.openaichat.MainActivity;

public final class NoNetworkTask implements Runnable {

    // Instance Variables

    public final ServerConnection.QuestionRequest request;

    // Instance Methods

    public NoNetworkTask(ServerConnection.QuestionRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        ((MainActivity.QuestionErrorListener) request.listener).onError("No Network");

        ServerConnection.stopSockets();
        ServerConnection.startSockets();
    }
}
