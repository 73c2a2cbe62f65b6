package com.melnovik.cimp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.WelcomeActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared test helper: starts the stand-in server once per JVM (after an exclusive lock on
 * /tmp/cimp-stubserver.lock, so test JVMs of other worktrees wait for the port), runs the main
 * looper until a condition holds, reads the server's tables and SMS codes, and logs a user in
 * (and into chat).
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

    /**
     * Logs in the seed's registered patient (13800000001, password 123456, profile complete) the
     * way the login screens keep the session: in UserPrefs and UserUtils. Returns the server's row.
     */
    public static Map<String, Object> login(Context context) {
        return login(context, "13800000001");
    }

    /** Logs in the seed's user of this account as {@link #login(Context)} does. */
    public static Map<String, Object> login(Context context, String account) {
        Map<String, Object> user = get().find("users", "account", account);
        UserPrefs prefs = new UserPrefs(context);
        prefs.setUserAccount((String) user.get("account"));
        prefs.setUserName((String) user.get("userName"));
        prefs.setCid((String) user.get("cid"));
        prefs.setHxUserName((String) user.get("imUserName"));
        prefs.setHxPasswd((String) user.get("imPasswd"));
        prefs.setLogin(true);
        prefs.setVisitor(false);
        prefs.setEnterComplete(false);
        UserUtils.cid = (String) user.get("cid");
        UserUtils.account = (String) user.get("account");
        UserUtils.userAccount = UserUtils.account;
        return user;
    }

    /** Starts the welcome screen as the app's start does; true once it has stored the server's init data. */
    public static boolean storeInitData(final Context context) {
        Robolectric.buildActivity(WelcomeActivity.class).create();
        return waitFor(() -> new UserPrefs(context).isInitSuccess());
    }

    /** Logs the seed patient into the chat stand-in, as the app does after its own login. */
    public static void loginChat() {
        EMChatManager.getInstance().login("p13800000001", "im123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }
}
