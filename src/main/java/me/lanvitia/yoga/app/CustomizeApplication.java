package me.lanvitia.yoga.app;

import android.app.Activity;
import android.app.Application;

import com.avos.avoscloud.AVObject;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.bean.Journal;

/**
 * Keeps the open activities, so screens can be finished by class or all at once.
 */
public class CustomizeApplication extends Application {

    private static CustomizeApplication sInstance;
    private List<Activity> mActivities = new ArrayList<>();

    public static CustomizeApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Fresco.initialize(this);
        AVObject.registerSubclass(Exercise.class);
        AVObject.registerSubclass(Journal.class);
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Called from onDestroy, so it only forgets the activity.
     */
    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity; the process keeps running.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
