/*
 * Shows one saved exercise that arrives as a Parcelable in the launching Intent, through
 * actionStart. onCreate inflates the layout, binds the views and then calls init, which copies
 * each Exercise value into its view. That order matters: init needs bound views, and binding needs
 * the inflated layout. Tapping edit passes the same Exercise to the editor. The "Tag" extra
 * decides whether finish also closes the editor through the application's activity list.
 */
package me.lanvitia.yoga.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.CircularProgressButton;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.bean.Exercise;

/**
 * 练习详细内容
 */
public class ExerciseDetailActivity extends ToolbarActivity {

    @Bind(R.id.startTimeText)
    TextView startTimeText;
    @Bind(R.id.costTimeText)
    TextView costTimeText;
    @Bind(R.id.way)
    TextView way;
    @Bind(R.id.think)
    TextView think;
    @Bind(R.id.breath)
    TextView breath;
    @Bind(R.id.clean)
    TextView clean;
    @Bind(R.id.realise)
    TextView realise;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.startImage)
    SimpleDraweeView startImage;
    @Bind(R.id.finishImage)
    SimpleDraweeView finishImage;
    @Bind(R.id.edit)
    CircularProgressButton edit;

    /**
     * Read once from the Intent in init and handed unchanged to the editor.
     */
    private Exercise mExercise;
    /**
     * Only the value "EditExerciseActivity" changes the behaviour of finish; null or any other
     * value leaves it as plain finish.
     */
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_exercise_detail);
        init();
    }

    private void init() {
        // The "exercise" extra must be present: every line below dereferences mExercise straight
        // away.
        mExercise = getIntent().getParcelableExtra("exercise");
        mTag = getIntent().getStringExtra("Tag");
        // Formats to minute precision using the device's default locale and time zone.
        startTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mExercise.getStartTime()));
        // Joining with an empty string turns the value into text for the TextView.
        costTimeText.setText(mExercise.getCostTime() + "");
        way.setText(mExercise.getWay());
        think.setText(mExercise.getThink());
        breath.setText(mExercise.getBreath());
        clean.setText(mExercise.getClean());
        realise.setText(mExercise.getRealise());
        location.setText(mExercise.getLocal());
        // Like EditExerciseActivity.setData: local photos when present, else the remote ones.
        if (mExercise.getStartImageUri() == null) {
            startImage.setImageURI(Uri.parse(mExercise.getStartImageUrl()));
            finishImage.setImageURI(Uri.parse(mExercise.getStopImageUrl()));
        } else {
            startImage.setImageURI(mExercise.getStartImageUri());
            finishImage.setImageURI(mExercise.getStopImageUri());
        }
    }

    @OnClick(R.id.edit)
    void editExercise() {
        EditExerciseActivity.actionStart(this, mExercise);
    }

    /**
     * Opened from the editor after a save, leaving also closes the editor behind it.
     */
    @Override
    public void finish() {
        super.finish();
        // Calling equals on the literal keeps a missing Tag extra (null) from throwing.
        if ("EditExerciseActivity".equals(mTag)) {
            CustomizeApplication.getInstance().finishActivity(EditExerciseActivity.class);
        }
    }

    /**
     * Pass "EditExerciseActivity" as tag when launching from the editor, so that leaving this
     * screen also closes the editor; any other tag leaves the stack as it is.
     */
    public static void actionStart(Context context, Exercise exercise, String tag) {
        Intent intent = new Intent(context, ExerciseDetailActivity.class);
        intent.putExtra("exercise", exercise);
        intent.putExtra("Tag", tag);
        context.startActivity(intent);
    }
}
