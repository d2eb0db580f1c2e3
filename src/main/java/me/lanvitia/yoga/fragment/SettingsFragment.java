/*
 * Shows the signed-in user's avatar and name, and opens a different activity for each of six rows.
 * onCreateView inflates and binds the views. init fills in the avatar and name, and it runs on
 * every onResume, so both are read again each time the fragment resumes. The avatar source is
 * chosen in this order: a URL from User.getAvatar, then the current user's avatar file, then a
 * bundled default drawable. onDestroyView unbinds the views.
 */
package me.lanvitia.yoga.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.facebook.drawee.view.SimpleDraweeView;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.activity.AlbumActivity;
import me.lanvitia.yoga.activity.BasicSettingActivity;
import me.lanvitia.yoga.activity.GrowActivity;
import me.lanvitia.yoga.activity.MyEvaluationActivity;
import me.lanvitia.yoga.activity.SelectedLanguageActivity;
import me.lanvitia.yoga.activity.VisitSiteActivity;
import me.lanvitia.yoga.utils.User;

public class SettingsFragment extends BaseFragment {

    @Bind(R.id.avatar)
    SimpleDraweeView avatar;

    @Bind(R.id.userName)
    TextView username;

    @Bind(R.id.grow)
    LinearLayout grow;

    @Bind(R.id.album)
    LinearLayout album;

    @Bind(R.id.test)
    LinearLayout test;

    @Bind(R.id.settings)
    LinearLayout settings;

    @Bind(R.id.language)
    LinearLayout language;

    @Bind(R.id.about)
    LinearLayout about;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    private void init(){
        String url = null;
        AVFile file = null;
        // With no signed-in user, both url and file stay null, so the default avatar is used.
        if (AVUser.getCurrentUser()!=null){
            if (TextUtils.isEmpty(User.getAvatar(getActivity()))){
                file = AVUser.getCurrentUser().getAVFile("avatar");
            } else {
                url = User.getAvatar(this.getActivity());
            }
        }
        // file is set only when a user is signed in and User.getAvatar gave an empty value. In
        // that case the file's URL becomes the source.
        if (file != null) {
            url = file.getUrl();
        }
        if (url == null){
            url = "res:///" + R.drawable.icon_default_avatar;
        }

        avatar.setImageURI(Uri.parse(url));
        // With no signed-in user, the name text keeps whatever the layout gives it.
        if (AVUser.getCurrentUser() != null) {
            username.setText(AVUser.getCurrentUser().getString("username"));
        }
    }

    @OnClick({R.id.about,R.id.test,R.id.settings,R.id.grow,R.id.album,R.id.language})
    void onClick(View view){
        // Each of the six ids in @OnClick maps to one activity, and the binder routes all of them
        // here.
        switch (view.getId()){
            case R.id.about:
                startActivity(new Intent(getActivity(), VisitSiteActivity.class));
                break;
            case R.id.grow:
                startActivity(new Intent(getActivity(),GrowActivity.class));
                break;
            case R.id.test:
                startActivity(new Intent(getActivity(), MyEvaluationActivity.class));
                break;
            case R.id.album:
                startActivity(new Intent(getActivity(), AlbumActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(getActivity(), BasicSettingActivity.class));
                break;
            // This case has no break and falls into default, which only breaks, so it ends like
            // the other cases.
            case R.id.language:
                startActivity(new Intent(getActivity(), SelectedLanguageActivity.class));
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. init uses avatar and username, so it must not run after
        // this call.
        ButterKnife.unbind(this);
    }
}
