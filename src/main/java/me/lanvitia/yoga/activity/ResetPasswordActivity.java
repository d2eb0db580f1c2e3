/*
 * Resets a forgotten password by SMS. sendCode asks the server to text a reset code to the number
 * and drives the TimeButton countdown. reset validates the code and the two password entries, then
 * submits the code with the new password and closes the screen on success. Server results are
 * shown through toastOnUiThread.
 */
package me.lanvitia.yoga.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.dd.CircularProgressButton;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.widget.TimeButton;

public class ResetPasswordActivity extends ToolbarActivity {

    @Bind(R.id.phoneEdit)
    EditText phoneEdit;
    @Bind(R.id.sendButton)
    TimeButton sendButton;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.ok)
    CircularProgressButton ok;
    @Bind(R.id.newPwdAgain)
    EditText newPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_reset_password);
    }

    @OnClick(R.id.sendButton)
    public void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.please_input_pnone));
        } else {
            // The send-state and countdown handling matches RegisterActivity's: start on success,
            // cancel on error.
            sendButton.setSendStart();
            AVUser.requestPasswordResetBySmsCodeInBackground(phone, new RequestMobileCodeCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        sendButton.start();
                    } else {
                        String msg = ExceptionHelper.turnErrorMessage(e, ResetPasswordActivity.this);
                        toast(msg);
                        sendButton.cancel();
                    }
                }
            });
        }
    }

    @OnClick(R.id.ok)
    void reset() {
        String smsCode = code.getText().toString().trim();
        String password = pwd.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            toast(R.string.input_code);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(R.string.input_pwd);
            return;
        }
        if (!newPwdAgain.getText().toString().trim().equals(pwd.getText().toString().trim())) {
            toast(R.string.twice_input_error);
            return;
        }
        // The result is shown through toastOnUiThread, which posts to the UI thread.
        AVUser.resetPasswordBySmsCodeInBackground(smsCode, password, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    toastOnUiThread("修改成功");
                    // The screen closes only after a successful reset; on error it stays open so
                    // the user can retry.
                    finish();
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, ResetPasswordActivity.this);
                    toastOnUiThread(msg);
                }
            }
        });

    }

    /**
     * Wraps a short Toast in runOnUiThread, so it can be called from callbacks that are not on the
     * UI thread.
     */
    private void toastOnUiThread(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
