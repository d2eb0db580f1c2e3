/*
 * Shows a saved yoga exercise for editing and then writes the changes to the AVOS cloud backend
 * through a chain of callbacks. The exercise arrives as a Parcelable extra and fills the form,
 * while an AMap location request fills the location text on its own. submit() then optionally
 * uploads the start and finish images, saves the exercise, and records or updates a monthly MyGrow
 * entry. It then logs in again to copy the exercise's numbers onto the user, and finally opens the
 * detail screen. The circular progress button's state is shared by every step and acts as both
 * busy flag and result indicator.
 */
package me.lanvitia.yoga.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.dd.CircularProgressButton;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.TimeHelper;
import me.lanvitia.yoga.utils.User;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

public class EditExerciseActivity extends ToolbarActivity implements AMapLocationListener {
    @Bind(R.id.way)
    EditText way;
    @Bind(R.id.think)
    EditText think;
    @Bind(R.id.breath)
    EditText breath;
    @Bind(R.id.clean)
    EditText clean;
    @Bind(R.id.realise)
    EditText realise;
    @Bind(R.id.startImage)
    SimpleDraweeView startImage;
    @Bind(R.id.finishImage)
    SimpleDraweeView finishImage;
    @Bind(R.id.submitButton)
    CircularProgressButton submitButton;
    @Bind(R.id.startTimeText)
    TextView startTimeText;
    @Bind(R.id.costTimeText)
    TextView costTimeText;
    @Bind(R.id.location)
    TextView location;

    /**
     * The exercise being edited, read from the intent in init(); every later step reads or writes
     * this one object.
     */
    private Exercise mExercise = null;
    /**
     * Uploaded start and finish image files; they are only set, and only attached to the exercise,
     * when mStartUri is non-null.
     */
    private AVFile mStart = null;
    private AVFile mFinish = null;
    private Uri mStartUri;
    private Uri mFinishUri;
    /**
     * Start time in epoch milliseconds and cost time in minutes; saveExercise derives the stop
     * time from both.
     */
    private long mStartTime;
    private int mCostTime;
    private LocationManagerProxy mLocationManagerProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_record);
        // Views must be bound before init() touches submitButton and before setData() fills the
        // form.
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_exercise_record);
        init();
        setData();
    }

    private void setData() {
        // These first settings are overwritten by the branch near the end of this method, which
        // picks local URIs or remote URLs.
        startImage.setImageURI(mStartUri);
        finishImage.setImageURI(mFinishUri);

        // Empty strings in the exercise leave the fields blank rather than writing empty text.
        if (!TextUtils.isEmpty(mExercise.getLocal())) {
            location.setText(mExercise.getLocal());
        }
        if (!TextUtils.isEmpty(mExercise.getWay()))
            way.setText(mExercise.getWay());
        if (!TextUtils.isEmpty(mExercise.getThink()))
            think.setText(mExercise.getThink());
        if (!TextUtils.isEmpty(mExercise.getBreath()))
            breath.setText(mExercise.getBreath());
        if (!TextUtils.isEmpty(mExercise.getClean()))
            clean.setText(mExercise.getClean());
        if (!TextUtils.isEmpty(mExercise.getRealise()))
            realise.setText(mExercise.getRealise());
        // With no local start URI, both images come from the stored remote URLs; the local pair is
        // used only when the start URI is present.
        if (mExercise.getStartImageUri() == null) {
            startImage.setImageURI(Uri.parse(mExercise.getStartImageUrl()));
            finishImage.setImageURI(Uri.parse(mExercise.getStopImageUrl()));
        } else {
            startImage.setImageURI(mExercise.getStartImageUri());
            finishImage.setImageURI(mExercise.getStopImageUri());
        }
        mCostTime = mExercise.getCostTime();
        // The start time is a millisecond long, which SimpleDateFormat accepts as a Number; for
        // example, a start of 08:30 local time shows as "08:30".
        startTimeText.setText(new SimpleDateFormat("HH:mm").format(mExercise.getStartTime()));
        // The cost in minutes is shown as text, and isOut() later parses it back as the upper
        // limit for the summed parts.
        costTimeText.setText(mCostTime + "");

    }

    private void init() {
        //init data
        mExercise = this.getIntent().getParcelableExtra("exercise");
        // Copying the parcel's id into the object id makes the later saveInBackground update the
        // existing cloud record instead of creating a new one.
        mExercise.setObjectId(mExercise.getId());
        mStartUri = mExercise.getStartImageUri();
        mFinishUri = mExercise.getStopImageUri();
        mStartTime = mExercise.getStartTime();
        mCostTime = mExercise.getCostTime();

        //location
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // This activity is the listener, so results arrive in onLocationChanged(AMapLocation),
        // which writes into the location text.
        mLocationManagerProxy.requestLocationData("lbs", -1, 15,
                this);
        mLocationManagerProxy.setGpsEnable(false);

        // Indeterminate mode makes INDETERMINATE_STATE_PROGRESS show a spinning state while the
        // save chain runs.
        submitButton.setIndeterminateProgressMode(true);
    }

    /**
     * The exercise must be a Parcelable Exercise under the "exercise" key, because init() reads it
     * back from that key.
     */
    public static void actionStart(Context context, Exercise object) {
        Intent intent = new Intent(context, EditExerciseActivity.class);
        intent.putExtra("exercise", object);
        context.startActivity(intent);
    }

    @OnClick(R.id.submitButton)
    void submit() {

        // The button's progress acts as a state machine: while busy, taps are ignored; after
        // success or error, one tap resets it to idle; only an idle tap starts a save.
        if (submitButton.getProgress() == INDETERMINATE_STATE_PROGRESS) {
            return;
        } else if (submitButton.getProgress() == ERROR_STATE_PROGRESS || submitButton.getProgress() == SUCCESS_STATE_PROGRESS) {
            submitButton.setProgress(IDLE_STATE_PROGRESS);
        } else {
            // The toast says the parts add up to more than the whole session, and the save does
            // not start.
            if (isOut()) {
                toast("各个体式加起来的时间时间超出本次练习的总时间，请修改！");
            } else {
                submitButton.setProgress(INDETERMINATE_STATE_PROGRESS);
                // Without a new local start image, both uploads are skipped and the existing image
                // references on the exercise are kept.
                if (mStartUri == null) {
                    saveExercise();
                } else {
                    uploadStartImage();
                }
            }

        }
    }

    /**
     * Sums the clean, way, think and breath minutes, counting an empty field as 0, and compares
     * the total with the cost shown on screen. For example, 10+20+5+10 = 45 against a cost of 40
     * returns true. The realise field is not counted. Integer.valueOf throws NumberFormatException
     * on non-numeric text.
     */
    private boolean isOut() {
        String sCleanTime = clean.getText().toString().trim();
        int cleanTime = 0;
        if (!TextUtils.isEmpty(sCleanTime))
            cleanTime = Integer.valueOf(sCleanTime);
        String sway = way.getText().toString().trim();
        int wayTime = 0;
        if (!TextUtils.isEmpty(sway))
            wayTime = Integer.valueOf(sway);
        String sthink = think.getText().toString().trim();
        int thinkTime = 0;
        if (!TextUtils.isEmpty(sthink))
            thinkTime = Integer.valueOf(sthink);

        String sbreath = breath.getText().toString().trim();
        int breathTime = 0;
        if (!TextUtils.isEmpty(sbreath))
            breathTime = Integer.valueOf(sbreath);

        // The limit comes from costTimeText, which setData() filled from the exercise's cost time.
        int sumTime = Integer.valueOf(costTimeText.getText().toString().trim());
        return cleanTime + wayTime + breathTime + thinkTime > sumTime;
    }

    /**
     * First step of the upload chain; only its success callback starts the finish-image upload, so
     * the two uploads run one after the other.
     */
    private void uploadStartImage() {
        SaveCallback startSaveCallback = new SaveCallback() {

            @Override
            public void done(AVException e) {
                if (e == null) {
                    uploadFinishImage();
                } else {
                    submitButton.setProgress(ERROR_STATE_PROGRESS);
                    String message = ExceptionHelper
                            .turnErrorMessage(e, EditExerciseActivity.this);
                    toast(message);
                }
            }

        };
        try {
            // The file is read from the URI's path on local storage; an IOException ends the chain
            // at once with the error state.
            mStart = AVFile.withAbsoluteLocalPath("startImage.jpeg", mStartUri.getPath());
            mStart.saveInBackground(startSaveCallback);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getLocalizedMessage());
            submitButton.setProgress(ERROR_STATE_PROGRESS);
            toast(R.string.err_retry);
        }
    }

    /**
     * Called only after the start image has been saved; it relies on mFinishUri being set whenever
     * mStartUri is, and on success moves on to saveExercise().
     */
    private void uploadFinishImage() {
        SaveCallback finishSaveCallback = new SaveCallback() {

            @Override
            public void done(AVException e) {
                if (e == null) {
                    saveExercise();
                } else {
                    submitButton.setProgress(ERROR_STATE_PROGRESS);
                    String message = ExceptionHelper
                            .turnErrorMessage(e, EditExerciseActivity.this);
                    toast(message);
                }
            }
        };
        try {
            mFinish = AVFile.withAbsoluteLocalPath("stopImage.jpeg", mFinishUri.getPath());
            mFinish.saveInBackground(finishSaveCallback);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getLocalizedMessage());
            submitButton.setProgress(ERROR_STATE_PROGRESS);
            toast(R.string.err_retry);
        }

    }

    /**
     * Copies only non-empty form fields onto the exercise, so clearing a field in the form keeps
     * the old stored value.
     */
    private void saveExercise() {
        if (mExercise == null) {
            LogUtil.e(TAG, "mExercise is null");
        } else {
            if (!TextUtils.isEmpty(way.getText().toString()))
                mExercise.setWay(way.getText().toString());
            if (!TextUtils.isEmpty(think.getText().toString()))
                mExercise.setThink(think.getText().toString());
            if (!TextUtils.isEmpty(breath.getText().toString()))
                mExercise.setBreath(breath.getText().toString());
            if (!TextUtils.isEmpty(clean.getText().toString()))
                mExercise.setClean(clean.getText().toString());
            if (!TextUtils.isEmpty(realise.getText().toString()))
                mExercise.setRealise(realise.getText().toString());
            if (!TextUtils.isEmpty(location.getText().toString()))
                mExercise.setLocal(location.getText().toString());
            // Image files are attached only after the uploads ran, which submit() ties to
            // mStartUri being non-null.
            if (mStartUri != null) {
                mExercise.put("startImage", mStart);
                mExercise.setStartImageUri(mStartUri);
                mExercise.put("stopImage", mFinish);
                mExercise.setStopImageUri(mFinishUri);
            }

            mExercise.put("startDate", new Date(mStartTime));
            mExercise.setStartTime(mStartTime);

            // The stop time is the start plus the cost in minutes turned into milliseconds; for
            // example, a 30-minute cost adds 1000*60*30 = 1,800,000 ms.
            mExercise.put("stopDate", new Date(mStartTime + 1000 * 60 * mCostTime));
            mExercise.setStopTime(mStartTime + 1000 * 60 * mCostTime);

            mExercise.setCostTime(mCostTime);
            // Month and year come from the current date, not the start time, and must match what
            // fetchMyGrows() queries.
            mExercise.setMonth(TimeHelper.getCurrentMonth());
            mExercise.setYear(TimeHelper.getCurrentYear());
            // The owner is the current session user, which fetchMyGrows() also uses to find this
            // user's monthly records.
            mExercise.put("owner", AVUser.getCurrentUser());

            mExercise.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        // The chain continues: fetchMyGrows, then updateMyGrow, then getUserInfo,
                        // then updateUserInfo, then delayIntent.
                        fetchMyGrows();
                    } else {
                        String message = ExceptionHelper.turnErrorMessage(e,
                                EditExerciseActivity.this);
                        toast(message);
                        submitButton.setProgress(ERROR_STATE_PROGRESS);
                    }
                }
            });
        }
    }


    /**
     * The current user is replaced by logging in again with the stored name and password.
     * updateUserInfo() then works on the returned user; a failed log-in keeps the current user.
     */
    private void getUserInfo() {

        AVUser.logInInBackground(User.getName(this), User.getPwd(this),
                new LogInCallback<AVUser>() {
                    public void done(AVUser avUser, AVException e) {
                        if (e == null) {
                            updateUserInfo(avUser);
                        } else {
                            submitButton.setProgress(ERROR_STATE_PROGRESS);
                            String message = ExceptionHelper
                                    .turnErrorMessage(e, EditExerciseActivity.this);
                            toast(message);
                        }
                    }
                });
    }

    /**
     * Starts from the user's stored totals and replaces each one with the exercise's value when
     * that string is non-empty. These are replaced, not added. Success turns the button to its
     * success state and schedules the move to the detail screen.
     */
    private void updateUserInfo(AVUser user) {
        int sustainTime = user.getInt("sustainTime");
        int think = user.getInt("think");
        int way = user.getInt("way");
        int breath = user.getInt("breath");
        int clean = user.getInt("clean");

        // The exercise holds these numbers as strings, which are parsed here and stored on the
        // user as ints.
        if (!TextUtils.isEmpty(mExercise.getString("sustainTime")))
            sustainTime = Integer.valueOf(mExercise.getString("sustainTime"));
        if (!TextUtils.isEmpty(mExercise.getString("think")))
            think = Integer.valueOf(mExercise.getString("think"));
        if (!TextUtils.isEmpty(mExercise.getString("way")))
            way = Integer.valueOf(mExercise.getString("way"));
        if (!TextUtils.isEmpty(mExercise.getString("breath")))
            breath = Integer.valueOf(mExercise.getString("breath"));
        if (!TextUtils.isEmpty(mExercise.getString("clean")))
            clean = Integer.valueOf(mExercise.getString("clean"));

        LogUtil.d(TAG, user.getSessionToken());
        user.put("sustainTime", sustainTime);
        user.put("think", think);
        user.put("way", way);
        user.put("breath", breath);
        user.put("clean", clean);
        user.saveInBackground(new SaveCallback() {

            @Override
            public void done(AVException e) {
                if (e == null) {
                    submitButton.setProgress(SUCCESS_STATE_PROGRESS);
                    delayIntent();
                } else {
                    String message = ExceptionHelper.turnErrorMessage(e,
                            EditExerciseActivity.this);
                    toast(message);
                    submitButton.setProgress(ERROR_STATE_PROGRESS);
                }
            }
        });

    }

    /**
     * Finds this user's MyGrow records for the current year and month, oldest first, so that
     * updateMyGrow can tell from the count which record to write.
     */
    private void fetchMyGrows() {
        final AVQuery<AVObject> query = AVQuery.getQuery("MyGrow");
        query.whereEqualTo("owner", AVUser.getCurrentUser());
        query.whereEqualTo("year", TimeHelper.getCurrentYear());
        query.whereEqualTo("month", TimeHelper.getCurrentMonth());
        // Ascending order by creation makes list.get(1) the second record, the one that
        // updateMyGrow overwrites when two exist.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {

            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    LogUtil.d(TAG, "list.size():" + list.size());
                    updateMyGrow(list.size(), list);
                } else {
                    String message = ExceptionHelper
                            .turnErrorMessage(e, EditExerciseActivity.this);
                    toast(message);
                    submitButton.setProgress(ERROR_STATE_PROGRESS);
                }

            }
        });

    }

    /**
     * With no record this month, it creates a "first" one; with one, it creates a "last" one. With
     * exactly two, it reuses the second record's id, so saving overwrites that "last" entry. With
     * three or more, no branch matches and a new record without a state is saved.
     */
    private void updateMyGrow(int size, List<AVObject> list) {
        AVObject grow = new AVObject("MyGrow");
        grow.put("owner", AVUser.getCurrentUser());
        grow.put("year", TimeHelper.getCurrentYear());
        grow.put("month", TimeHelper.getCurrentMonth());
        // The record points at the saved exercise, which by now has a cloud id from
        // saveExercise().
        grow.put("object", mExercise);
        if (size == 0) {
            grow.put("state", "first");
        } else if (size == 1) {
            grow.put("state", "last");
        } else if (size == 2) {
            grow.put("state", "last");
            grow.setObjectId(list.get(1).getObjectId());
        }

        grow.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    getUserInfo();
                } else {
                    String message = ExceptionHelper.turnErrorMessage(e,
                            EditExerciseActivity.this);
                    toast(message);
                    submitButton.setProgress(ERROR_STATE_PROGRESS);
                }
            }
        });

    }

    /**
     * The 800 ms wait leaves the success state visible before the detail screen opens; this
     * activity is not finished here.
     */
    private void delayIntent() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The caller name is passed as the third argument so the detail screen receives it
                // together with the exercise.
                ExerciseDetailActivity.actionStart(EditExerciseActivity.this, mExercise,
                        "EditExerciseActivity");
            }
        }, 800);
    }

    /**
     * These four plain Android location callbacks are required by the listener interface but are
     * left empty; results are handled in the AMap overload.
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means a usable fix; a null location or any other code shows the
        // locate-error text instead.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            String local = "";
            // Province, city and district are joined with no separator and null parts are skipped;
            // for example, province "A", city null and district "C" give "AC".
            if (amapLocation.getProvince() != null)
                local = amapLocation.getProvince();
            if (amapLocation.getCity() != null)
                local += amapLocation.getCity();
            if (amapLocation.getDistrict() != null)
                local += amapLocation.getDistrict();
            location.setText(local);
        } else {
            location.setText(getString(R.string.locate_error));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the proxy stops the location request begun in init(), so no callback reaches
        // this activity after it is gone.
        mLocationManagerProxy.destroy();
    }
}
