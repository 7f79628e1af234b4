/*
 * Tests, under Robolectric, that starting AppActivity shows the splash inside the content frame
 * and initialises TapDB, then calls the static JSFunction entry points as the script layer would.
 * Each test builds a fresh activity in start(); launcherView is static, so it is reset first so
 * that a splash left by an earlier test cannot pass the checks. TapDB calls are checked by reading
 * back what was logged under the "TapDB" tag.
 */
package com.obronex.xsxn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job as the game's script layer calls it, after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void start() {
        // A new process has no splash yet; static fields outlive a test here.
        AppActivity.launcherView = null;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Joins every message logged under "TapDB" so far, one per line, so checks can search for
     * substrings in any order.
     */
    private static String tapDBLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TapDB")) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void startShowsSplashAndInitsTapDB() {
        assertEquals(content, AppActivity.launcherView.getParent());
        assertEquals(AppActivity.launcherView, activity.findViewById(R.id.imageView2));
        assertTrue(tapDBLog().contains("init YOUR_TAPDB_APP_ID taptap_1.3_release_test"));
    }

    @Test
    public void clipboardFromScriptThread() throws Exception {
        assertEquals("", JSFunction.getClipboardContent());
        // The copy runs on a thread other than the main one, and the join makes the value readable
        // only after that thread has finished.
        Thread script = new Thread(() -> JSFunction.copyToClipboard("hello"));
        script.start();
        script.join();
        assertEquals("hello", JSFunction.getClipboardContent());
    }

    @Test
    public void launcherShowsOnceHidesAndShowsAgain() throws Exception {
        int shown = content.getChildCount();
        JSFunction.showLauncher();
        // A second showLauncher while the splash is up must not add another child.
        assertEquals(shown, content.getChildCount());
        JSFunction.hideLauncher();
        assertTrue(AppActivity.launcherView.getAnimation() instanceof AlphaAnimation);
        // The fade finishes later. Up to 200 rounds of a 10 ms sleep, about 2 s in all, each
        // followed by idling the main looper, let posted callbacks run until launcherView is
        // cleared.
        for (int i = 0; i < 200 && AppActivity.launcherView != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(AppActivity.launcherView);
        assertEquals(shown - 1, content.getChildCount());
        JSFunction.showLauncher();
        assertEquals(shown, content.getChildCount());
    }

    @Test
    public void eventAndUserReachTapDB() {
        JSFunction.send_event("login", "YOUR_TAPDB_APP_ID", "{\"lv\":3,\"vip\":true}");
        JSFunction.setUser("u42");
        String log = tapDBLog();
        // The log is the failure message, so a failed check shows what TapDB received. JSON keys
        // arrive with a "#" in front, so "lv" becomes "#lv".
        assertTrue(log, log.contains("trackEvent #login {") && log.contains("\"#lv\":3") && log.contains("\"#vip\":true"));
        assertTrue(log, log.contains("setUser u42"));
    }

    @Test
    public void restartRelaunchesAndExits() {
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed, but System.exit becomes a SecurityException. The test keeps
        // running and can check that the exit status was 0.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            JSFunction.RestartActivity();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the three flags means extra flags on the intent don't fail the check.
        assertEquals(flags, next.getFlags() & flags);
    }
}
