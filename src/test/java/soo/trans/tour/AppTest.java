/*
 * Base of the Robolectric tests. Before each test it runs TranslatorService.install(), then builds
 * SoosTranslateTab through the full setup() lifecycle and drains the main looper. Its helpers
 * switch tabs, run posted work and send down/up touch pairs. tab() returns whatever the
 * LocalActivityManager holds as current, cast unchecked to the caller's type.
 */
package soo.trans.tour;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does and reaches its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GoogleAnalyticsApp.class)
public abstract class AppTest {
    ActivityController<SoosTranslateTab> controller;
    SoosTranslateTab app;

    @Before
    public void startApp() {
        TranslatorService.install();
        // The flag is static, so it is reset here; otherwise a value set in one test would carry
        // into the next one in the same JVM.
        soo.trans.tour.Config.adLoaded = false;
        controller = Robolectric.buildActivity(SoosTranslateTab.class).setup();
        app = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T> T tab(int index) {
        app.tabHost.setCurrentTab(index);
        idle();
        return (T) app.getLocalActivityManager().getCurrentActivity();
    }

    static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The event sits at 0,0 with meta state 0, and idle() afterwards runs anything the handler
        // posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        idle();
    }
}
