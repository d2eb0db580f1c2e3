/*
 * Shows the signed-in user's avatar and name on an evaluation menu screen, and opens the
 * body-evaluation or evaluation-report screen when the matching row is tapped. onCreate sets the
 * layout and binds the views through ButterKnife before calling init, because init writes into
 * those bound fields.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.facebook.drawee.view.SimpleDraweeView;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.User;

/**
 * 健康评价
 */
public class MyEvaluationActivity extends ToolbarActivity {

    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.userName)
    TextView userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_my_evaluation);
        init();
    }

    private void init() {
        AVFile file = null;
        String avatarUrl = null;
        if (AVUser.getCurrentUser() != null) {
            if (TextUtils.isEmpty(User.getAvatar(this))) {
                file = AVUser.getCurrentUser().getAVFile("avatar");
            } else {
                avatarUrl = User.getAvatar(this);
            }
        }
        if (file != null) {
            avatarUrl = file.getUrl();
        }
        if (avatarUrl == null) {
            avatarUrl = "res:///" + R.drawable.icon_default_avatar;
        }
        avatar.setImageURI(Uri.parse(avatarUrl));
        // Without a signed-in user the name view keeps its layout text.
        if (AVUser.getCurrentUser() != null) {
            userName.setText(AVUser.getCurrentUser().getString("username"));
        }
    }

    @Bind(R.id.bodyEvaluation)
    LinearLayout bodyEvaluation;
    @OnClick(R.id.bodyEvaluation)
    void toBodyEvaluation() {
        startActivity(new Intent(this, BodyEvaluationActivity.class));
    }

    @Bind(R.id.evuluationReport)
    LinearLayout evuluationReport;
    @OnClick(R.id.evuluationReport)
    void toEvaluationReport() {
        startActivity(new Intent(this, EvaluationReportActivity.class));
    }
}
