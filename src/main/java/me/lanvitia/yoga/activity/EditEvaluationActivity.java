/*
 * Shows the signed-in user's profile and lets them edit yoga and body-measure values, then saves
 * them to the user record through the AVOS cloud SDK. onCreate binds the views and calls init,
 * which reads the current AVUser, fills the labels and editors, and keeps the raw stored body
 * values in the old* fields. Tapping ok runs submitEvaluation: if the button shows success or
 * error it only resets it; otherwise it logs in again with the stored credentials. After a
 * successful login, update writes the measures that changed, each paired with its previous value
 * under an "old" key. It always writes liupai, frequent and sleep, then saves in the background.
 * After a successful save, delayFinish waits 800 ms, then swaps in a new BodyEvaluationActivity
 * and finishes this screen.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.dd.CircularProgressButton;
import com.facebook.drawee.view.SimpleDraweeView;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.User;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

/**
 * TAG and toast are used here but not declared, so they are inherited from the superclass chain.
 */
public class EditEvaluationActivity extends ToolbarActivity {


    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.nickName)
    TextView nickName;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.bloodType)
    TextView bloodType;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.exerciseTime)
    TextView exerciseTime;
    @Bind(R.id.extraInfo)
    LinearLayout extraInfo;
    @Bind(R.id.division1)
    LinearLayout division1;
    @Bind(R.id.liupai)
    EditText liupai;
    @Bind(R.id.frequency)
    EditText frequency;
    @Bind(R.id.baseInfo)
    LinearLayout baseInfo;
    @Bind(R.id.division2)
    LinearLayout division2;
    @Bind(R.id.height)
    EditText height;
    @Bind(R.id.weight)
    EditText weight;
    @Bind(R.id.axunge)
    EditText axunge;
    @Bind(R.id.muscle)
    EditText muscle;
    @Bind(R.id.viscera)
    EditText viscera;
    @Bind(R.id.metabolism)
    EditText metabolism;
    @Bind(R.id.water)
    EditText water;
    @Bind(R.id.protein)
    EditText protein;
    @Bind(R.id.bone)
    EditText bone;
    @Bind(R.id.sleep)
    RatingBar sleep;
    @Bind(R.id.BMI)
    EditText BMI;
    @Bind(R.id.bodyInfo)
    LinearLayout bodyInfo;
    /**
     * The button's progress value acts as this screen's submit state machine: idle, indeterminate
     * while saving, then success or error.
     */
    @Bind(R.id.ok)
    CircularProgressButton ok;

    /**
     * Set from the current user in init, then replaced by the user returned from the login in
     * submitEvaluation. update writes into whichever object it holds at that point.
     */
    private AVUser mUser;
    /**
     * Assigned once in init and never null afterwards, since a missing value becomes "". update
     * calls equals on them directly.
     */
    private String oldHeight, oldWeight, oldAxunge, oldMuscle, oldViscera, oldMetabolism, oldWater, oldProtein, oldBone, oldBMI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_edit);
        // Must come before init, which reads every bound view.
        ButterKnife.bind(this);

        setTitle(getString(R.string.title_activity_edit_evaluation));

        init();
    }

    private void init() {
        // Without indeterminate mode, setting INDETERMINATE_STATE_PROGRESS would not show the
        // spinning state used while saving.
        ok.setIndeterminateProgressMode(true);

        //Loading avatar and name
        AVFile avatarFile = null;
        String avatarUrl = null;

        mUser = AVUser.getCurrentUser();
        if(AVUser.getCurrentUser() != null) {
            // A locally cached avatar string wins. The AVFile named "avatar" on the server user is
            // read only when that cache is empty.
            if(TextUtils.isEmpty(User.getAvatar(EditEvaluationActivity.this))){
                avatarFile = AVUser.getCurrentUser().getAVFile("avatar");
            }else {
                avatarUrl = User.getAvatar(EditEvaluationActivity.this);
            }
        }

        if (avatarFile != null) {
            avatarUrl = avatarFile.getUrl();
        }

        if (avatarUrl == null) {
            avatarUrl = "res:///" + R.drawable.icon_default_avatar;
        }
        avatar.setImageURI(Uri.parse(avatarUrl));

        // Each label is a localized template filled with one field of the user record; the
        // editable fields below get the raw value instead.
        String nameText = String.format(getResources().getString(R.string.nickname), mUser.getString("username"));
        nickName.setText(nameText);

        String ageText = String.format(getResources().getString(R.string.age), mUser.getString("age"));
        age.setText(ageText);

        String bloodText = String.format(getResources().getString(R.string.blood_type), mUser.getString("blood"));
        bloodType.setText(bloodText);

        String sexText = String.format(getResources().getString(R.string.sex), mUser.getString("sex"));
        sex.setText(sexText);

        String birthdayText = String.format(getResources().getString(R.string.birthday), mUser.getString("birth"));
        birthday.setText(birthdayText);

        String locationText = String.format(getResources().getString(R.string.location), mUser.getString("province"));
        location.setText(locationText);

        liupai.setText(mUser.getString("liupai"));

        String exerciseTimeText = String.format(getResources().getString(R.string.exercise_time), mUser.getInt("sustainTime"));
        exerciseTime.setText(exerciseTimeText);
        frequency.setText(mUser.getString("frequent"));

        // Height and weight show blank both when the stored value is empty and when it is "0".
        if(!TextUtils.isEmpty(mUser.getString("height")) && !mUser.getString("height").equals("0")) {
            height.setText(mUser.getString("height"));
        }else {
            height.setText("");
        }
        // The old* fields keep the raw server values, a missing one as "", not the text shown.
        // update() compares against them. So a stored "0" left blank reads as a change from "0"
        // to "" on submit.
        oldHeight = mUser.getString("height") == null ? "" : mUser.getString("height");
        LogUtil.d(this.TAG, oldHeight);

        if(!TextUtils.isEmpty(mUser.getString("weight")) && !mUser.getString("weight").equals("0")) {
            weight.setText(mUser.getString("weight"));
        }else {
            weight.setText("");
        }
        oldWeight = mUser.getString("weight") == null ? "" : mUser.getString("weight");

        // A missing value goes to setText as null, which shows empty, and "0" is blanked too.
        if("0".equals(mUser.getString("axunge"))) {
            axunge.setText("");
        }else {
            axunge.setText(mUser.getString("axunge"));
        }
        oldAxunge = mUser.getString("axunge") == null ? "" : mUser.getString("axunge");

        if("0".equals(mUser.getString("muscle"))) {
            muscle.setText("");
        }else {
            muscle.setText(mUser.getString("muscle"));
        }
        oldMuscle = mUser.getString("muscle") == null ? "" : mUser.getString("muscle");

        if("0".equals(mUser.getString("viscera"))) {
            viscera.setText("");
        }else {
            viscera.setText(mUser.getString("viscera"));
        }
        oldViscera = mUser.getString("viscera") == null ? "" : mUser.getString("viscera");

        if("0".equals(mUser.getString("metabolism"))) {
            metabolism.setText("");
        }else {
            metabolism.setText(mUser.getString("metabolism"));
        }
        oldMetabolism = mUser.getString("metabolism") == null ? "" : mUser.getString("metabolism");

        if("0".equals(mUser.getString("water"))) {
            water.setText("");
        }else {
            water.setText(mUser.getString("water"));
        }
        oldWater = mUser.getString("water") == null ? "" : mUser.getString("water");
        LogUtil.d(TAG, oldWater);

        if("0".equals(mUser.getString("protein"))) {
            protein.setText("");
        }else {
            protein.setText(mUser.getString("protein"));
        }
        oldProtein = mUser.getString("protein") == null ? "" : mUser.getString("protein");

        if("0".equals(mUser.getString("bone"))) {
            bone.setText("");
        }else {
            bone.setText(mUser.getString("bone"));
        }
        oldBone = mUser.getString("bone") == null ? "" : mUser.getString("bone");

        if("0".equals(mUser.getString("BMI"))) {
            BMI.setText("");
        }else {
            BMI.setText(mUser.getString("BMI"));
        }
        oldBMI = mUser.getString("BMI") == null ? "" : mUser.getString("BMI");

        // The rating changes only when a stored value exists; otherwise the bar keeps the value
        // from the layout. The stored text is parsed as a float, matching how update writes it.
        if(!TextUtils.isEmpty(mUser.getString("sleep"))) {
            float sleepQuality = Float.valueOf(mUser.getString("sleep"));
            sleep.setRating(sleepQuality);
        }

    }

    /**
     * Bound to the ok button through ButterKnife, with repeat clicks debounced.
     */
    @OnClick(R.id.ok)
    void submitEvaluation() {
        // A click while the button shows success or error only returns it to idle and submits
        // nothing. The next click then submits again.
        if (ok.getProgress() == SUCCESS_STATE_PROGRESS || ok.getProgress() == ERROR_STATE_PROGRESS) {
            ok.setProgress(IDLE_STATE_PROGRESS);
            return;
        }

        // Logs in again with the stored name and password before saving, and the button starts
        // spinning only after that login succeeds. A login failure shows the mapped error and
        // leaves the button in the error state.
        AVUser.logInInBackground(User.getName(EditEvaluationActivity.this), User.getPwd(EditEvaluationActivity.this),
                new LogInCallback<AVUser>() {
                    public void done(AVUser avUser, AVException e) {
                        if (e == null) {
                            ok.setProgress(INDETERMINATE_STATE_PROGRESS);
                            // The fresh user replaces the one from init, so update writes into the
                            // object returned by this login.
                            mUser = avUser;
                            update();
                        } else {
                            String msg = ExceptionHelper.turnErrorMessage(e, EditEvaluationActivity.this);
                            toast(msg);
                            ok.setProgress(ERROR_STATE_PROGRESS);
                        }
                    }
                }
        );
    }

    /**
     * Only measures whose trimmed text differs from the snapshot are written. For example, a
     * stored "170" height edited to "172 " trims to "172", so height becomes "172" and oldHeight
     * becomes "170". An untouched field writes neither key.
     */
    private void update() {
        // These two are written on every save, changed or not, after trimming.
        mUser.put("liupai", liupai.getText().toString().trim());
        mUser.put("frequent", frequency.getText().toString().trim());

        if(!oldHeight.equals(height.getText().toString().trim())) {
            mUser.put("height", height.getText().toString().trim());
            mUser.put("oldHeight", oldHeight);
        }
        if(!oldWeight.equals(weight.getText().toString().trim())) {
            mUser.put("weight", weight.getText().toString().trim());
            mUser.put("oldWeight", oldWeight);
        }
        if(!oldAxunge.equals(axunge.getText().toString().trim())) {
            mUser.put("axunge", axunge.getText().toString().trim());
            mUser.put("oldAxunge", oldAxunge);
        }
        if(!oldMuscle.equals(muscle.getText().toString().trim())) {
            mUser.put("muscle", muscle.getText().toString().trim());
            mUser.put("oldMuscle", oldMuscle);
        }
        if(!oldViscera.equals(viscera.getText().toString().trim())) {
            mUser.put("viscera", viscera.getText().toString().trim());
            mUser.put("oldViscera", oldViscera);
        }
        if(!oldMetabolism.equals(metabolism.getText().toString().trim())) {
            mUser.put("metabolism", metabolism.getText().toString().trim());
            mUser.put("oldMetabolism", oldMetabolism);
        }
        if(!oldWater.equals(water.getText().toString().trim())) {
            mUser.put("water", water.getText().toString().trim());
            mUser.put("oldWater", oldWater);
        }
        if(!oldProtein.equals(protein.getText().toString().trim())) {
            mUser.put("protein", protein.getText().toString().trim());
            mUser.put("oldProtein", oldProtein);
        }
        if(!oldBone.equals(bone.getText().toString().trim())) {
            mUser.put("bone", bone.getText().toString().trim());
            mUser.put("oldBone", oldBone);
        }
        if(!oldBMI.equals(BMI.getText().toString().trim())) {
            mUser.put("BMI", BMI.getText().toString().trim());
            mUser.put("oldBMI", oldBMI);
        }

        // The rating is always stored as float text, so 3.5 stars becomes "3.5"; init reads it
        // back with Float.valueOf.
        mUser.put("sleep", String.valueOf(sleep.getRating()));
        LogUtil.d(TAG, String.valueOf(sleep.getRating()));
        // The save result drives the button. On failure the error is shown and the button stays in
        // the error state, so the next click resets it rather than resubmitting.
        mUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ok.setProgress(SUCCESS_STATE_PROGRESS);
                    delayFinish();
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, EditEvaluationActivity.this);
                    toast(msg);
                    ok.setProgress(ERROR_STATE_PROGRESS);
                }
            }
        });
    }

    /**
     * Keeps the success state on screen for 800 ms before leaving. The Handler is created on the
     * thread that runs the save callback and posts back to it.
     */
    private void delayFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes the BodyEvaluationActivity class to the application's finishActivity,
                // then starts a new BodyEvaluationActivity and finishes this screen.
                CustomizeApplication.getInstance().finishActivity(BodyEvaluationActivity.class);
                startActivity(new Intent(EditEvaluationActivity.this, BodyEvaluationActivity.class));
                finish();
            }
        }, 800);
    }

}
