/*
 * Hosts four tab pages, for exercise, record, notes and settings, under a TabBar, creating each
 * fragment the first time its tab is chosen and later hiding and showing the same instance. The
 * starting tab comes from the "section" intent extra. Creation may show a weekly reminder dialog
 * driven by the time and alert flag kept in User. The exercise fragment's status and start time
 * are written to PreferencesUtil in onStop and read back in onRestart. Back needs a second press
 * within two seconds to exit the application.
 */
package me.lanvitia.yoga.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.fragment.ExerciseFragment;
import me.lanvitia.yoga.fragment.NoteListFragment;
import me.lanvitia.yoga.fragment.RecordFragment;
import me.lanvitia.yoga.fragment.SettingsFragment;
import me.lanvitia.yoga.utils.PreferencesUtil;
import me.lanvitia.yoga.utils.User;
import me.lanvitia.yoga.widget.TabBar;

public class MainActivity extends ToolbarActivity implements TabBar.OnTabClickListener {

    @Bind(R.id.tabBar)
    TabBar tabBar;
    private FragmentManager mFragmentManager;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * only warn.
     */
    private long mExitTime = 0;

    private ExerciseFragment exerciseFragment;
    private RecordFragment recordFragment;
    private NoteListFragment noteListFragment;
    private SettingsFragment settingsFragment;
    /**
     * The initializer runs while the four fragment fields are still null, so every slot starts
     * null; setFragmentSelected fills the slots, and only slot 0 also updates its named field.
     */
    private Fragment[] mFragments = {exerciseFragment, recordFragment, noteListFragment, settingsFragment};
    private int mSection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // init stores the section extra into mSection before setFragmentSelected uses it below.
        init();

        mFragmentManager = getSupportFragmentManager();

        setFragmentSelected(mSection);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        tabBar.setOnTabClickListener(this);
        // A missing extra selects tab 0.
        mSection = getIntent().getIntExtra("section", 0);
        if (isSeventhDay()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.update_body_info);
            builder.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // OK stores now as the new time and clears the alert flag, so isSeventhDay
                    // turns true again only after another full week.
                    Long time = System.currentTimeMillis();
                    User.setTime(MainActivity.this, time);
                    User.setIsAlert(MainActivity.this, false);
                }
            });
            builder.create().show();
        }
    }

    /**
     * @return 距保存的时间已满一周且尚未提醒过
     */
    private boolean isSeventhDay() {
        Long loginTime = User.getTime(this);
        // E.g. a stored time eight days ago with the alert flag unset gives true; six days ago, or
        // the flag set, gives false.
        return System.currentTimeMillis() - loginTime >= DateUtils.WEEK_IN_MILLIS && !User.isAlert(this);
    }

    private void setFragmentSelected(int position) {
        tabBar.setTabSelection(position);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every created fragment is hidden first, so after commit only the chosen one is visible;
        // a position outside 0–3 leaves all of them hidden.
        hideFragments(transaction);
        switch (position) {
            case 0:
                setTitle(getString(R.string.start));
                // The first visit adds the fragment under a tag; later visits only show the
                // existing instance, keeping its state.
                if (mFragments[0] == null) {
                    mFragments[0] = exerciseFragment = new ExerciseFragment();
                    transaction.add(R.id.content, mFragments[0], "exerciseFragment");
                } else {
                    transaction.show(mFragments[0]);
                }
                break;
            case 1:
                setTitle(getString(R.string.blogs));
                if (mFragments[1] == null) {
                    mFragments[1] = new RecordFragment();
                    transaction.add(R.id.content, mFragments[1], "recordFragment");
                } else {
                    transaction.show(mFragments[1]);
                }
                break;
            case 2:
                setTitle(getString(R.string.notes));
                if (mFragments[2] == null) {
                    mFragments[2] = new NoteListFragment();
                    transaction.add(R.id.content, mFragments[2], "noteListFragment");
                } else {
                    transaction.show(mFragments[2]);
                }
                break;
            case 3:
                setTitle(getString(R.string.setting));
                if (mFragments[3] == null) {
                    mFragments[3] = new SettingsFragment();
                    transaction.add(R.id.content, mFragments[3], "settingsFragment");
                } else {
                    transaction.show(mFragments[3]);
                }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : mFragments) {
            if (fragment != null)
                transaction.hide(fragment);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the exercise fragment's state is persisted, and only once tab 0 has been opened,
        // since that is the sole place exerciseFragment is set.
        if (exerciseFragment != null) {
            PreferencesUtil.init(MainActivity.this);
            PreferencesUtil.commitInt("status", exerciseFragment.mStatus);
            PreferencesUtil.commitLong("startTime", exerciseFragment.mStartTime);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (exerciseFragment != null) {
            PreferencesUtil.init(MainActivity.this);
            // With nothing saved, the defaults give not-started status and a start time of 0.
            exerciseFragment.mStatus = PreferencesUtil.getInt("status", exerciseFragment.STATUS_NOT_STARTED);
            exerciseFragment.mStartTime = PreferencesUtil.getLong("startTime", 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return false;
    }

    public void exitApp() {
        // The first press, or one more than 2000 ms after the last warning, shows a toast and
        // records the time; a press within 2000 ms exits through the application instance.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            toast("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            CustomizeApplication.getInstance().exit();
        }
    }

    @Override
    public void onTabClick(int tabPosition) {
        // Tab clicks go through the same path as the initial selection, updating title, tab
        // highlight and visible fragment.
        setFragmentSelected(tabPosition);
    }
}
