/*
 * Common base for the app's activities. On create, each activity registers with
 * CustomizeApplication, initialises PreferencesUtil and applies the saved language. On destroy, it
 * asks the application to finish it. It forwards resume, pause and touch events to Bugtags, logs
 * lifecycle steps under the subclass's simple name, and offers short toast helpers for a string or
 * a resource id.
 */
package me.lanvitia.yoga.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bugtags.library.Bugtags;

import java.util.Locale;

import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.PreferencesUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * getClass() gives the concrete subclass, so logs carry names such as BasicSettingActivity
     * rather than BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomizeApplication.getInstance().addActivity(this);

        //Preference Init
        PreferencesUtil.init(this);

        //Switch language
        int ln = PreferencesUtil.getInt("language", 0);
        // PreferencesUtil has to be initialised before this read. An unset preference yields 0,
        // which switchLanguage maps to Simplified Chinese.
        switchLanguage(ln);
        LogUtil.i(TAG, "Activity onCreate");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i(TAG, "Activity onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        LogUtil.i(TAG, "Activity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every touch before normal dispatch, and the framework's own result is
        // returned unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomizeApplication.getInstance().finishActivity(this);
        LogUtil.i(TAG, "Activity onDestroy");
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    //update language
    protected void switchLanguage(int position) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only 0 and 1 choose a locale. Any other position keeps the current locale, still updates
        // the configuration and is still stored as the preference.
        if(0 == position) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if(1 == position) {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
        // The chosen position is written back, so a first launch stores 0 even though nothing was
        // saved yet.
        PreferencesUtil.commitInt("language", position);

    }
}
