/*
 * Lets the signed-in user edit their profile and save it to the backend. init fills the views from
 * the current AVUser, and the pickers and dialogs write their choices straight into those views.
 * An avatar taken with the camera or picked from the gallery only lands in mAvatarUri through
 * onActivityResult. Pressing ok logs in again with the stored name and password, uploads the new
 * avatar first if one was chosen, and only then calls update. update copies each view's trimmed
 * text into the user, saves it, and on success swaps in a new ProfileActivity after a short delay.
 */
package me.lanvitia.yoga.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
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

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.fragment.SelecteAreaFragment;
import me.lanvitia.yoga.fragment.SelecteBooldFragment;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.FileUtils;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.User;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

/**
 * toast and TAG are not declared here and are inherited from the superclass chain.
 */
public class EditProfileActivity extends ToolbarActivity {

    /**
     * Request codes that tell onActivityResult which image source answered; they only need to
     * differ from each other.
     */
    private static final int GET_PICTURE_FROM_ALBUM = 200;
    private static final int GET_PICTURE_FROM_CAMERA = 201;
    /**
     * The file the camera app writes into. It is set just before the camera starts and read back
     * in onActivityResult, which is why it is kept across recreation.
     */
    private File mPhotoFile = null;
    /**
     * Non-null once a new avatar has been picked, which makes submitProfile upload it before
     * saving the profile.
     */
    private Uri mAvatarUri = null;
    /**
     * Set by updateAvatar; update attaches it to the user only when it is non-null.
     */
    private AVFile mAvatarFile = null;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.nickName)
    EditText nickName;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.age)
    EditText age;
    @Bind(R.id.bloodType)
    TextView bloodType;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.height)
    EditText height;
    @Bind(R.id.weight)
    EditText weight;
    @Bind(R.id.liupai)
    EditText liupai;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.ok)
    CircularProgressButton ok;
    @Bind(R.id.sign)
    EditText sign;
    /**
     * Starts as the cached current user and is replaced by the freshly logged-in user before
     * update writes to it.
     */
    private AVUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Binding must happen before init, because init writes into the bound views.
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_edit_profile);
        init();
        // The camera's target file outlives this screen being recreated while the camera is open.
        if (savedInstanceState != null) {
            mPhotoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a camera result still finds its file after the
        // activity is recreated.
        outState.putSerializable("photoFile", mPhotoFile);
    }


    private void init() {
        // In indeterminate mode, setting INDETERMINATE_STATE_PROGRESS shows a spinner instead of a
        // percentage.
        ok.setIndeterminateProgressMode(true);
        AVFile avatarFile = null;
        String avatarUrl = null;
        mUser = AVUser.getCurrentUser();
        if (AVUser.getCurrentUser() != null) {
            if (TextUtils.isEmpty(User.getAvatar(this))) {
                avatarFile = AVUser.getCurrentUser().getAVFile("avatar");
            } else {
                avatarUrl = User.getAvatar(this);
            }
        }
        if (avatarFile != null) {
            avatarUrl = avatarFile.getUrl();
        }
        if (avatarUrl == null) {
            avatarUrl = "res:///" + R.drawable.icon_default_avatar;
        }
        avatar.setImageURI(Uri.parse(avatarUrl));
        sign.setText(mUser.getString("motto"));
        nickName.setText(mUser.getString("username"));

        age.setText(mUser.getString("age"));
        bloodType.setText(mUser.getString("blood"));
        sex.setText(mUser.getString("sex"));
        birthday.setText(mUser.getString("birth"));
        location.setText(mUser.getString("province"));
        // A height stored as empty or "0" is shown as an empty field rather than the digit 0;
        // weight below follows the same rule.
        if (TextUtils.isEmpty(mUser.getString("height")) || mUser.getString("height").equals("0")) {
            height.setText("");
        } else {
            height.setText(mUser.getString("height"));
        }
        if (TextUtils.isEmpty(mUser.getString("weight")) || mUser.getString("weight").equals("0")) {
            weight.setText("");
        } else {
            weight.setText(mUser.getString("weight"));
        }
        liupai.setText(mUser.getString("liupai"));
        startTime.setText(mUser.getString("startTime"));

    }

    @OnClick(R.id.ok)
    void submitProfile() {
        // The button acts as a toggle: a tap while it shows success or error only resets it to
        // idle, so retrying after an error takes a second tap.
        if (ok.getProgress() != SUCCESS_STATE_PROGRESS && ok.getProgress() != ERROR_STATE_PROGRESS) {
            // Logs in again with the stored credentials, so update writes to the user returned by
            // that login rather than to the cached object.
            AVUser.logInInBackground(User.getName(this), User.getPwd(this), new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser avUser, AVException e) {
                    if (e == null) {
                        ok.setProgress(INDETERMINATE_STATE_PROGRESS);
                        mUser = avUser;
                        // With no new avatar the profile is saved directly; otherwise the upload
                        // runs first and calls update from its callback.
                        if (mAvatarUri == null) {
                            update();
                        } else {
                            updateAvatar();
                        }

                    } else {
                        String msg = ExceptionHelper.turnErrorMessage(e, EditProfileActivity.this);
                        toast(msg);
                        ok.setProgress(ERROR_STATE_PROGRESS);
                    }
                }
            });
        } else {
            ok.setProgress(IDLE_STATE_PROGRESS);
        }

    }

    @OnClick(R.id.bloodType)
    void selectedBloodType() {
        // The fragment reports the chosen value as text, which goes straight into bloodType and is
        // saved from there by update.
        SelecteBooldFragment selecteBooldFragment = new SelecteBooldFragment();
        selecteBooldFragment.setSelectedFinishListener(new SelecteBooldFragment.FinishListener() {
            @Override
            public void onFinish(String msg) {
                bloodType.setText(msg);
            }
        });
        selecteBooldFragment.show(getSupportFragmentManager(), "selected");
    }


    @OnClick(R.id.birthday)
    void selectedBirthday() {
        // The tag "birth" makes DatePickerFragment fill birthday and age; any other tag, such as
        // "StartTime" below, makes it fill startTime.
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "birth");
    }


    @OnClick(R.id.location)
    void selectedLocation() {
        SelecteAreaFragment selecteAreaFragment = new SelecteAreaFragment();
        selecteAreaFragment.setSelectedFinishListener(new SelecteAreaFragment.FinishListener() {
            @Override
            public void onFinish(String province, String city) {
                // Province and city are joined with no separator, and update saves the joined text
                // under "province".
                location.setText(province + city);
            }
        });
        selecteAreaFragment.show(getSupportFragmentManager(), "selected");
    }

    @OnClick(R.id.startTime)
    void selectedStartTime() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "StartTime");
    }

    @OnClick(R.id.sex)
    void selectedSex() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.selecte_sex);
        final String[] items = {getString(R.string.man), getString(R.string.female)};
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the first item, the "man" string; any other index sets the female
                // string. update stores whichever localized text the view then holds.
                if (which == 0) {
                    sex.setText(R.string.man);
                } else {
                    sex.setText(R.string.female);
                }
            }
        });
        dialogBuilder.create().show();

    }

    @OnClick(R.id.avatar)
    void showSelectedDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.update_avatar);
        final String[] items = {getString(R.string.camera), getString(R.string.photo)};
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the camera item, index 1 the gallery item, matching the order in
                // items.
                if (which == 0) {
                    pictureFromCamera(GET_PICTURE_FROM_CAMERA);
                } else {
                    pictureFromAlbum(GET_PICTURE_FROM_ALBUM);
                }
            }
        });
        dialogBuilder.create().show();
    }

    private void pictureFromAlbum(int requestCode) {
        // ACTION_PICK over the external image store lets the user choose an existing picture; its
        // content URI comes back in the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    private void pictureFromCamera(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to take pictures the tap does nothing, not even a toast.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                mPhotoFile = FileUtils.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                mPhotoFile = null;
                toast(R.string.err_retry);
            }
            if (mPhotoFile != null) {
                // With EXTRA_OUTPUT the camera writes the full image into mPhotoFile, so
                // onActivityResult builds the URI from that file rather than from the result
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }


    /**
     * Every field is written, including empty ones, so clearing a view stores an empty string. For
     * example, an empty height is saved as "" and init shows it as empty again.
     */
    private void update() {
        mUser.put("username", nickName.getText().toString().trim());
        mUser.put("sex", sex.getText().toString().trim());
        mUser.put("blood", bloodType.getText().toString().trim());
        mUser.put("age", age.getText().toString().trim());
        mUser.put("birth", birthday.getText().toString().trim());
        mUser.put("province", location.getText().toString().trim());
        mUser.put("height", height.getText().toString().trim());
        mUser.put("weight", weight.getText().toString().trim());
        mUser.put("motto", sign.getText().toString().trim());
        mUser.put("liupai", liupai.getText().toString().trim());
        if (mAvatarFile != null) {
            mUser.put("avatar", mAvatarFile);
        }
        mUser.put("startTime", startTime.getText().toString().trim());
        mUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // Stores the possibly renamed username locally and keeps the stored password,
                    // time and avatar values unchanged.
                    User.saveUser(EditProfileActivity.this, mUser.getUsername(), User.getPwd(EditProfileActivity.this),
                            User.getTime(EditProfileActivity.this), User.getAvatar(EditProfileActivity.this));
                    ok.setProgress(SUCCESS_STATE_PROGRESS);
                    delayFinish();
                } else {
                    String msg = ExceptionHelper.turnErrorMessage(e, EditProfileActivity.this);
                    toast(msg);
                    ok.setProgress(ERROR_STATE_PROGRESS);
                }
            }
        });
    }

    /**
     * Uploads the picked image, then chains into update only if the upload succeeds. A failure at
     * either step sets the error state and shows a message.
     */
    private void updateAvatar() {
        SaveCallback saveCallback = new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    update();
                } else {
                    ok.setProgress(ERROR_STATE_PROGRESS);
                    String msg = ExceptionHelper.turnErrorMessage(e, EditProfileActivity.this);
                    toast(msg);
                }
            }
        };

        try {
            // getPath is read as a local file path, which is why the gallery URI is passed through
            // FileUtils.convertUri in onActivityResult first.
            mAvatarFile = AVFile.withAbsoluteLocalPath("startImage.jpeg", mAvatarUri.getPath());
            mAvatarFile.saveInBackground(saveCallback);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getLocalizedMessage());
            ok.setProgress(ERROR_STATE_PROGRESS);
            toast(R.string.err_retry);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves mAvatarUri as it was, so an earlier choice is still uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_PICTURE_FROM_ALBUM:
                    mAvatarUri = data.getData();
                    mAvatarUri = FileUtils.convertUri(this, mAvatarUri);
                    break;
                case GET_PICTURE_FROM_CAMERA:
                    mAvatarUri = Uri.fromFile(mPhotoFile);
                    break;
                default:
                    break;
            }
            // Only previews the new image; nothing is uploaded until ok is pressed.
            avatar.setImageURI(mAvatarUri);
        }
    }

    private void delayFinish() {
        // The 800 ms delay keeps the success state visible before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes any open ProfileActivity and starts a new one, so the back stack holds a
                // single profile screen after editing.
                CustomizeApplication.getInstance().finishActivity(ProfileActivity.class);
                startActivity(new Intent(EditProfileActivity.this, ProfileActivity.class));
                finish();

            }
        }, 800);

    }

    /**
     * Static so the fragment manager can recreate it without this activity instance. It reaches
     * the views through getActivity() and uses its tag to pick which view to fill.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * The year at the moment the dialog was built, used to compute age when a birthday is
         * picked.
         */
        private int cYear;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            cYear = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month is zero-based
            if (getTag().equals("birth")) {
                TextView textView = getActivity().findViewById(R.id.birthday);
                TextView age = getActivity().findViewById(R.id.age);
                // Age is the difference in years only; for example, picking a date thirty years
                // before the current year sets the age to 30, whatever the month and day.
                age.setText(String.valueOf(cYear - year));
                // The text is not zero-padded; for example, month index 2 and day 5 give
                // "year-3-5".
                textView.setText(year + "-" + (month + 1) + "-" + day);
            } else {
                TextView textView = getActivity().findViewById(R.id.startTime);
                textView.setText(year + "-" + (month + 1) + "-" + day);
            }
        }
    }

}
