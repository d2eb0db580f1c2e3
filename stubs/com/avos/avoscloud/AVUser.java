// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * A user of class "_User", with a password kept apart from its fields and a current session.
 */
@AVClassName("_User")
public class AVUser extends AVObject {
    /** objectId to password. */
    static final Map<String, String> PASSWORDS = new HashMap<>();
    /**
     * The session is held only in memory, so it ends with the process, while the service's client
     * keeps the current user on disk.
     */
    static AVUser current;

    private String password;
    private String sessionToken;

    public static AVUser getCurrentUser() {
        return current;
    }

    public static void logOut() {
        current = null;
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String phone) {
        put("mobilePhoneNumber", phone);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void signUpInBackground(final SignUpCallback callback) {
        final AVException e = run(this::signUp);
        post(() -> callback.done(e));
    }

    /**
     * The password is checked against the local map on the calling thread, while the service's
     * client sends both to the service in the background.
     */
    public static void logInInBackground(String username, String password, final LogInCallback<AVUser> callback) {
        final AVUser user = findUser("username", username);
        final AVException e = user == null ? new AVException(211, "Could not find user.")
                : !Objects.equals(PASSWORDS.get(user.getObjectId()), password)
                ? new AVException(210, "The username and password mismatch.") : null;
        if (e == null) {
            user.startSession();
        }
        post(() -> callback.done(e == null ? user : null, e));
    }

    public void updatePasswordInBackground(String oldPassword, String newPassword, final UpdatePasswordCallback callback) {
        final AVException e = Objects.equals(PASSWORDS.get(getObjectId()), oldPassword)
                ? null : new AVException(210, "The old password is wrong.");
        if (e == null) {
            PASSWORDS.put(getObjectId(), newPassword);
        }
        post(() -> callback.done(e));
    }

    public static void requestPasswordResetBySmsCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
        final AVException e = findUser("mobilePhoneNumber", phone) == null
                ? new AVException(213, "No user with that mobile phone number.") : null;
        if (e == null) {
            AVOSCloud.sendCode(phone);
        }
        post(() -> callback.done(e));
    }

    public static void resetPasswordBySmsCodeInBackground(String code, String newPassword, final UpdatePasswordCallback callback) {
        String phone = AVOSCloud.takeCode(code);
        AVUser user = phone == null ? null : findUser("mobilePhoneNumber", phone);
        final AVException e = user == null ? new AVException(603, "Invalid SMS code.") : null;
        if (e == null) {
            PASSWORDS.put(user.getObjectId(), newPassword);
        }
        post(() -> callback.done(e));
    }

    /** A new user is signed up; a stored one is saved with its password, if one was set. */
    @Override
    void save() throws AVException {
        if (getObjectId() == null) {
            signUp();
            return;
        }
        super.save();
        if (password != null) {
            PASSWORDS.put(getObjectId(), password);
        }
    }

    private void signUp() throws AVException {
        if (TextUtils.isEmpty(getUsername())) {
            throw new AVException(200, "Username is missing or empty.");
        }
        if (TextUtils.isEmpty(password)) {
            throw new AVException(201, "Password is missing or empty.");
        }
        if (findUser("username", getUsername()) != null) {
            throw new AVException(202, "Username has already been taken.");
        }
        if (getString("mobilePhoneNumber") != null && findUser("mobilePhoneNumber", getString("mobilePhoneNumber")) != null) {
            throw new AVException(214, "Mobile phone number has already been taken.");
        }
        super.save();
        PASSWORDS.put(getObjectId(), password);
        startSession();
    }

    private void startSession() {
        // The token is a random local one, while the service's client gets its token from the
        // service.
        sessionToken = UUID.randomUUID().toString();
        current = this;
    }

    private static AVUser findUser(String key, String value) {
        List<AVUser> users = AVQuery.<AVUser>getQuery("_User").whereEqualTo(key, value).find();
        return users.isEmpty() ? null : users.get(0);
    }
}
