package me.lanvitia.yoga;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.lanvitia.yoga.stats.StatsServer;

/**
 * The start: does the host's part and no more. It starts the stats stand-in, opens the manifest's
 * launcher activity as a device would and prints what the screen shows. Run it with the README's
 * start command; it asserts nothing and is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StatsServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.stats_host)).getPort());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String line = text.getText().length() > 0 ? text.getText().toString() : "";
            if (text.getHint() != null) line += " [" + text.getHint() + "]";
            if (!line.isEmpty()) System.out.println(view.getClass().getSimpleName() + ": " + line);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
