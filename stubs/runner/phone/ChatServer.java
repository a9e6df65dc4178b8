// Starts the stand-in chat server (stubs/server) for the phone runner and the tests, and returns
// once it listens.
package phone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ChatServer {
    /** Starts the server; environment holds name, value pairs such as "FREE_ATTEMPTS", "3". */
    public static Process start(String... environment) throws IOException {
        ProcessBuilder builder = new ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true);
        for (int i = 0; i + 1 < environment.length; i += 2) {
            builder.environment().put(environment[i], environment[i + 1]);
        }
        Process server = builder.start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening")) {
            server.destroy();
            throw new IOException("The chat server did not start: " + line);
        }
        return server;
    }
}
