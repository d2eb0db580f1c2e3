/*
 * Drives sign-up for a new account. init asks AMap for a network-only position. A good fix fills
 * the shared city and province fields, and the area picker can later overwrite them. sendCode
 * first queries whether the phone number already exists and only then requests an SMS code, with
 * the TimeButton countdown started or cancelled to match the result. register validates the form,
 * verifies the SMS code and only then signs up; signUpCallback stores the login locally and opens
 * MainActivity. The progress button moves through idle, indeterminate, success and error states,
 * and a click in success or error only resets it to idle.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SignUpCallback;
import com.dd.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.fragment.SelecteAreaFragment;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.User;
import me.lanvitia.yoga.widget.TimeButton;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

/**
 * Registration screen: checks the form, verifies the SMS code, then signs up, adding province and
 * city when a location fix or the area picker supplied them.
 */
public class RegisterActivity extends ToolbarActivity implements AMapLocationListener {

    /**
     * Filled by ButterKnife.bind in onCreate; each field holds a view from activity_register.
     */
    @Bind(R.id.phoneEdit)
    EditText phoneEdit;

    @Bind(R.id.confirmPwd)
    EditText confirmPwd;
    @Bind(R.id.verificationEdit)
    EditText verificationEdit;
    @Bind(R.id.sendButton)
    TimeButton sendButton;
    @Bind(R.id.nickName)
    EditText nickName;
    @Bind(R.id.selectedArea)
    Button selectedArea;
    @Bind(R.id.passwordEdit)
    EditText passwordEdit;
    @Bind(R.id.registerButton)
    CircularProgressButton registerButton;
    private LocationManagerProxy mLocationManagerProxy;

    /**
     * Created fresh on each submit that passes validation, and read again in the verify callback
     * to start sign-up.
     */
    private AVUser mUser;
    /**
     * Written by onLocationChanged or the area picker, whichever ran last; register adds them to
     * the user only when non-empty.
     */
    private String city;
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because views are found in the inflated layout, and
        // init must follow binding because it uses registerButton.
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_register);
        init();
    }

    private void init() {
        // Indeterminate mode makes INDETERMINATE_STATE_PROGRESS show a spinning ring while the
        // server calls run.
        registerButton.setIndeterminateProgressMode(true);
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // Uses the network provider with a 15 meter minimum distance; results arrive in the
        // AMapLocation overload of onLocationChanged.
        mLocationManagerProxy.requestLocationData("lbs", -1, 15f, this);
        // GPS is switched off, so any fix comes from network positioning only.
        mLocationManagerProxy.setGpsEnable(false);
    }

    @OnClick(R.id.registerButton)
    public void register(View view) {
        // A click after success or error only returns the button to idle. For example, after a
        // wrong code shows the error state, the first tap clears it and the second tap submits
        // again.
        if (registerButton.getProgress() == ERROR_STATE_PROGRESS || registerButton.getProgress() == SUCCESS_STATE_PROGRESS) {
            registerButton.setProgress(IDLE_STATE_PROGRESS);
        } else {
            String phone = phoneEdit.getText().toString().trim();
            String userName = nickName.getText().toString().trim();
            String pwd = passwordEdit.getText().toString().trim();
            String cPwd = confirmPwd.getText().toString().trim();
            String smsCode = verificationEdit.getText().toString().trim();
            // Checks run in this order: required fields, nickname length, password match, SMS
            // code, password length. Only the first failure is shown. An empty confirm box with a
            // filled password fails the match check.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(userName)
                    || TextUtils.isEmpty(pwd)) {
                toast(getString(R.string.input_base_user_info));
                return;
            }
            if (userName.length() < 2) {
                toast(getString(R.string.enter_nickname));
                return;
            }
            if (!cPwd.equals(pwd)) {
                toast(getString(R.string.twice_input_error));
                return;
            }
            if (TextUtils.isEmpty(smsCode)) {
                toast(getString(R.string.input_code));
                return;
            }

            // The accepted length is 6 to 8 characters inclusive, counted after trimming. A 5 or 9
            // character password is rejected, and so is "abc" even when both boxes match.
            if (pwd.length() < 6 || pwd.length() > 8) {
                toast(getString(R.string.input_pwd));
                return;
            }
            // The spinner stays until a callback sets success or error.
            registerButton.setProgress(INDETERMINATE_STATE_PROGRESS);
            mUser = new AVUser();
            mUser.setUsername(userName);
            mUser.setPassword(pwd);
            // The number is written both to the custom "phone" field and to mobilePhoneNumber, the
            // two fields sendCode checks for duplicates.
            mUser.put("phone", phone);
            mUser.setMobilePhoneNumber(phone);
            // These stay unset until onLocationChanged gets a good fix or an area is picked, so the
            // user may be saved without them.
            if (!TextUtils.isEmpty(city)) {
                mUser.put("Area", city);
            }
            if (!TextUtils.isEmpty(province)) {
                mUser.put("province", province);
            }
            // The account is created only after the code checks out. On failure, the error state
            // is shown and no user is saved.
            AVOSCloud.verifySMSCodeInBackground(smsCode, phone, new AVMobilePhoneVerifyCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        mUser.signUpInBackground(signUpCallback);
                    } else {
                        String msg = ExceptionHelper.turnErrorMessage(e, RegisterActivity.this);
                        toast(msg);
                        registerButton.setProgress(ERROR_STATE_PROGRESS);
                    }

                }
            });
        }
    }

    @OnClick(R.id.sendButton)
    public void sendCode() {
        final String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.please_input_pnone));
        } else {
            // The button is put into its sending state before the query, and every failing path
            // below calls cancel to undo it.
            sendButton.setSendStart();
            // A number counts as registered if it matches "phone" or "mobilePhoneNumber" on _User.
            // Any match, or a failed query, cancels the countdown and no code is sent.
            AVQuery<AVObject> fromPhone = AVQuery.getQuery("_User");
            fromPhone.whereEqualTo("phone", phone);
            AVQuery<AVObject> fromMobilePhone = AVQuery.getQuery("_User");
            fromMobilePhone.whereEqualTo("mobilePhoneNumber", phone);
            List<AVQuery<AVObject>> queries = new ArrayList<>();
            queries.add(fromPhone);
            queries.add(fromMobilePhone);
            // AVQuery.or returns users that match either of the two field conditions.
            AVQuery<AVObject> mainQuery = AVQuery.or(queries);
            mainQuery.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (e == null) {
                        if (list.size() != 0) {
                            toast("该手机号码已经注册过，请直接登录！");
                            sendButton.cancel();
                        } else {
                            sendPhoneCode(phone);
                        }
                    } else {
                        toast(ExceptionHelper.turnErrorMessage(e, RegisterActivity.this));
                        sendButton.cancel();
                    }

                }
            });
        }
    }

    /**
     * Called only after sendCode has found no user with this number. start() begins the countdown
     * only once the server accepts the request, and an error cancels it instead.
     */
    void sendPhoneCode(String phone) {
        AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    sendButton.start();
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, RegisterActivity.this);
                    toast(msg);
                    sendButton.cancel();
                }
            }
        });
    }

    /**
     * A null location or a non-zero error code shows locate_error and leaves city and province as
     * they were. A good fix shows "province-city", for example "P-C" for province P and city C.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            selectedArea.setText(aMapLocation.getProvince() + "-" + aMapLocation.getCity());
            city = aMapLocation.getCity();
            province = aMapLocation.getProvince();
        } else {
            selectedArea.setText(getString(R.string.locate_error));
        }
    }

    /**
     * Required by the listener interface; this screen reads positions only from the AMapLocation
     * overload.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Shows the picker dialog. Its result replaces any location values and is shown as province
     * and city joined with no separator.
     */
    @OnClick(R.id.selectedArea)
    void selectedArea() {
        SelecteAreaFragment selecteAreaFragment = new SelecteAreaFragment();
        selecteAreaFragment.setSelectedFinishListener(new SelecteAreaFragment.FinishListener() {
            @Override
            public void onFinish(String province, String city) {
                selectedArea.setText(province + city);
                RegisterActivity.this.province = province;
                RegisterActivity.this.city = city;
            }
        });
        selecteAreaFragment.show(getSupportFragmentManager(), "selected");
    }

    /**
     * Runs after signUpInBackground. On success it stores the nickname, password and current time
     * through User.saveUser, then shows the success state. On failure it shows the error state and
     * a message, leaving the form filled for another try.
     */
    SignUpCallback signUpCallback = new SignUpCallback() {
        @Override
        public void done(AVException e) {
            if (e == null) {
                Long time = System.currentTimeMillis();

                // The name and password are read again from the fields at this point, not taken
                // from the values sent in the request.
                User.saveUser(RegisterActivity.this,
                        nickName.getText().toString().trim(),
                        passwordEdit.getText().toString().trim(),
                        time,
                        null);
                registerButton.setProgress(SUCCESS_STATE_PROGRESS);
                // The 500 ms delay lets the success state show before MainActivity starts. finish
                // then removes this screen from the back stack.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        finish();

                    }
                }, 500L);
            } else {
                registerButton.setProgress(ERROR_STATE_PROGRESS);
                String msg = ExceptionHelper.turnErrorMessage(e, RegisterActivity.this);
                toast(msg);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
