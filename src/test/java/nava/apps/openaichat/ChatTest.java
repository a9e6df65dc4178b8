/*
 * Robolectric tests of the question-and-answer flow in MainActivity. A question entered by typing
 * or by speech is added to the chat as a "You:" block. The reply arrives over ServerConnection's
 * socket, is added as an "AI:" block and is spoken. Blank input, an unauthenticated or missing
 * connection and an unanswered question each end in a toast. Tests that need real replies start a
 * ChatServer process and wait for the static authenticated flag; others set that flag by hand or
 * fire the socket's listeners directly.
 */
package nava.apps.openaichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import phone.ChatServer;
import serverconnection.ServerConnection;

public class ChatTest extends AppCase {
    /**
     * Whole chat transcript as shown on screen.
     */
    private static String chat(MainActivity main) {
        return main.chatTextView.getText().toString();
    }

    @Test
    public void typedQuestionIsAnsweredAndSpoken() throws Exception {
        server = ChatServer.start();
        MainActivity main = startMain();
        // Questions go out only on an authenticated socket, so asking before this point would
        // produce the network error instead.
        waitFor(() -> ServerConnection.authenticated);
        ask(main, "I am sad");
        assertEquals("You:\nI am sad\n\n", chat(main));
        // While the question is pending, the input hint switches to the waiting text.
        assertEquals(main.getString(R.string.PLEASE_WAIT), main.questionInput.getHint().toString());

        waitFor(() -> chat(main).contains("AI:") && shadowOf(main.textToSpeech).getLastSpokenText() != null);
        // The spoken text is taken as the expected reply, so the transcript check below needs no
        // fixed wording.
        String reply = shadowOf(main.textToSpeech).getLastSpokenText();
        assertTrue(reply, reply.contains("sad"));
        assertEquals("You:\nI am sad\n\nAI:\n" + reply + "\n\n", chat(main));
        // The input field is cleared once the answer is in.
        assertEquals("", main.questionInput.getText().toString());
    }

    @Test
    public void replyArrivingBeforeTheRequestHasItsListenerIsShown() {
        MainActivity main = startMain();
        ServerConnection.authenticated = true;
        ServerConnection.QuestionRequest request = new ServerConnection.QuestionRequest(main, "Hi");
        // Fires the first "ai-response" listener by hand with "Hello" before the request's
        // listener field is assigned, so the reply arrives ahead of that assignment.
        ServerConnection.socket.listeners("ai-response").get(0).call("Hello");
        request.listener = main.new QuestionErrorListener() {
            public void onError(String errorString) {
            }
        };
        // Runs the tasks already posted without moving the clock; the early reply must still reach
        // the chat.
        idle(0);
        assertEquals("AI:\nHello\n\n", chat(main));
    }

    @Test
    public void emptyOrBlankEntryIsNotSent() {
        MainActivity main = startMain();
        // Both the empty string and a spaces-only string count as no entry.
        for (String entry : new String[] {"", "   "}) {
            ask(main, entry);
            assertEquals(main.getString(R.string.NO_ENTRY_ERROR), toast());
        }
        // One toast per rejected entry, so two in total.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", chat(main));
        // Nothing is sent, and the free-attempt counter does not move.
        assertEquals(0, main.demoCounter);
    }

    @Test
    public void withoutConnectionTheErrorComesAfterOneSecondAndSocketsRestart() {
        MainActivity main = startMain();
        // Kept to prove that a new socket replaces it after the failure.
        Socket before = ServerConnection.socket;
        ask(main, "hello");
        // No toast at 900 ms but one by 1100 ms, so the error comes about one second after asking.
        idle(900);
        assertNull(toast());
        idle(200);
        assertEquals(main.getString(R.string.NO_NETWORK_ERROR), toast());
        // The hint goes back from the waiting text to the normal prompt.
        assertEquals(main.getString(R.string.QUESTION_PROMPT), main.questionInput.getHint().toString());
        assertNotSame(before, ServerConnection.socket);
    }

    @Test
    public void unansweredQuestionTimesOutAfterOneMinute() {
        MainActivity main = startMain();
        // Marked authenticated without any server, so the question is sent but no reply can come.
        ServerConnection.authenticated = true;
        ask(main, "hello");
        // No toast at 59 s but the error by 61 s, so the wait for an answer lasts about one
        // minute.
        idle(59_000);
        assertNull(toast());
        idle(2_000);
        assertEquals(main.getString(R.string.NO_NETWORK_ERROR), toast());
        assertEquals(main.getString(R.string.QUESTION_PROMPT), main.questionInput.getHint().toString());
    }

    @Test
    public void configDataSetsThresholdsAndOnlyAuthenticatedSocketsAsk() throws Exception {
        // The server sends these config values; FREE_ATTEMPTS 5 must become demoThreshold and
        // ADS_INTENSITY 3 must become interstitialThreshold.
        server = ChatServer.start("ADS_INTENSITY", "3", "FREE_ATTEMPTS", "5");
        MainActivity main = startMain();
        // demoThreshold reaching 5 shows the config has arrived, so the other threshold can be
        // checked at once.
        waitFor(() -> main.demoThreshold == 5);
        assertEquals(3, main.interstitialThreshold);
        assertTrue(ServerConnection.authenticated);

        // A socket that has not authenticated sends nothing; the restarted sockets authenticate again.
        ServerConnection.disconnectListener.call();
        // Asked right after the disconnect, before the restarted sockets authenticate, so the
        // one-second network error follows.
        ask(main, "I am sad");
        idle(1_100);
        assertEquals(main.getString(R.string.NO_NETWORK_ERROR), toast());
        // Once the new socket has authenticated, the same question gets an answer.
        waitFor(() -> ServerConnection.authenticated);
        ask(main, "I am sad");
        waitFor(() -> chat(main).contains("AI:"));

        // Destroying the activity must disconnect the socket it used; controller is cleared so
        // stopApp does not tear the activity down a second time.
        Socket socket = ServerConnection.socket;
        controller.pause().stop().destroy();
        controller = null;
        waitFor(() -> !socket.connected());
    }

    @Test
    public void spokenQuestionIsPutInTheFieldAndSent() throws Exception {
        server = ChatServer.start();
        MainActivity main = startMain();
        waitFor(() -> ServerConnection.authenticated);
        List<String> fieldTexts = new ArrayList<>();
        // Records every text the field passes through, to prove the recognized words went into the
        // field rather than being sent directly.
        main.questionInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                fieldTexts.add(s.toString());
            }
        });

        main.micButton.performClick();
        // The mic button starts speech recognition for a result and stops speech output before
        // listening.
        Intent recognizer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertTrue(shadowOf(main.textToSpeech).isStopped());
        // Delivers a successful recognizer result whose first entry is the question.
        shadowOf(main).receiveResult(recognizer, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("I am sad"))));
        // Once posted work runs, the question is in the field and starts the chat; the answer
        // comes later from the server.
        idle(0);
        assertTrue(fieldTexts.contains("I am sad"));
        assertTrue(chat(main).startsWith("You:\nI am sad\n\n"));
        waitFor(() -> chat(main).contains("AI:"));
    }
}
