package me.lanvitia.yoga.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;

/**
 * An activity whose layout holds a Toolbar with id toolbar, used as the action bar with an up
 * arrow that closes the screen.
 */
public class ToolbarActivity extends BaseActivity {

    protected Toolbar mToolbar;
    private List<View> mExtraViews = new ArrayList<>();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void addExtraView(View view) {
        mToolbar.addView(view);
        mExtraViews.add(view);
    }

    public void removeAllExtraView() {
        for (View view : mExtraViews) {
            mToolbar.removeView(view);
        }
        mExtraViews.clear();
    }
}
