/*
 * Common fragment base that logs lifecycle steps under the subclass's simple class name and offers
 * short toast helpers.
 */
package me.lanvitia.yoga.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import me.lanvitia.yoga.utils.LogUtil;

public class BaseFragment extends Fragment {
    /**
     * getClass returns the runtime subclass, so an AlbumFragment logs under the tag AlbumFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "Fragment onCreate");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "Fragment onCreateView");
        // Returns whatever the Fragment default returns; subclasses that inflate their own layout
        // override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "Fragment onStop");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "Fragment onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "Fragment onDestroy");
    }

    /**
     * Both helpers use getActivity as the context, so they need the fragment to be attached to an
     * activity.
     */
    protected void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void toast(int resId) {
        // The resource id is resolved to text through the activity before the toast is shown.
        Toast.makeText(getActivity(), getActivity().getString(resId), Toast.LENGTH_SHORT).show();
    }
}
