/*
 * Keeps a running exercise-session timer for clients that bind to it. A client binds, gets the
 * service through ExerciseBinder.getService, and calls start with a start time and URI. A posted
 * Runnable then fires every second, adding 1000 to mStartTime and one to mCostTime. reStart stops
 * the ticks and resets all four session fields. onDestroy also stops the ticks.
 */
package me.lanvitia.yoga.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import me.lanvitia.yoga.utils.LogUtil;

public class ExerciseService extends BaseService{

    /**
     * These two codes only tell the states apart; their numeric values are not used in any
     * calculation.
     */
    private final int STATUS_NOT_STARTED = 100;
    private final int STATUS_EXERCISING = 101;
    private int mStatus = STATUS_NOT_STARTED;
    private Long mStartTime = 0L;
    /**
     * Counts elapsed seconds. After three ticks it is 3, and mStartTime has grown by 3000.
     */
    private int mCostTime = 0;
    private Uri mStartUri = null;

    private Handler mHandler;
    private Runnable mTimingRunnable;
    public Long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(Long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public int getmCostTime() {
        return mCostTime;
    }

    public void setmCostTime(int mCostTime) {
        this.mCostTime = mCostTime;
    }

    public Uri getmStartUri() {
        return mStartUri;
    }

    public void setmStartUri(Uri mStartUri) {
        this.mStartUri = mStartUri;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }


    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG,"onBind");
        return new ExerciseBinder();
    }

    public class ExerciseBinder extends Binder {
        public ExerciseService getService(){
            return ExerciseService.this;
        }

    }

    public void start(Long startTime,Uri startUri){
        LogUtil.d(TAG,"start");
        mStatus = STATUS_EXERCISING;
        this.mStartUri = startUri;
        this.mStartTime = startTime;
        this.mCostTime = 0;
        // A session already ticking stops, so only one tick loop runs.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimingRunnable);
        }
        // The no-argument Handler uses the looper of the thread calling start, so the ticks and
        // the field updates run on that thread.
        mHandler = new Handler();
        mTimingRunnable = new Runnable() {
            @Override
            public void run() {
                mStartTime += 1000;
                mCostTime++;
                // Reposting itself keeps the loop going until removeCallbacks clears the pending
                // post.
                mHandler.postDelayed(this,1000);
            }
        };

        mHandler.postDelayed(mTimingRunnable,1000);

    }

    public void reStart(){
        LogUtil.d(TAG,"restart");
        // mHandler is still null if start was never called.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimingRunnable);
        }
        mStatus = STATUS_NOT_STARTED;
        this.mStartUri = null;
        this.mStartTime = 0L;
        this.mCostTime = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimingRunnable);
        }
    }
}
