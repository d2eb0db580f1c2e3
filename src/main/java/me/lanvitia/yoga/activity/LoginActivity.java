/*
 * Signs a user in either with a typed name and password or through a WeChat, Weibo or QQ account
 * obtained from ShareSDK, backed by AVOSCloud users. Password login moves the
 * CircularProgressButton through idle, indeterminate, success and error states and hands the
 * result to logInCallback. Social login either reads a still-valid stored authorization or asks
 * the platform for the profile, which arrives in platformActionListener. Both social paths end in
 * queryUser, which finds an _User by uid and then registers a new account or logs into the
 * existing one. Each successful login stores credentials and a timestamp through User.saveUser and
 * opens MainActivity.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.dd.CircularProgressButton;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.User;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.userEdit)
    EditText userEdit;
    @Bind(R.id.passwordEdit)
    EditText passwordEdit;
    @Bind(R.id.loginButton)
    CircularProgressButton loginButton;
    @Bind(R.id.wechatLogin)
    LinearLayout wechatLogin;
    @Bind(R.id.sinaLogin)
    LinearLayout sinaLogin;
    @Bind(R.id.qqLogin)
    LinearLayout qqLogin;
    @Bind(R.id.phoneRegister)
    LinearLayout phoneRegister;
    @Bind(R.id.forgetPwd)
    TextView forgetPwd;
    //微信
    private Platform wechat;
    //微博
    private Platform weibo;
    //QQ
    private Platform qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before setContentView so that a session AVUser still holds jumps straight to
        // MainActivity; finish() does not end onCreate, so the layout, binding and title below
        // still run.
        init();
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks views up in the inflated layout and
        // would throw on the first required view if called earlier.
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_login);
        initViews();
    }

    /**
     * ShareSDK初始化
     */
    private void init() {
        // ShareSDK is initialised here, before any of the platform handlers call
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        if (AVUser.getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void initViews() {
        // Indeterminate mode makes INDETERMINATE_STATE_PROGRESS show a spinning ring, and login
        // treats that progress value as the marker of a request in flight.
        loginButton.setIndeterminateProgressMode(true);
    }

    @OnClick(R.id.loginButton)
    public void login(View view) {

        // A log-in is still running.
        if (loginButton.getProgress() == INDETERMINATE_STATE_PROGRESS) {
            return;
        }
        // After a finished attempt the first tap only returns the button to idle; a second tap is
        // needed to submit again.
        if (loginButton.getProgress() == ERROR_STATE_PROGRESS || loginButton.getProgress() == SUCCESS_STATE_PROGRESS) {
            loginButton.setProgress(IDLE_STATE_PROGRESS);
        } else {
            // Both values are trimmed, so a field holding only spaces counts as empty and triggers
            // the matching toast.
            String user = userEdit.getText().toString().trim();
            String pwd = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                toast(getString(R.string.user_can_not_empty));
            } else if (TextUtils.isEmpty(pwd)) {
                toast(getString(R.string.pwd_can_not_empty));
            } else {
                loginButton.setProgress(INDETERMINATE_STATE_PROGRESS);
                // The answer arrives in logInCallback, which reads the edit fields again instead
                // of these locals.
                AVUser.logInInBackground(user, pwd, logInCallback);
            }
        }
    }

    @OnClick(R.id.phoneRegister)
    public void toRegister(View view) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.forgetPwd)
    void toResetPasswordActivity() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.sinaLogin)
    void weibo() {
        weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        // A still-valid stored authorization with a user id skips the platform round trip and goes
        // straight to queryUser; otherwise the listener is attached and showUser requests the
        // profile, whose answer reaches platformActionListener.
        if (weibo.isAuthValid()) {
            String id = weibo.getDb().getUserId();
            String avatarUrl = weibo.getDb().getUserIcon();
            if (id != null) {
                // Unlike wechat and qqLogin, the stored name is read inline and nothing is logged.
                queryUser(weibo.getDb().getUserName(), id, avatarUrl);
                return;
            }
        }
        weibo.setPlatformActionListener(platformActionListener);
        weibo.SSOSetting(false);
        weibo.showUser(null);
    }

    @OnClick(R.id.wechatLogin)
    void wechat() {
        wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        // Same flow as weibo, with the stored id, name and icon logged before use.
        if (wechat.isAuthValid()) {
            String id = wechat.getDb().getUserId();
            LogUtil.d(TAG, "wechatId:" + id);
            String name = wechat.getDb().getUserName();
            LogUtil.d(TAG, "wechatName:" + name);
            String avatarUrl = wechat.getDb().getUserIcon();
            LogUtil.d(TAG, "avatarUrl:" + avatarUrl);
            if (id != null) {
                queryUser(name, id, avatarUrl);
                return;
            }
        }
        wechat.setPlatformActionListener(platformActionListener);
        wechat.SSOSetting(false);
        wechat.showUser(null);

    }

    @OnClick(R.id.qqLogin)
    void qqLogin() {
        qq = ShareSDK.getPlatform(this, QQ.NAME);
        if (qq.isAuthValid()) {
            String id = qq.getDb().getUserId();
            LogUtil.d(TAG, "qqId:" + id);
            String name = qq.getDb().getUserName();
            LogUtil.d(TAG, "qqName:" + name);
            String avatarUrl = qq.getDb().getUserIcon();
            LogUtil.d(TAG, "avatarUrl:" + avatarUrl);
            if (id != null) {
                queryUser(name, id, avatarUrl);
                return;
            }
        }
        qq.setPlatformActionListener(platformActionListener);
        qq.SSOSetting(false);
        // QQ is asked to authorize before showUser, whereas weibo and wechat call showUser alone.
        qq.authorize();
        qq.showUser(null);
    }

    private void queryUser(final String name, final String id, final String avatarUrl) {
        // Finds users whose uid column equals the platform id; an empty list means this platform
        // account has no user yet.
        AVQuery<AVUser> query = AVQuery.getQuery("_User");
        query.whereEqualTo("uid", id);
        query.findInBackground(new FindCallback<AVUser>() {
            @Override
            public void done(List<AVUser> list, AVException e) {
                if (e == null) {
                    LogUtil.d(TAG, "listSize:" + list.size());
                    if (list.size() == 0) {
                        register(name, id, avatarUrl);
                    } else {
                        // If several records share the uid, only the first one is used.
                        AVUser avUser = list.get(0);
                        // Logs in with the stored username rather than the platform name, because
                        // register appends a number to the name.
                        linkedLogin(avUser.getUsername(), id);
                    }
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, LoginActivity.this);
                    toast(msg);
                }
            }
        });
    }

    /**
     * A linked account's password is its platform uid, so each account has its own.
     */
    private void linkedLogin(String name, final String uid) {
        // On success the uid is handed to User.saveUser in the same position the password has in
        // logInCallback, and MainActivity opens without this screen being finished.
        AVUser.logInInBackground(name, uid, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (e == null) {
                    Long time = System.currentTimeMillis();
                    User.saveUser(LoginActivity.this, avUser.getUsername(), uid, time, null);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, LoginActivity.this);
                    toast(msg);
                }
            }
        });
    }

    private void register(String name, final String uid, final String avatarUrl) {
        AVUser user = new AVUser();
        // The avatar is saved as an AVFile built from the platform's icon URL.
        AVFile avFile = new AVFile("avatar", avatarUrl, null);
        user.put("avatar", avFile);
        // Appends currentTimeMillis()/10000, the count of ten-second slots; e.g. name "Ann" at
        // 1,700,000,000,000 ms becomes "Ann170000000", so two registrations with one name differ
        // unless they fall in the same ten seconds.
        final String realName = name + System.currentTimeMillis() / 10000;
        user.setUsername(realName);
        user.put("uid", uid);
        // The uid serves both as the lookup column queryUser searches and as the password
        // linkedLogin later sends.
        user.setPassword(uid);
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Long time = System.currentTimeMillis();
                    User.saveUser(LoginActivity.this, realName, uid, time, avatarUrl);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, LoginActivity.this);
                    toast(msg);
                }
            }
        });
    }

    /**
     * Shared callback for password login; it reads name and password from the edit fields again
     * when the answer arrives, so those current texts are what get saved.
     */
    LogInCallback<AVUser> logInCallback = new LogInCallback<AVUser>() {
        public void done(AVUser user, AVException e) {
            if (user != null) {
                Long time = System.currentTimeMillis();
                User.saveUser(LoginActivity.this, userEdit.getText().toString().trim(),
                        passwordEdit.getText().toString().trim(), time, null);
                loginButton.setProgress(SUCCESS_STATE_PROGRESS);
                // The 500 ms delay lets the success state show on the button before MainActivity
                // opens and this screen finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                }, 500);

            } else {
                // The error state makes the next tap on loginButton reset it to idle instead of
                // sending a new request.
                loginButton.setProgress(ERROR_STATE_PROGRESS);
                String msg = ExceptionHelper.turnErrorMessage(e, LoginActivity.this);
                LogUtil.d(TAG, e.getCode() + "");
                toast(msg);
            }
        }
    };


    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            // Every key of the platform's response is logged with its value for debugging.
            Set<String> keys = res.keySet();
            for (String key : keys) {
                LogUtil.d(TAG + key, res.get(key).toString());
            }
            // Id, name and icon come from the platform's database rather than from res, and then
            // follow the same queryUser path as a stored authorization.
            String id = plat.getDb().getUserId();
            LogUtil.d(TAG, "id:" + id);
            String name = plat.getDb().getUserName();
            LogUtil.d(TAG, "name:" + name);
            String avatarUrl = plat.getDb().getUserIcon();
            LogUtil.d(TAG, "avatarUrl:" + avatarUrl);
            queryUser(name, id, avatarUrl);
        }

        @Override
        public void onError(Platform plat, int action, Throwable throwable) {
            LogUtil.d(TAG, plat.getName());
            // 8 is the user-info action: it is asked again from the platform that failed.
            if (action == 8) {
                // Any platform other than Weibo or WeChat is treated as QQ.
                if (SinaWeibo.NAME.equals(plat.getName())) {
                    weibo();
                } else if (Wechat.NAME.equals(plat.getName())) {
                    wechat();
                } else {
                    qqLogin();
                }
            } else {
                LogUtil.d(TAG, "i：" + action);
                toast(getResources().getString(R.string.err_retry));
                // Other failures drop the stored authorization, so the next tap on that platform
                // starts a fresh authorization.
                plat.removeAccount();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };
}
