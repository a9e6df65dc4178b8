package serverconnection;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.main.CancelProgressRunnable;
import io.socket.emitter.Emitter;
import nava.apps.openaichat.AppendReplyRunnable;
import nava.apps.openaichat.MainActivity;

public final class AiResponseListener implements Emitter.Listener {

    // Instance Variables

    public final ServerConnection.QuestionRequest request;

    // Instance Methods

    public AiResponseListener(ServerConnection.QuestionRequest request) {
        this.request = request;
    }

    @Override
    public void call(Object... args) {
        String question = (String) args[0];
        Log.i("ServerConnection", "AI Response Received: " + question);

        // Removed before further handling so a second response is not delivered to this finished
        // request.
        ServerConnection.socket.off("ai-response");
        // Cancelling first keeps the timeout from reporting an error after a reply was shown.
        request.timer.cancel();
        // The rest runs on the main thread, after the click that sent the question has set the
        // request's listener: a quick reply could otherwise arrive before it is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MainActivity.QuestionErrorListener callback = (MainActivity.QuestionErrorListener) request.listener;
                MainActivity activity = callback.activity;
                Log.i(activity.tag, "Question Response " + question);
                // Already on the main thread here, so runOnUiThread runs these at once.
                activity.runOnUiThread(new CancelProgressRunnable(activity));
                activity.runOnUiThread(new AppendReplyRunnable(callback, question));
                activity.textToSpeech.speak(question, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
    }
}
