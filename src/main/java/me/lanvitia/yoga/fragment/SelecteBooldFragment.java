/*
 * Shows a dialog with no title bar, containing a wheel of four blood types, and reports the chosen
 * type. onCreateView inflates the layout, binds the views, fills the types array and gives it to
 * the wheel's adapter. The OK click reads the wheel's current index into that array and passes the
 * string to the listener set with setSelectedFinishListener. It then dismisses the dialog.
 */
package me.lanvitia.yoga.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.lanvitia.yoga.R;

public class SelecteBooldFragment extends DialogFragment implements
		OnWheelChangedListener {

	@Bind(R.id.boold)
	WheelView blood;

	
	@Bind(R.id.ok)
	Button ok;



	/**
	 * Holds the type passed to the listener on the last OK press, and stays null until then.
	 */
	private String mCurrentType = null;

    private  FinishListener mListener;
	// 血型
	private String mBloodTypes[];

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.fragment_selecte_boold, container);
		ButterKnife.bind(this, view);
		// Must run before the adapter is built, because mBloodTypes is null until it runs and the
		// adapter takes that array.
		initDatas();
		// 给滚轮加入适配器
		blood.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),
				mBloodTypes));

		setWheelStyle();

		return view;
	}

	private void setWheelStyle() {

		blood.setVisibleItems(5);
		blood.setWheelBackground(R.color.window_background);
		blood.setShadowColor(0xFFFFFF, 0xFFFFFF, 0xFFFFFF);

	}

	private void initDatas() {
		// 血型

		mBloodTypes = new String[] { "A", "B", "O", "AB" };

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}


	@OnClick(R.id.ok)
	void ok(){
		if (mListener!=null){
			// The wheel shows exactly the entries of mBloodTypes, so the current index stays within 0
			// to 3.
			mCurrentType = mBloodTypes[blood.getCurrentItem()];
			mListener.onFinish(mCurrentType);
		}


		// Runs even when no listener was set, and in that case the wheel's choice is dropped.
		dismiss();
	}

    public void setSelectedFinishListener(FinishListener listener){
        mListener = listener;
    }

    public interface FinishListener{
        public void onFinish(String blood);
    }
}
