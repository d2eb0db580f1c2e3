/*
 * Shows the signed-in user's "MyGrow" records, newest first, in a grid. onCreate binds the grid to
 * an adapter over mGrowDatas and then starts getData. getData's background query refills that same
 * list and tells the adapter to redraw. Query errors become a toast instead of changing the list.
 */
package me.lanvitia.yoga.activity;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.adapter.GrowGridAdapter;
import me.lanvitia.yoga.bean.MonthSection;
import me.lanvitia.yoga.utils.ExceptionHelper;

/**
 * 我的成长：每月第一次和最后一次练习的照片
 */
public class GrowActivity extends ToolbarActivity {

    @Bind(R.id.growGrid)
    GridView growGrid;

    /**
     * The adapter keeps this list instance, so results must be copied into it rather than assigned
     * as a new list.
     */
    private ArrayList<AVObject> mGrowDatas = new ArrayList<>();
    private GrowGridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_grow);
        // Starts with an empty MonthSection list; only mGrowDatas is filled later.
        mAdapter = new GrowGridAdapter(this, R.layout.item_grow, mGrowDatas, new ArrayList<MonthSection>());
        growGrid.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        AVQuery<AVObject> query = AVQuery.getQuery("MyGrow");
        // Filters on the current user; the result list depends on who is signed in when the query
        // runs.
        query.whereEqualTo("owner", AVUser.getCurrentUser());
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // Clearing first means a repeated load replaces the rows instead of appending
                    // duplicates.
                    mGrowDatas.clear();
                    mGrowDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Leaves the previous rows on screen and shows the mapped error text.
                    toast(ExceptionHelper.turnErrorMessage(e, GrowActivity.this));
                }
            }
        });
    }
}
