/*
 * Dialog with a province wheel and a city wheel. onCreateView inflates and binds the views, then
 * splits the area string array into parallel province and city arrays. It shows the first
 * province's cities, and only then starts listening for province changes. Each province change
 * swaps the city wheel's adapter. ok reports the chosen pair to the listener, if one is set, and
 * closes the dialog.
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

import java.util.Arrays;

import me.lanvitia.yoga.R;

/**
 * 选择地区：省份滚轮和随省份变化的城市滚轮
 */
public class SelecteAreaFragment extends DialogFragment implements OnWheelChangedListener {

    @Bind(R.id.province)
    WheelView province;

    @Bind(R.id.city)
    WheelView city;

    @Bind(R.id.ok)
    Button ok;

    private FinishListener mListener;
    /**
     * Parallel to mCities: index i here is the province whose cities are mCities[i].
     */
    private String mProvinces[];
    private String mCities[][];

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the dialog's content is shown; it removes the dialog's title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_selecte_area, container);
        ButterKnife.bind(this, view);
        initDatas();
        province.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), mProvinces));
        province.setVisibleItems(5);
        city.setVisibleItems(5);
        // Matches the province wheel's starting item 0, so the city wheel is filled before any
        // change arrives.
        updateCities(0);
        // Added after the initial setup, so the setup itself does not trigger a city update.
        province.addChangingListener(this);
        return view;
    }

    /**
     * Each entry of R.array.area is the province followed by its cities, separated by commas.
     */
    private void initDatas() {
        String[] area = getResources().getStringArray(R.array.area);
        mProvinces = new String[area.length];
        mCities = new String[area.length][];
        for (int i = 0; i < area.length; i++) {
            // For example, an entry "A,B,C" gives province "A" and cities {"B","C"}, while an
            // entry with no comma gives an empty city array.
            String[] items = area[i].split(",");
            mProvinces[i] = items[0];
            mCities[i] = Arrays.copyOfRange(items, 1, items.length);
        }
    }

    private void updateCities(int provinceIndex) {
        city.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), mCities[provinceIndex]));
        // Resetting to the first city keeps the city index inside the new, possibly shorter array.
        city.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateCities(newValue);
    }

    @OnClick(R.id.ok)
    void ok() {
        if (mListener != null) {
            int p = province.getCurrentItem();
            // The same index p selects both the province and its city row, and the city wheel's
            // index points into that row.
            mListener.onFinish(mProvinces[p], mCities[p][city.getCurrentItem()]);
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }

    public void setSelectedFinishListener(FinishListener listener) {
        mListener = listener;
    }

    public interface FinishListener {
        public void onFinish(String province, String city);
    }
}
