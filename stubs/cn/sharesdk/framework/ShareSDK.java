// Stand-in for the ShareSDK sign-in and share client: hands out one local Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static Context app;

    // Platforms live as long as the application that initialised them.
    public static void initSDK(Context context) {
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            platforms.clear();
        }
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
