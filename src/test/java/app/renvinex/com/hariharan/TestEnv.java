package app.renvinex.com.hariharan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import youtubestub.SearchServer;

/** Points the app at the search stand-in on this machine and at a database file the tests write. */
final class TestEnv {
    static final String SERVER;
    static final File DATABASE;
    /** stubs/database.json, its offer icons on this run's server. */
    static final String SAMPLE;

    static {
        try {
            SERVER = "http://127.0.0.1:" + SearchServer.start(0, Paths.get("stubs/videos.tsv")).getAddress().getPort();
            DATABASE = File.createTempFile("database", ".json");
            DATABASE.deleteOnExit();
            SAMPLE = new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8)
                    .replace("http://127.0.0.1:8080", SERVER);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        reset();
    }

    private TestEnv() {
    }

    /** Puts the settings and the database back, before Robolectric creates the next test's app. */
    static void reset() {
        System.setProperty("youtube.api", SERVER);
        System.setProperty("firebase.database", DATABASE.getPath());
        database(SAMPLE);
    }

    static void database(String json) {
        try {
            Files.write(DATABASE.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, and lets background threads work, until done holds or 10 s pass. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }
}
