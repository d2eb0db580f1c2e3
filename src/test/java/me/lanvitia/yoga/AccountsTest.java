/*
 * Robolectric tests of the account screens: login, phone registration with area picking, rejection
 * of bad form input, password reset by SMS code, and social login. They also cover the main tabs,
 * the weekly reminder with double-back exit, and the error-text mapping. Screens are driven
 * through AppTest's type, click, idle, signIn and smsCode helpers. This class adds fill, click,
 * back, opened and logIn on top. opened consumes the next started Intent, so each navigation can
 * be asserted only once.
 */
package me.lanvitia.yoga;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kankan.wheel.widget.WheelView;
import me.lanvitia.yoga.activity.LoginActivity;
import me.lanvitia.yoga.activity.MainActivity;
import me.lanvitia.yoga.activity.RegisterActivity;
import me.lanvitia.yoga.activity.ResetPasswordActivity;
import me.lanvitia.yoga.fragment.SelecteAreaFragment;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends AppTest {

    /**
     * First phone number registered; the second registration uses a different number because this
     * one is then refused.
     */
    private static final String PHONE = "13800000001";

    @Implements(Geocoder.class)
    public static class NamedPlace {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void startShowsLoginOrGoesOnToMainWhenSignedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(app.getString(R.string.title_activity_login), login.getTitle().toString());
        assertEquals("用户名", ((EditText) login.findViewById(R.id.userEdit)).getHint().toString());
        // A fresh login screen with nobody signed in starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        signIn("mei", "secret1");
        // Once a user is signed in, opening the login screen moves on to MainActivity.
        opened(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    @Config(shadows = NamedPlace.class)
    public void registerByPhoneStoresTheUserWithItsAreaAndRefusesTheNumberAfter() {
        // The coarse-location permission and a last known network fix let RegisterActivity find a
        // place for the shadow Geocoder to name.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        // The located area is shown as admin area and locality joined by "-".
        assertEquals("浙江省-杭州市", ((Button) register.findViewById(R.id.selectedArea)).getText().toString());
        type(register, R.id.phoneEdit, PHONE);
        click(register, R.id.sendButton);
        fill(register, PHONE, "mei", "abc1234", "abc1234", smsCode(PHONE));
        click(register, R.id.registerButton);
        // Advances the main looper's clock half a second, so delayed work runs before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        opened(register, MainActivity.class);
        assertTrue(register.isFinishing());
        AVUser user = AVQuery.<AVUser>getQuery("_User").whereEqualTo("username", "mei").find().get(0);
        assertEquals(PHONE, user.getString("mobilePhoneNumber"));
        assertEquals("浙江省", user.getString("province"));
        // The city is stored under the "Area" key, next to "province".
        assertEquals("杭州市", user.getString("Area"));
        assertEquals("mei", User.getName(app));

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.phoneEdit, PHONE);
        click(again, R.id.sendButton);
        // A number that is already registered is refused when the code is requested. The SMS log
        // still holds only the first registration's entry, and the send button keeps its label.
        assertEquals("该手机号码已经注册过，请直接登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("SMS").size());
        assertEquals(app.getString(R.string.send_im), ((Button) again.findViewById(R.id.sendButton)).getText().toString());

        click(again, R.id.selectedArea);
        // The picker is found by its fragment tag "selected"; the wheels are set directly and ok
        // is tapped.
        SelecteAreaFragment area = (SelecteAreaFragment) again.getSupportFragmentManager().findFragmentByTag("selected");
        ((WheelView) area.getView().findViewById(R.id.province)).setCurrentItem(2);
        ((WheelView) area.getView().findViewById(R.id.city)).setCurrentItem(1);
        click(area.getView().findViewById(R.id.ok));
        // A hand-picked area shows province and city joined with no separator, unlike the located
        // one. The fragment is gone after ok.
        assertEquals("河北省唐山市", ((Button) again.findViewById(R.id.selectedArea)).getText().toString());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("selected"));
        type(again, R.id.phoneEdit, "13800000002");
        click(again, R.id.sendButton);
        fill(again, "13800000002", "lan", "abc1234", "abc1234", smsCode("13800000002"));
        click(again, R.id.registerButton);
        AVUser picked = AVQuery.<AVUser>getQuery("_User").whereEqualTo("username", "lan").find().get(0);
        assertEquals("河北省", picked.getString("province"));
        assertEquals("唐山市", picked.getString("Area"));
    }

    @Test
    public void registerFormRefusesEachBadFieldAndStoresNothing() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        // Each row is phone, nick, password, confirmation, code, then the expected toast. An empty
        // phone or nick, a one-letter nick, mismatched passwords, an empty code, a password of
        // five or nine letters, and a wrong code each give their own message.
        String[][] cases = {
                {"", "mei", "abc123", "abc123", "123456", app.getString(R.string.input_base_user_info)},
                {PHONE, "", "abc123", "abc123", "123456", app.getString(R.string.input_base_user_info)},
                {PHONE, "m", "abc123", "abc123", "123456", app.getString(R.string.enter_nickname)},
                {PHONE, "mei", "abc123", "abc124", "123456", app.getString(R.string.twice_input_error)},
                {PHONE, "mei", "abc123", "abc123", "", app.getString(R.string.input_code)},
                {PHONE, "mei", "abc12", "abc12", "123456", app.getString(R.string.input_pwd)},
                {PHONE, "mei", "abcdefghi", "abcdefghi", "123456", app.getString(R.string.input_pwd)},
                {PHONE, "mei", "abc123", "abc123", "1", app.getString(R.string.code_603)},
                {PHONE, "mei", "abcd1234", "abcd1234", "1", app.getString(R.string.code_603)},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3], c[4]);
            click(register, R.id.registerButton);
            // The failure message names the row by its nick and password.
            assertEquals(c[1] + "/" + c[2], c[5], ShadowToast.getTextOfLatestToast());
            // Rows refused with code_603 get one more register click before the next row is
            // filled.
            if (c[5].equals(app.getString(R.string.code_603))) click(register, R.id.registerButton);
        }
        // After every bad row, no user exists, no screen was started and no name was saved.
        assertTrue(AVQuery.getQuery("_User").find().isEmpty());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("", User.getName(app));
    }

    @Test
    public void logInWithNameAndPasswordShowsTheErrorOrOpensMain() {
        signIn("alice", "secret1");
        // Signing out forces the later logins through the form.
        AVUser.logOut();
        LoginActivity login = logIn("alice", "wrong1");
        // A wrong password gives code_210, an unknown name gives code_211 and an empty name gives
        // user_can_not_empty; none of them starts a screen.
        assertEquals(app.getString(R.string.code_210), ShadowToast.getTextOfLatestToast());
        click(login, R.id.loginButton);
        type(login, R.id.userEdit, "nobody");
        click(login, R.id.loginButton);
        assertEquals(app.getString(R.string.code_211), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.loginButton);
        type(login, R.id.userEdit, "");
        click(login, R.id.loginButton);
        assertEquals(app.getString(R.string.user_can_not_empty), ShadowToast.getTextOfLatestToast());

        login = logIn("alice", "secret1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        opened(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("alice", User.getName(app));
        // A successful login saves both name and password through User.
        assertEquals("secret1", User.getPwd(app));
    }

    @Test
    public void socialLogInRegistersTheLinkedAccountOnceThenLogsItIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each social button's first tap creates exactly one new linked user with a "uid". After
        // sign-out, the second tap logs that same object back in without adding a user.
        int[] buttons = {R.id.wechatLogin, R.id.sinaLogin, R.id.qqLogin};
        Set<String> passwords = new HashSet<>();
        for (int i = 0; i < buttons.length; i++) {
            click(login, buttons[i]);
            opened(login, MainActivity.class);
            List<AVUser> users = AVQuery.<AVUser>getQuery("_User").find();
            assertEquals(i + 1, users.size());
            AVUser linked = users.get(i);
            assertNotNull(linked.getString("uid"));
            assertEquals(linked.getUsername(), User.getName(app));
            passwords.add(User.getPwd(app));
            AVUser.logOut();

            click(login, buttons[i]);
            opened(login, MainActivity.class);
            assertEquals(i + 1, AVQuery.getQuery("_User").find().size());
            assertEquals(linked.getObjectId(), AVUser.getCurrentUser().getObjectId());
        }
        // Each linked account has a password of its own.
        assertEquals(3, passwords.size());
    }

    @Test
    public void resetPasswordBySmsCodeThenLogInWithTheNewOne() {
        AVUser user = signIn("lin", "old123");
        // Attaches the phone number to the user; idle lets the background save finish before
        // signing out.
        user.setMobilePhoneNumber(PHONE);
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        AVUser.logOut();

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.phoneEdit, PHONE);
        click(reset, R.id.sendButton);
        // A wrong code gives code_603 and keeps the screen open; the right code gives update_ok
        // and closes it. The new password then works for login.
        type(reset, R.id.code, "1");
        type(reset, R.id.pwd, "new456");
        type(reset, R.id.newPwdAgain, "new456");
        click(reset, R.id.ok);
        assertEquals(app.getString(R.string.code_603), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        type(reset, R.id.code, smsCode(PHONE));
        click(reset, R.id.ok);
        assertEquals(app.getString(R.string.update_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        LoginActivity login = logIn("lin", "new456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        opened(login, MainActivity.class);
    }

    @Test
    public void mainTabsSwitchTheFragmentAndTitleFromTheSectionGiven() {
        signIn("mei", "secret1");
        // The "section" extra 3 opens on the fourth tab, and no reminder dialog appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("section", 3)).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        String[] tags = {"exerciseFragment", "recordFragment", "noteListFragment", "settingsFragment"};
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        int[] titles = {R.string.start, R.string.blogs, R.string.notes, R.string.setting};
        // Starts on tab 3 with no click, then taps tabs 0, 1, 2 and back to 3. Each step checks
        // the action bar title and that only the matching fragment is visible.
        int[] order = {3, 0, 1, 2, 3};
        for (int k = 0; k < order.length; k++) {
            int i = order[k];
            if (k > 0) click(main, tabs[i]);
            assertEquals(app.getString(titles[i]), main.getSupportActionBar().getTitle().toString());
            for (int j = 0; j < tags.length; j++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                assertEquals(tags[j], i == j, fragment != null && fragment.isVisible());
            }
        }
    }

    @Test
    public void mainRemindsWeeklyOnceAndLeavesOnBackTwice() {
        signIn("mei", "secret1");
        // The last time is set eight days back, so opening main shows the body-info reminder.
        User.setTime(app, System.currentTimeMillis() - Duration.ofDays(8).toMillis());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reminder.isShowing());
        assertEquals(app.getString(R.string.update_body_info), shadowOf(reminder).getTitle().toString());
        click(reminder.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(reminder.isShowing());
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity shows no new dialog once the reminder has been answered.
        assertSame(reminder, ShadowAlertDialog.getLatestAlertDialog());

        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        // The first back only shows a toast; the second finishes main and also the LoginActivity
        // created earlier.
        assertTrue(login.isFinishing());
    }

    @Test
    public void exceptionHelperMapsEachCodeToItsTextAndOthersToEmpty() throws Exception {
        // Each R.string field named code_N must be the text returned for an AVException with code
        // N.
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("code_")) {
                AVException e = new AVException(Integer.parseInt(field.getName().substring(5)), "");
                assertEquals(field.getName(), app.getString(field.getInt(null)), ExceptionHelper.turnErrorMessage(e, app));
            }
        }
        // An AVException with code 999 is expected to give empty text, and a null exception gives
        // code_0's text.
        assertEquals("", ExceptionHelper.turnErrorMessage(new AVException(999, ""), app));
        assertEquals(app.getString(R.string.code_0), ExceptionHelper.turnErrorMessage(null, app));
    }

    private LoginActivity logIn(String name, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userEdit, name);
        type(login, R.id.passwordEdit, pwd);
        click(login, R.id.loginButton);
        return login;
    }

    /**
     * Types into the register form fields in order: phone, nick, password, confirmation, code.
     */
    private static void fill(Activity a, String phone, String nick, String pwd, String confirm, String code) {
        type(a, R.id.phoneEdit, phone);
        type(a, R.id.nickName, nick);
        type(a, R.id.passwordEdit, pwd);
        type(a, R.id.confirmPwd, confirm);
        type(a, R.id.verificationEdit, code);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void back(Activity a) {
        // Sends only a key-down, then idles so anything posted from it runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void opened(Activity from, Class<? extends Activity> screen) {
        // Taking the next started Intent removes it, so a second call needs a second start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
