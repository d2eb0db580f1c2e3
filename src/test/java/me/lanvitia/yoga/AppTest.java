package me.lanvitia.yoga;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.stats.StatsServer;
import me.lanvitia.yoga.utils.TimeHelper;
import me.lanvitia.yoga.utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: an empty storage stand-in, the stats stand-in listening where the
 * app's setting points, and ways to run the main looper and to sign a user in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStore() {
        AVOSCloud.reset();
        StatsServer.start(Uri.parse(app.getString(R.string.stats_host)).getPort());
    }

    /**
     * ButterKnife's click debounce is one static switch, turned back on by a post that a test may
     * end before: without this, a later test's first click would be swallowed.
     */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs what is due on the main looper, the storage client's callbacks among them. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until an answer from another thread (the stats server) has come in. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Clicks as a user does (the view must take clicks), then runs what the click posted. */
    protected static void click(View view) {
        ShadowToast.reset();
        assertTrue(view.performClick());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The month column, which runs 12 down to 1, opens with the current month in view. */
    protected static void assertCurrentMonthShown(View section) {
        int at = 12 - Integer.parseInt(TimeHelper.getCurrentMonth());
        AdapterView<?> months = (AdapterView<?>) section;
        assertTrue(months.getFirstVisiblePosition() <= at && at <= months.getLastVisiblePosition());
    }

    /** The title stands white on the green toolbar, as on every screen. */
    protected static void assertWhiteTitle(Activity activity) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.toolbar);
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) title = (TextView) bar.getChildAt(i);
        }
        assertEquals(Color.WHITE, title.getCurrentTextColor());
    }

    /** Picks a year in the spinner that a month list puts on the toolbar, and runs what it loads. */
    protected static void selectYear(Activity activity, int position) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Spinner) ((Spinner) bar.getChildAt(i)).setSelection(position);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A camera app that takes the app's capture requests. */
    protected void installCamera() {
        ComponentName camera = new ComponentName("cam", "cam.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** Signs a user up and in, and keeps the name and password as the app's own log-in does. */
    protected AVUser signIn(String name, String pwd) {
        AVUser user = new AVUser();
        user.setUsername(name);
        user.setPassword(pwd);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        User.saveUser(app, name, pwd, System.currentTimeMillis(), null);
        return AVUser.getCurrentUser();
    }

    /** The code the storage stand-in "sent" to this phone (it writes codes to the log). */
    protected static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMS")) {
            if (item.msg.startsWith(phone + ":")) code = item.msg.substring(phone.length() + 1);
        }
        return code;
    }
}
