/*
 * Account settings screen: shows the current user's avatar and name, opens the profile screen,
 * changes the password in a dialog, and logs out. Avatar and name are read again in init on every
 * resume. A password change first logs in again with the name and password saved through User. It
 * then calls updatePasswordInBackground with the typed old and new passwords and, on success,
 * stores the new password locally. Logging out ends the AVUser session and removes the QQ, WeChat
 * and Sina Weibo accounts held by ShareSDK before LoginActivity is started.
 */
package me.lanvitia.yoga.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.dd.CircularProgressButton;
import com.facebook.drawee.view.SimpleDraweeView;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.User;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

public class BasicSettingActivity extends ToolbarActivity {

    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.profile)
    LinearLayout profile;
    @Bind(R.id.resetPassword)
    LinearLayout resetPassword;
    @Bind(R.id.logout)
    TextView logout;
    /**
     * Holds the most recent password dialog so the success callback can dismiss it. Each
     * resetPassword call replaces it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_setting);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_basic_setting);
    }

    private void init() {
        AVFile file = null;
        String url = null;
        if (AVUser.getCurrentUser() != null) {
            // The avatar source is chosen in this order: the avatar stored through User, then the
            // URL of the current user's "avatar" file, then the bundled default. With no logged-in
            // user, both lookups are skipped.
            if (TextUtils.isEmpty(User.getAvatar(this))) {
                file = AVUser.getCurrentUser().getAVFile("avatar");
            } else {
                url = User.getAvatar(this);
            }
        }
        if (file != null) {
            url = file.getUrl();
        }
        if (url == null) {
            url = "res:///" + R.drawable.icon_default_avatar;
        }
        avatar.setImageURI(Uri.parse(url));
        if (AVUser.getCurrentUser() != null) {
            userName.setText(AVUser.getCurrentUser().getString("username"));
        }
    }

    @OnClick(R.id.profile)
    void toProfileActivity() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    @OnClick(R.id.resetPassword)
    void resetPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reset_password, null);
        builder.setView(view);
        final CircularProgressButton ok = view.findViewById(R.id.ok);
        final EditText oldPwd = view.findViewById(R.id.oldPwd);
        final EditText newPwdAgain = view.findViewById(R.id.newPwdAgain);
        final EditText newPwd = view.findViewById(R.id.newPwd);
        ok.setIndeterminateProgressMode(true); // turn on indeterminate progress
        // Second step of the change. On success, it saves the trimmed new password with the
        // current time under the stored name and closes the dialog 800 ms later, so the success
        // state stays visible. On failure, it shows the translated error and the error state.
        final UpdatePasswordCallback updatePasswordCallback = new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ok.setProgress(SUCCESS_STATE_PROGRESS);
                    Long time = System.currentTimeMillis();
                    String name = User.getName(BasicSettingActivity.this);
                    // The local copy has to follow the server, because the next change logs in
                    // with User.getPwd.
                    User.saveUser(BasicSettingActivity.this, name, newPwd.getText().toString().trim(), time, null);
                    toast(getString(R.string.update_ok));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }, 800);
                } else {
                    String errorString = ExceptionHelper.turnErrorMessage(e, BasicSettingActivity.this);
                    toast(errorString);
                    ok.setProgress(ERROR_STATE_PROGRESS);
                }
            }
        };

        // First step: re-authenticates with the stored credentials. Only after it succeeds is the
        // update sent, using the old password as typed in the dialog.
        final LogInCallback logInCallback = new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (e == null) {
                    avUser.updatePasswordInBackground(oldPwd.getText().toString().trim(),
                            newPwd.getText().toString().trim(), updatePasswordCallback);
                } else {
                    ok.setProgress(ERROR_STATE_PROGRESS);
                    String errorString = ExceptionHelper.turnErrorMessage(e, BasicSettingActivity.this);
                    toast(errorString);
                }
            }
        };
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button works as a small state machine. Clicks while a request runs are
                // ignored, a click on a success or error state resets it to idle, and only a click
                // from idle validates and submits.
                if (ok.getProgress() == INDETERMINATE_STATE_PROGRESS) {
                    // request still running, ignore the click
                } else if (ok.getProgress() == SUCCESS_STATE_PROGRESS || ok.getProgress() == ERROR_STATE_PROGRESS) {
                    ok.setProgress(IDLE_STATE_PROGRESS);
                } else {
                    // length() counts the untrimmed text: 5 characters are rejected, 6 through 8
                    // go on to the match check, and 9 are rejected.
                    if (newPwd.length() < 6 || newPwd.length() > 8) {
                        toast(getString(R.string.input_pwd));
                    } else if (!newPwdAgain.getText().toString().trim().equals(newPwd.getText().toString().trim())) {
                        toast(R.string.twice_input_error);
                    } else {
                        // Entering the progress state before the request makes further clicks do
                        // nothing until a callback sets success or error.
                        ok.setProgress(INDETERMINATE_STATE_PROGRESS);
                        AVUser.logInInBackground(User.getName(BasicSettingActivity.this), User.getPwd(BasicSettingActivity.this), logInCallback);
                    }
                }
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the avatar and name are read again
        // each time the screen returns to the foreground.
        init();
    }

    @OnClick(R.id.logout)
    void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.logout_comfirm));

        builder.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AVUser.logOut();
                // ShareSDK is initialised before the platform lookups. Each platform's account is
                // removed only if that platform is found.
                ShareSDK.initSDK(BasicSettingActivity.this);
                if (ShareSDK.getPlatform(QQ.NAME) != null) {
                    ShareSDK.getPlatform(QQ.NAME).removeAccount();
                }
                if (ShareSDK.getPlatform(Wechat.NAME) != null) {
                    ShareSDK.getPlatform(Wechat.NAME).removeAccount();
                }
                if (ShareSDK.getPlatform(SinaWeibo.NAME) != null) {
                    ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
                }
                // The application is asked to exit first, then LoginActivity is started from this
                // activity's context.
                CustomizeApplication.getInstance().exit();
                Intent intent = new Intent(BasicSettingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.action_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
