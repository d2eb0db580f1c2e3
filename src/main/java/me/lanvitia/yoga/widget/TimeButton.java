/*
 * A button that counts down 60 seconds after start(), showing the remaining seconds while
 * disabled, then re-enables with the re_send text. cancel() stops the countdown and restores the
 * send_im text. One CountDownTimer is created in each constructor and reused by start().
 */
package me.lanvitia.yoga.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import me.lanvitia.yoga.R;

public class TimeButton extends Button{

	private CountDownTimer mTimer;
	
	public TimeButton(Context context) {
		super(context);
		 setTimer();
	}
	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTimer();
	}
	public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTimer();
	}

	public void start(){
		if(mTimer!=null){
			mTimer.start();
		}
	}
	public void cancel(){
		if(mTimer!=null){
			mTimer.cancel();
		}
		setText(R.string.send_im);
		setClickable(true);
		setEnabled(true);
	}
	/**
	 * Blocks clicks but leaves the enabled state unchanged. Only onFinish or cancel() makes the
	 * button clickable again.
	 */
	public void setSendStart(){
		setClickable(false);
		setText(R.string.sending);
	}
	private void setTimer() {
		// The timer runs 60,000 ms in total and ticks every 1,000 ms. Integer division truncates,
		// so 59,400 ms left shows as 59 followed by the R.string.s suffix.
		mTimer=new CountDownTimer(60000,1000) {
			@Override
			public void onTick(long msUntilFinished) {
				setEnabled(false);
				setClickable(false);
				setText(msUntilFinished/1000+getContext().getString(R.string.s));
			}

			@Override
			public void onFinish() {
				setClickable(true);
				setEnabled(true);
				setText(R.string.re_send);
			}
		};
	}
}
