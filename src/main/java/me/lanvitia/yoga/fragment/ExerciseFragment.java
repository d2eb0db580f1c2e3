/*
 * Times one exercise session between a start photo and a finish photo. Tapping the start image
 * opens a camera or album chooser, and an OK result in onActivityResult stamps mStartTime and
 * calls start(). start() enables the finish image and schedules a Handler runnable that refreshes
 * the clock and elapsed-minute labels every second. Confirming the finish dialog asks for a second
 * photo, after which finish() hands an Exercise to EditExerciseActivity and reset() returns to the
 * not-started state. The timer is removed in onStop and onDestroyView and restarted in onResume,
 * and the start time is written to preferences so init can resume a session.
 */
package me.lanvitia.yoga.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.activity.EditExerciseActivity;
import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.utils.FileUtils;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.PreferencesUtil;

/**
 * 运动计时Fragment
 *
 */
public class ExerciseFragment extends BaseFragment {

    @Bind(R.id.startImage)
    SimpleDraweeView mStartImage;

    @Bind(R.id.finishImage)
    SimpleDraweeView mFinishImage;

    @Bind(R.id.startTime)
    TextView mStartTimeText;

    @Bind(R.id.costTime)
    TextView mCostTimeText;

    @Bind(R.id.currentTime)
    TextView mCurrentTimeText;

    /**
     * Created by the first start() call and reused after that; it is bound to the looper of the
     * thread that first calls start().
     */
    private Handler mHandler;

    private Runnable mTimingRunnable;

    /**
     * Holds either STATUS_NOT_STARTED or STATUS_EXERCISING, and reset() and start() are its only
     * writers.
     */
    public int mStatus;
    public final int STATUS_NOT_STARTED = 100;
    public final int STATUS_EXERCISING = 101;


    /**
     * Epoch milliseconds taken when the start photo returned; reset() puts it back to 0.
     */
    public Long mStartTime = 0L;

    /**
     * Whole minutes since mStartTime, truncated; for example 150000 ms elapsed gives 2.
     */
    private int mCostTime = 0;

    /**
     * Latest wall-clock snapshot in milliseconds, refreshed by start() and by each tick.
     */
    private Long mCurrentTime = 0L;

    /**
     * The file the camera writes into. It is kept in the saved state so the camera result can
     * still build its Uri if the fragment was recreated meanwhile.
     */
    private File mPhotoFile = null;

    // 打开相机/相册时传递的flags
    private static final int GET_PICTURE_FROM_ALBUM_START = 200;
    /**
     * The 2xx codes mark photos for the start image and the 3xx codes mark photos for the finish
     * image; onActivityResult switches on them.
     */
    private static final int GET_PICTURE_FROM_CAMERA_START = 201;
    private static final int GET_PICTURE_FROM_ALBUM_FINISH = 300;
    private static final int GET_PICTURE_FROM_CAMERA_FINISH = 301;

    // 结果Uri
    private Uri mStartUri = null;
    /**
     * Set only from OK photo results; reset() leaves both Uris as they are.
     */
    private Uri mFinishUri = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);

        // Binding has to come before init, because reset() inside it writes to the bound views.
        ButterKnife.bind(this, view);

        init(savedInstanceState);

        LogUtil.d(TAG, "onCreateView --");
        return view;
    }

    /**
     * reset() runs first so every view shows defaults. Only an exercising state resumes, and its
     * start time is read from preferences, which onStop and onActivityResult write. The camera's
     * target file comes back from the saved state.
     */
    private void init(Bundle savedInstanceState) {
        reset();
        if (savedInstanceState == null) {
            return;
        }
        mPhotoFile = (File) savedInstanceState.getSerializable("photoFile");
        int status = savedInstanceState.getInt("status");
        if (status == STATUS_EXERCISING) {
            // The start time comes from preferences here rather than from the bundle.
            mStartTime = PreferencesUtil.getLong("startTime", null);
            start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // init reads only photoFile and status back from the bundle, so this startTime entry is
        // not read in this class.
        outState.putLong("startTime", mStartTime);
        outState.putInt("status", mStatus);
        outState.putSerializable("photoFile", mPhotoFile);
    }

    @OnClick(R.id.startImage)
    void startImageOnClick(View view) {
        LogUtil.i(TAG, "startImageOnClick");
        LogUtil.i(TAG, "mStatus:" + mStatus);
        // While a session runs, the tap offers a restart; before one starts, it opens the
        // start-photo chooser.
        if (mStatus == STATUS_EXERCISING) {
            showRestartDialog();
        } else if (mStatus == STATUS_NOT_STARTED) {
            selectedPicture(view);
        }
    }

    @OnClick(R.id.finishImage)
    void finishImageOnClick(View view) {
        // Reachable only while exercising, because reset() makes the finish image unclickable and
        // start() makes it clickable.
        showFinishDialog();
    }

    private void reset() {
        mStatus = STATUS_NOT_STARTED;
        LogUtil.d(TAG, "mStatus:" + mStatus);
        mCostTimeText.setText("00");
        mStartTimeText.setText("00:00");
        mCurrentTimeText.setText("00:00:00");
        mStartTime = 0L;
        mCostTime = 0;
        // Both are null until the first start(), so reset() from init can run before any timer
        // exists.
        if (mHandler != null && mTimingRunnable != null) {
            mHandler.removeCallbacks(mTimingRunnable);
        }
        setStartInitImage();
        setStopInitImage();
        // Dimmed and unclickable until start() restores full opacity.
        mFinishImage.setAlpha(0.4f);
        mFinishImage.setClickable(false);
    }

    private void setStartInitImage() {
        PreferencesUtil.init(getActivity());
        // A stored language of 0 selects the zh placeholder; any other value selects the en one.
        int language = PreferencesUtil.getInt("language", 0);
        if (language == 0) {

            mStartImage.setImageURI(Uri.parse("res://me.lanvitia.yoga/" + R.drawable.photo_start_zh));
        } else {
            mStartImage.setImageURI(Uri.parse("res://me.lanvitia.yoga/" + R.drawable.photo_start_en));

        }
    }
    private void setStopInitImage() {
        PreferencesUtil.init(getActivity());
        int language = PreferencesUtil.getInt("language", 0);
        if (language == 0) {

            mFinishImage.setImageURI(Uri.parse("res://me.lanvitia.yoga/" + R.drawable.photo_finish_zh));
        } else {
            mFinishImage.setImageURI(Uri.parse("res://me.lanvitia.yoga/" + R.drawable.photo_finish_en));

        }
    }

    private void selectedPicture(final View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // The view that was passed decides both the title and which request codes the choices use.
        // Any other view returns without showing a dialog.
        if (view.equals(mStartImage)) {
            dialogBuilder.setTitle(getString(R.string.post_photo_first));
        } else if (view.equals(mFinishImage)) {
            dialogBuilder.setTitle(getString(R.string.post_photo_final));
        } else {
            return;
        }

        String[] items = {getActivity().getString(R.string.camera), getActivity().getString(R.string.photo)};

        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is the index into items, so 0 is the camera and 1 is the album.
                if (which == 0) {
                    if (view.equals(mStartImage)) {
                        pictureFromCamera(GET_PICTURE_FROM_CAMERA_START);
                    } else if (view.equals(mFinishImage)) {
                        pictureFromCamera(GET_PICTURE_FROM_CAMERA_FINISH);
                    }

                } else if (which == 1) {
                    if (view.equals(mStartImage)) {
                        pictureFromAlbum(GET_PICTURE_FROM_ALBUM_START);
                    } else if (view.equals(mFinishImage)) {
                        pictureFromAlbum(GET_PICTURE_FROM_ALBUM_FINISH);
                    }
                }

            }
        });
        dialogBuilder.create().show();
    }

    private void pictureFromAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    private void pictureFromCamera(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only if some activity can handle capture and the file was
        // created; otherwise nothing happens and no result arrives.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                mPhotoFile = FileUtils.createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                mPhotoFile = null;
            }
            if (mPhotoFile != null) {
                // EXTRA_OUTPUT makes the camera write into mPhotoFile, which is why the camera
                // cases in onActivityResult build their Uri from that file and never read data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
        Log.e("888", "-------------------------" + mPhotoFile);

    }

    private void showRestartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.restart_comfirm));

        builder.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Drops the running session without recording anything.
                reset();
                dialog.dismiss();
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

    private void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.finish_comfirm));

        builder.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming only opens the finish-photo chooser. The session ends in finish()
                // once that photo comes back OK.
                selectedPicture(mFinishImage);
                dialog.dismiss();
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

    private void finish() {
        // Ticks are stopped before the Exercise takes mCostTime, so the value cannot change while
        // it is being copied.
        mHandler.removeCallbacks(mTimingRunnable);
        Exercise exercise = new Exercise();
        exercise.setStartImageUri(mStartUri);
        exercise.setStopImageUri(mFinishUri);
        exercise.setStartTime(mStartTime);
        exercise.setCostTime(mCostTime);
        LogUtil.d(TAG, "costTime:" + (mCurrentTime - mStartTime));
        EditExerciseActivity.actionStart(getActivity(), exercise);
        // reset() runs after the editor is launched, so the fragment is ready for a new session.
        reset();
    }

    private void start() {
        mStatus = STATUS_EXERCISING;
        LogUtil.d(TAG, "mStatus:" + mStatus);
        setStopInitImage();
        mFinishImage.setAlpha(1.0f);
        mFinishImage.setClickable(true);
        // After recreation mStartUri is null, so the placeholder set by reset() stays.
        if (mStartUri != null) {
            mStartImage.setImageURI(mStartUri);
        }
        mCurrentTime = System.currentTimeMillis();
        // Elapsed minutes are computed at once so finish() has a value even before the first tick;
        // for example start 10:00:00 and now 10:02:30 gives 150000 / 60000 = 2.
        mCostTime = (int) ((mCurrentTime - mStartTime) / 60000);
        String startTime =new SimpleDateFormat("HH:mm").format(mStartTime);
        mStartTimeText.setText(startTime);
        // Removing the old runnable keeps repeated start() calls, such as from onResume, from
        // stacking several tick loops.
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacks(mTimingRunnable);
        }
        mTimingRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows the previous snapshot plus one second, then takes a fresh reading from the
                // real clock so the minute count does not drift.
                mCurrentTime += 1000;
                String currentTime = new SimpleDateFormat("HH:mm:ss").format(mCurrentTime);
                mCurrentTimeText.setText(currentTime);
                mCurrentTime = System.currentTimeMillis();
                mCostTime = (int) ((mCurrentTime - mStartTime) / 60000);
                mCostTimeText.setText("" + mCostTime);
                // The runnable reposts itself every second until removeCallbacks stops it.
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(mTimingRunnable, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, so the status stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GET_PICTURE_FROM_ALBUM_START:
                    // The album Uri is passed through FileUtils.convertUri before use.
                    mStartUri = data.getData();
                    mStartUri = FileUtils.convertUri(getActivity(), mStartUri);
                    mStartTime = System.currentTimeMillis();
                    start();
                    break;
                case GET_PICTURE_FROM_CAMERA_START:

                    mStartUri = Uri.fromFile(mPhotoFile);
                    mStartTime = System.currentTimeMillis();
                    start();
                    break;
                case GET_PICTURE_FROM_ALBUM_FINISH:
                    mFinishUri = data.getData();
                    mFinishUri = FileUtils.convertUri(getActivity(), mFinishUri);
                    mFinishImage.setImageURI(mFinishUri);
                    finish();
                    break;
                case GET_PICTURE_FROM_CAMERA_FINISH:

                    mFinishUri = Uri.fromFile(mPhotoFile);
                    mFinishImage.setImageURI(mFinishUri);
                    finish();
                    break;
            }
            // Written for every OK result; after a finish result reset() has already zeroed
            // mStartTime, so 0 is what gets stored.
            PreferencesUtil.commitLong("startTime", mStartTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a running session is persisted, and its timer is halted while the fragment is
        // stopped.
        if (mStatus == STATUS_EXERCISING) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mTimingRunnable);
            }
            PreferencesUtil.commitLong("startTime", mStartTime);
            PreferencesUtil.commitInt("status", mStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStatus == STATUS_EXERCISING) {
            // Restarts ticking from the same mStartTime, so the minute count catches up with the
            // time spent stopped.
            start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The runnable writes to the view fields that unbind nulls, so it is removed here as well.
        ButterKnife.unbind(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimingRunnable);
        }
        LogUtil.d(TAG, "onDestroyView --");
    }
}
