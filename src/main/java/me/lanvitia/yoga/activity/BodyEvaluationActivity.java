/*
 * Shows the signed-in user's profile and body measurements, plus a practice-hours total fetched
 * from a remote service. onCreate inflates the layout and binds views first. It then starts the
 * network request and fills every label from the current AVUser's stored attributes. The request's
 * answer arrives later on the main thread and only sets the exercise-time label. The edit button
 * opens a separate editing screen. Destroying the activity stops the request queue created for the
 * fetch.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.facebook.drawee.view.SimpleDraweeView;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.User;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyEvaluationActivity extends ToolbarActivity {


	@Bind(R.id.sign)
	TextView sign;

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
	@Bind(R.id.liupai)
	TextView liupai;
	@Bind(R.id.exerciseTime)
	TextView exerciseTime;
	@Bind(R.id.frequency)
	TextView frequency;
	@Bind(R.id.height)
	TextView height;
	@Bind(R.id.weight)
	TextView weight;
	@Bind(R.id.axunge)
	TextView axunge;
	@Bind(R.id.viscera)
	TextView viscera;
	@Bind(R.id.metabolism)
	TextView metabolism;
	@Bind(R.id.water)
	TextView water;
	@Bind(R.id.protein)
	TextView protein;
	@Bind(R.id.bone)
	TextView bone;
	/**
	 * Unlike the other measurements, sleep quality is shown as stars and is set only when a value
	 * exists.
	 */
	@Bind(R.id.sleep)
	RatingBar sleep;
	@Bind(R.id.BMI)
	TextView BMI;
	@Bind(R.id.muscle)
	TextView muscle;

	@Bind(R.id.edit)
	Button edit;
	@Bind(R.id.extraInfo)
	LinearLayout extraInfo;
	@Bind(R.id.division1)
	LinearLayout division1;
	@Bind(R.id.baseInfo)
	LinearLayout baseInfo;
	@Bind(R.id.division2)
	LinearLayout division2;
	@Bind(R.id.bodyInfo)
	LinearLayout bodyInfo;

	/**
	 * Created lazily in getPersonData and stopped in onDestroy.
	 */
	private RequestQueue mQueue;

	/**
	 * The user snapshot taken in init. All text fields read from it, so it holds the values
	 * present at creation time.
	 */
	private AVUser mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_evaluation);
		// Binding has to come before getPersonData and init, because both write to the bound
		// views.
		ButterKnife.bind(this);
		setTitle(R.string.title_activity_body_evaluation);
		// The request only gets queued here, so init runs and fills the labels before any response
		// can arrive.
		getPersonData();
		init();
	}

	/**
	 * Picks the avatar URL in priority order. A locally stored User avatar path wins. Otherwise
	 * the current user's "avatar" file URL is used. Otherwise the bundled default resource is
	 * shown. With no signed-in user, both lookups are skipped and the default is used.
	 */
	private void init() {
		AVFile file = null;
		String avatarPath = null;
		mUser = AVUser.getCurrentUser();
		if (AVUser.getCurrentUser() != null) {
			if (TextUtils.isEmpty(User.getAvatar(this))) {
				file = AVUser.getCurrentUser().getAVFile("avatar");
			} else {
				avatarPath = User.getAvatar(this);
			}
		}
		if (file != null) {
			avatarPath = file.getUrl();
		}

		// fall back to the bundled default avatar resource
		if (avatarPath == null) {
			// Forms a resource URI that the drawee view loads from the app's drawables instead of
			// from the network.
			avatarPath = "res:///" + R.drawable.icon_default_avatar;
		}
		avatar.setImageURI(Uri.parse(avatarPath));
		sign.setText(mUser.getString("motto"));

		// Each label is a localized template filled with one user attribute through String.format,
		// so each template needs a matching format specifier.
		String username = String.format(getResources().getString(R.string.nickname), mUser.getString("username"));
		nickName.setText(username);
		String ageText = String.format(getResources().getString(R.string.age), mUser.getString("age"));
		age.setText(ageText);
		String bloodText = String.format(getResources().getString(R.string.blood_type), mUser.getString("blood"));
		bloodType.setText(bloodText);
		String sexText = String.format(getResources().getString(R.string.sex), mUser.getString("sex"));
		sex.setText(sexText);
		String birthdayText = String.format(getResources().getString(R.string.birthday), mUser.getString("birth"));
		birthday.setText(birthdayText);
		String locationText = String.format(getResources().getString(R.string.location), mUser.getString("province"));
		location.setText(locationText);
		String liupaiText = String.format(getResources().getString(R.string.liupai), mUser.getString("liupai"));
		liupai.setText(liupaiText);
		String frequentText = String.format(getResources().getString(R.string.frequent), mUser.getString("frequent"));
		frequency.setText(frequentText);
		String heightText = String.format(getResources().getString(R.string.height), mUser.getString("height"));
		height.setText(heightText);
		String weightText = String.format(getResources().getString(R.string.weight), mUser.getString("weight"));
		weight.setText(weightText);
		String axungeText = String.format(getResources().getString(R.string.axunge), mUser.getString("axunge"));
		axunge.setText(axungeText);
		String muscleText = String.format(getResources().getString(R.string.muscle), mUser.getString("muscle"));
		muscle.setText(muscleText);
		String visceraText = String.format(getResources().getString(R.string.viscera), mUser.getString("viscera"));
		viscera.setText(visceraText);
		String metabolismText = String.format(getResources().getString(R.string.metabolism), mUser.getString("metabolism"));
		metabolism.setText(metabolismText);
		String waterText = String.format(getResources().getString(R.string.water), mUser.getString("water"));
		water.setText(waterText);
		String proteinText = String.format(getResources().getString(R.string.protein), mUser.getString("protein"));
		protein.setText(proteinText);
		String boneText = String.format(getResources().getString(R.string.bone), mUser.getString("bone"));
		bone.setText(boneText);
		String bmiText = String.format(getResources().getString(R.string.bmi3), mUser.getString("BMI"));
		BMI.setText(bmiText);

		if (!TextUtils.isEmpty(mUser.getString("sleep"))) {
			// The stored text is parsed as a float and used directly as the star count.
			float sleepQuality = Float.valueOf(mUser.getString("sleep"));
			sleep.setRating(sleepQuality);
		}
	}

	/**
	 * Requests the user's practice totals by object id, so a signed-in user is required. The error
	 * listener is empty, so a failed request leaves the exercise-time label as it was.
	 */
	private void getPersonData() {
		String personUrl = getString(R.string.stats_host) + "/yujia/api/person.php?uid=" + AVUser.getCurrentUser().getObjectId();
		StringRequest stringRequest = new StringRequest(personUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						setPersonData(response);

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// The queue is made only once and reused for later requests from this activity.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}

		mQueue.add(stringRequest);
	}

	/**
	 * Reads only the "sumHourse" field. For {"sumHourse":"12"} the label becomes the prefix, then
	 * 12, then the suffix. An empty body is ignored. Malformed JSON or a missing key is caught and
	 * logged, so the label keeps its previous text.
	 */
	private void setPersonData(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String sum = jsonObject.getString("sumHourse");
				exerciseTime.setText("练习时间:" + sum + "小时");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Bound through the generated binder's debounced listener. This screen stays underneath, and
	 * because init runs only in onCreate, it does not redraw from any edits made there.
	 */
	@OnClick(R.id.edit)
	void edit(View view) {
		Intent intent = new Intent(this, EditEvaluationActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts request processing once the activity is gone. mQueue was
		// assigned during onCreate's getPersonData call.
		mQueue.stop();
	}

}
