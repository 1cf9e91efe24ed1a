package soo.trans.tour;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own TabActivity and TabHost shadows hand out a detached TabHost that starts no tab
 * activity. These empty shadows of TabActivity, TabHost and TabSpec (named in robolectric.properties) replace them, so the framework's
 * own TabActivity and TabHost code runs, as on a device.
 */
public class RealTabShadows {
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A tab's activity is never an SDK sandbox activity; the real check needs a system service. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSandboxActivity {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * Robolectric's Activity shadow only lists managed cursors; the history's ListActivity runs the
     * framework's own managing, which deactivates them at stop and requeries them at restart.
     */
    @Implements(ListActivity.class)
    public static class RealListActivity extends ShadowActivity {
        @RealObject ListActivity real;

        @Implementation
        protected void startManagingCursor(Cursor cursor) {
            reflector(ManagedCursors.class, real).startManagingCursor(cursor);
        }

        @Implementation
        protected void stopManagingCursor(Cursor cursor) {
            reflector(ManagedCursors.class, real).stopManagingCursor(cursor);
        }
    }

    @ForType(Activity.class)
    interface ManagedCursors {
        @Direct void startManagingCursor(Cursor cursor);

        @Direct void stopManagingCursor(Cursor cursor);
    }
}
