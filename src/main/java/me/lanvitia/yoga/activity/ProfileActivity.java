/*
 * Shows the signed-in user's avatar and profile fields, refreshing them on every resume, and opens
 * the profile editor from the options menu. onCreate only sets the layout and binds the views, and
 * onResume calls init. The fields are therefore read again each time the screen returns to the
 * foreground, for example after EditProfileActivity closes. init picks the avatar source and fills
 * each text view by formatting a resource string with one user attribute.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.facebook.drawee.view.SimpleDraweeView;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.User;

/**
 * 个人资料
 */
public class ProfileActivity extends ToolbarActivity {

    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.nickName)
    TextView nickName;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.bloodType)
    TextView bloodType;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.height)
    TextView height;
    @Bind(R.id.weight)
    TextView weight;
    @Bind(R.id.liupai)
    TextView liupai;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.sign)
    TextView sign;
    /**
     * Current user captured by init; null means no one is signed in, and the text fields are then
     * left untouched.
     */
    private AVUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_profile);
    }

    private void init() {
        AVFile file = null;
        String avatarUrl = null;
        mUser = AVUser.getCurrentUser();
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
        // With no user signed in, the fields keep their layout text.
        if (mUser == null) {
            return;
        }
        // The motto is shown as is, without a format label.
        sign.setText(mUser.getString("motto"));
        // Each label is a format resource filled with one user attribute. For example, if
        // R.string.age held "Age: %s" and "age" were "30", the view would read "Age: 30".
        String nicknameAffix = String.format(getResources().getString(R.string.nickname), mUser.getString("username"));
        nickName.setText(nicknameAffix);
        String ageAffix = String.format(getResources().getString(R.string.age), mUser.getString("age"));
        age.setText(ageAffix);
        String bloodAffix = String.format(getResources().getString(R.string.blood_type), mUser.getString("blood"));
        bloodType.setText(bloodAffix);
        String sexAffix = String.format(getResources().getString(R.string.sex), mUser.getString("sex"));
        sex.setText(sexAffix);
        String birthdayAffix = String.format(getResources().getString(R.string.birthday), mUser.getString("birth"));
        birthday.setText(birthdayAffix);
        String locationAffix = String.format(getResources().getString(R.string.location), mUser.getString("province"));
        location.setText(locationAffix);
        String heightAffix = String.format(getResources().getString(R.string.height), mUser.getString("height"));
        height.setText(heightAffix);
        String weightAffix = String.format(getResources().getString(R.string.weight), mUser.getString("weight"));
        weight.setText(weightAffix);
        String liupaiAffix = String.format(getResources().getString(R.string.liupai), mUser.getString("liupai"));
        liupai.setText(liupaiAffix);
        String startTimeAffix = String.format(getResources().getString(R.string.start_time), mUser.getString("startTime"));
        startTime.setText(startTimeAffix);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // Returning true makes the menu, with its edit item, show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_edit is handled here. Every item, that one included, is still passed on to
        // the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_edit) {
            startActivity(new Intent(this, EditProfileActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
