// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * SMS codes: a code is "sent" by writing it to the log under the tag "SMS", as "phone:code".
 */
public class AVOSCloud {
    /** phone number to its pending code. */
    private static final Map<String, String> CODES = new HashMap<>();

    public static void requestSMSCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
        sendCode(phone);
        AVObject.post(() -> callback.done(null));
    }

    public static void verifySMSCodeInBackground(String code, String phone, final AVMobilePhoneVerifyCallback callback) {
        final AVException e = code.equals(CODES.get(phone)) ? null : new AVException(603, "Invalid SMS code.");
        if (e == null) {
            CODES.remove(phone);
        }
        AVObject.post(() -> callback.done(e));
    }

    /** Empties the store, the passwords, the SMS codes and the session, for test isolation. */
    public static void reset() {
        synchronized (AVObject.STORE) {
            AVObject.STORE.clear();
        }
        AVUser.PASSWORDS.clear();
        AVUser.current = null;
        CODES.clear();
    }

    static void sendCode(String phone) {
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        CODES.put(phone, code);
        Log.i("SMS", phone + ":" + code);
    }

    /** The number a pending code was sent to, which uses the code up; null for an unknown code. */
    static String takeCode(String code) {
        for (Map.Entry<String, String> entry : CODES.entrySet()) {
            if (entry.getValue().equals(code)) {
                CODES.remove(entry.getKey());
                return entry.getKey();
            }
        }
        return null;
    }
}
