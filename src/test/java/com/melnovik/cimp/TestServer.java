package com.melnovik.cimp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnovik.stubserver.StubServer;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared test helper: starts the stand-in server once per JVM (after an exclusive lock on
 * /tmp/cimp-stubserver.lock, so test JVMs of other worktrees wait for the port), runs the main
 * looper until a condition holds, and reads the server's tables and SMS codes.
 */
public final class TestServer {

    private static final String KEY = "cimp.stubserver";
    private static StubServer server;

    private TestServer() {
    }

    /** The running server, started on first use. */
    public static synchronized StubServer get() {
        if (server == null) {
            try {
                if (System.getProperties().get(KEY + ".lock") == null) {
                    FileChannel ch = FileChannel.open(new File("/tmp/cimp-stubserver.lock").toPath(),
                            StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                    System.getProperties().put(KEY + ".lock", ch.lock());
                }
                // a server that another class loader (another Robolectric sandbox) started
                Object old = System.getProperties().get(KEY);
                if (old != null) {
                    old.getClass().getMethod("stop").invoke(old);
                }
                server = StubServer.create();
                server.start();
                System.getProperties().put(KEY, server);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return server;
    }

    /** Runs the main looper (with short sleeps for the server's answers) until the condition holds or ~10 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** A table of the server. */
    public static List<Map<String, Object>> table(String name) {
        return get().table(name);
    }

    /** The SMS code that the server sent last. */
    public static String lastSmsCode() {
        return get().lastSmsCode();
    }
}
