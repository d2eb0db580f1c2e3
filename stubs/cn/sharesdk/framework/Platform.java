// Stand-in for a ShareSDK sign-in platform: one local account whose id and name come from the
// platform's name; no network and no real sign-in.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private boolean authValid;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /**
     * Only marks the account valid and calls no listener, unlike ShareSDK, whose authorize runs a
     * sign-in and reports the result to the listener.
     */
    public void authorize() {
        authValid = true;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authValid = true;
                db.userId = name + "_id";
                db.userName = name + "_user";
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", db.userId);
                res.put("nickname", db.userName);
                listener.onComplete(Platform.this, 8, res); // 8: the user-info action
            }
        });
    }

    public void removeAccount() {
        authValid = false;
        db.userId = null;
        db.userName = null;
    }
}
