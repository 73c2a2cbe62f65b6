package com.melnovik.cimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovik.cimp.session.NewsUserPrefs;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.WelcomeActivity;
import com.melnovik.cimp.ui.homepage.activitys.GuideActivity;
import com.melnovik.common.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

/**
 * The app's start as the phone's launcher does it: the application class first, then the
 * launcher activity, following the screens it starts. README's start command runs start(),
 * which prints the screen reached and saves it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    /** Starts WelcomeActivity and follows the activities it starts until one stays. */
    static Activity launch() {
        TestServer.get();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        for (int i = 0; i < 5; i++) {
            final Activity at = current;
            // the welcome page waits out its delay on the main looper's clock: let it pass
            TestServer.waitFor(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
                return shadowOf(at).peekNextStartedActivity() != null || at.isFinishing();
            });
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(at).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(c, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** README's start command: prints the screen that the start reaches and saves it as a PNG. */
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.loggedIn")) {
            TestServer.login(RuntimeEnvironment.getApplication());
            // a returning user: this version was seen before, and chat was logged into at the login
            new NewsUserPrefs(RuntimeEnvironment.getApplication()).setNewsUser(StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
            new com.melnovik.cimp.session.UserPrefs(RuntimeEnvironment.getApplication()).setHxLogin(true);
            TestServer.loginChat();
        }
        Activity a = launch();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bm = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder t = new StringBuilder();
        texts(root, t);
        System.out.println("[start] screen: " + a.getClass().getSimpleName());
        System.out.println("[start] texts: " + t);
        System.out.println("[start] picture: target/start.png");
        assertTrue(a.getWindow() != null);
    }

    /** A first start (a new version) shows the guide. */
    @Test
    public void newVersionShowsGuide() {
        assertEquals(GuideActivity.class, launch().getClass());
    }

    /** Logged out, with the version seen before: home as a visitor. */
    @Test
    public void loggedOutGoesHome() {
        new NewsUserPrefs(RuntimeEnvironment.getApplication()).setNewsUser(StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        assertEquals(HomeFragmentActivity.class, launch().getClass());
    }

    /**
     * Logged in with no chat login recorded: the start logs into chat and records it; the next
     * start then goes home, as the server says the seed patient's profile is complete (the user's
     * row stored as the login stores it).
     */
    @Test
    public void loggedInLogsIntoChatThenGoesHomeOrToTheGuidedProfile() {
        new NewsUserPrefs(RuntimeEnvironment.getApplication()).setNewsUser(StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        java.util.Map<String, Object> user = TestServer.login(RuntimeEnvironment.getApplication());
        com.easemob.chat.EMChatManager.getInstance().logout();
        launch();
        assertTrue(new com.melnovik.cimp.session.UserPrefs(RuntimeEnvironment.getApplication()).isHxLogin());
        assertEquals(user.get("imUserName"), com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
        com.melnovik.cimp.ui.outpatient.beans.UserInfo info = new com.melnovik.cimp.ui.outpatient.beans.UserInfo();
        info.setCid((String) user.get("cid"));
        info.setAccount((String) user.get("account"));
        info.setUserName((String) user.get("userName"));
        info.setSex(1);
        new com.melnovik.cimp.ui.outpatient.dao.UserInfoDao(RuntimeEnvironment.getApplication()).replace(info);
        assertEquals(HomeFragmentActivity.class, launch().getClass());
    }
}
