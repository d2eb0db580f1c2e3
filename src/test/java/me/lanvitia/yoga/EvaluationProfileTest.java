/*
 * Drives the evaluation, report, account-setting and profile screens through Robolectric against
 * the freshly reset storage client, checking what each screen shows, saves and starts next. Tests
 * seed data with save, which puts key-value pairs and waits for the save callback, and with
 * practice, which stores an exercise record dated some days back whose length is the sum of its
 * four minute figures. Screens are built with open and read after idle or idleUntil, because
 * figures from the stats server come in on another thread. Chart data is read by reflection and
 * addressed by set index and by day position counted back from today, which is the last label.
 */
package me.lanvitia.yoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.dd.CircularProgressButton;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import kankan.wheel.widget.WheelView;
import me.lanvitia.yoga.activity.BasicSettingActivity;
import me.lanvitia.yoga.activity.BodyEvaluationActivity;
import me.lanvitia.yoga.activity.EditEvaluationActivity;
import me.lanvitia.yoga.activity.EditProfileActivity;
import me.lanvitia.yoga.activity.EvaluationReportActivity;
import me.lanvitia.yoga.activity.LoginActivity;
import me.lanvitia.yoga.activity.MainActivity;
import me.lanvitia.yoga.activity.MyEvaluationActivity;
import me.lanvitia.yoga.activity.ProfileActivity;
import me.lanvitia.yoga.utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationProfileTest extends AppTest {

    /**
     * Each assertNext takes the next queued started intent, so the two checks must follow the two
     * clicks in this order.
     */
    @Test
    public void myEvaluationOpensBodyEvaluationAndReport() {
        signIn("anna", "secret1");
        MyEvaluationActivity a = open(MyEvaluationActivity.class);
        assertEquals("anna", text(a, R.id.userName));
        click(a, R.id.bodyEvaluation);
        assertNext(a, BodyEvaluationActivity.class);
        click(a, R.id.evuluationReport);
        assertNext(a, EvaluationReportActivity.class);
    }

    /**
     * With no signIn there is no current user, yet each screen, and section 3 of the main screen,
     * must still open and leave the name blank.
     */
    @Test
    public void screensOfTheSignedInUserOpenEmptyWithNoUser() {
        assertEquals("", text(open(MyEvaluationActivity.class), R.id.userName));
        assertEquals("", text(open(BasicSettingActivity.class), R.id.userName));
        assertEquals("", text(open(ProfileActivity.class), R.id.nickName));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("section", 3)).setup().get();
        assertEquals("", text(main, R.id.userName));
    }

    @Test
    public void bodyEvaluationShowsFiguresAndPracticeHours() throws Exception {
        AVUser user = signIn("anna", "secret1");
        // Only weight and motto are stored; the motto string is compared exactly as saved.
        save(user, "weight", "60", "motto", "静心");
        // The sessions today and three days ago last 30+10+5+5 = 50 and 20+10+5+5 = 40 minutes, 90
        // in all, which the screen must show as 1.5 hours.
        practice(user, 0, 30, 10, 5, 5);
        practice(user, 3, 20, 10, 5, 5);
        BodyEvaluationActivity a = open(BodyEvaluationActivity.class);
        assertEquals(app.getString(R.string.nickname, "anna"), text(a, R.id.nickName));
        assertEquals(app.getString(R.string.weight, "60"), text(a, R.id.weight));
        assertEquals("静心", text(a, R.id.sign));
        // The hour total comes in later than the stored figures, so the test polls for it before
        // the exact comparison.
        idleUntil(() -> text(a, R.id.exerciseTime).contains("1.5"));
        assertEquals("练习时间:1.5小时", text(a, R.id.exerciseTime));
        click(a, R.id.edit);
        assertNext(a, EditEvaluationActivity.class);
    }

    @Test
    public void newUserSavesFiguresWithEmptyOldValues() {
        signIn("anna", "secret1");
        EditEvaluationActivity a = open(EditEvaluationActivity.class);
        type(a, R.id.weight, "55");
        type(a, R.id.liupai, "哈他");
        // The user had no weight before, so oldWeight is written as an empty string, while height
        // and oldHeight, never typed, stay absent.
        submit(a);
        assertNext(a, BodyEvaluationActivity.class);
        assertTrue(a.isFinishing());
        AVUser u = stored("anna");
        assertEquals("55", u.getString("weight"));
        assertEquals("", u.getString("oldWeight"));
        assertEquals("哈他", u.getString("liupai"));
        assertNull(u.getString("height"));
        assertNull(u.getString("oldHeight"));
    }

    @Test
    public void editedFiguresKeepOldValuesAndUnchangedOnesStay() {
        save(signIn("anna", "secret1"), "height", "170", "weight", "60");
        EditEvaluationActivity a = open(EditEvaluationActivity.class);
        assertEquals("60", text(a, R.id.weight));
        // The spaces are typed on purpose: the stored weight must be trimmed to 58, the former 60
        // moves to oldWeight, and the unchanged height gets no old value.
        type(a, R.id.weight, " 58 ");
        submit(a);
        AVUser u = stored("anna");
        assertEquals("58", u.getString("weight"));
        assertEquals("60", u.getString("oldWeight"));
        assertEquals("170", u.getString("height"));
        assertNull(u.getString("oldHeight"));

        // A wrong password kept locally makes the next save fail with the code_210 message, and
        // the progress button drops to its error state, -1.
        User.saveUser(app, "anna", "wrong", System.currentTimeMillis(), null);
        EditEvaluationActivity b = open(EditEvaluationActivity.class);
        click(b, R.id.ok);
        assertEquals(app.getString(R.string.code_210), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, ((CircularProgressButton) b.findViewById(R.id.ok)).getProgress());
    }

    @Test
    public void reportShowsFiguresTextTotalsAndWeekChart() throws Exception {
        AVUser user = signIn("anna", "secret1");
        // A start date 400 days back is what gives the day count of 400 in the report text.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -400);
        save(user, "weight", "58", "oldWeight", "60",
                "startTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime()));
        // Today 30+10+5+5 and two days ago 20+10+5+5 minutes: way totals 50, think 20, breath 10,
        // clean 10, and the 90 minutes make 1.5 hours.
        practice(user, 0, 30, 10, 5, 5);
        practice(user, 2, 20, 10, 5, 5);
        // A rate already stored is used as it is, so the report text must carry 88.
        User.setRate(app, 88);
        EvaluationReportActivity a = open(EvaluationReportActivity.class);
        assertEquals(app.getString(R.string.weight, "58"), text(a, R.id.weight));
        idleUntil(() -> text(a, R.id.reportText).length() > 0);
        assertEquals(app.getString(R.string.report_text, 400, "1.5", 88), text(a, R.id.reportText));
        assertEquals(app.getString(R.string.way_format, 50), text(a, R.id.way));
        assertEquals(app.getString(R.string.think_format, 20), text(a, R.id.think));
        assertEquals(app.getString(R.string.breath_format, 10), text(a, R.id.breath));
        assertEquals(app.getString(R.string.clean_format, 10), text(a, R.id.clean));
        LineChart chart = (LineChart) a.findViewById(R.id.chart);
        // The week view has 7 labels with today at position 6, so a session d days back lands at 6
        // - d: set 3 holds way minutes, 30 at 6 and 20 at 4.
        idleUntil(() -> labels(chart) == 7);
        assertEquals(4, data(chart).getDataSets().size());
        assertEquals(30f, value(chart, 3, 6), 0f);
        assertEquals(20f, value(chart, 3, 4), 0f);
    }

    @Test
    public void reportArrowsFollowTheChangeAndWinRateIsDrawnOnce() throws Exception {
        // Height 170 to 172 rises, weight 60 to 58 falls, BMI 20 to 20 gets no arrow, muscle 30
        // with no old value counts as a rise, and bone from 3 to empty counts as a fall.
        save(signIn("anna", "secret1"), "height", "172", "oldHeight", "170", "weight", "58", "oldWeight", "60",
                "BMI", "20", "oldBMI", "20", "muscle", "30", "bone", "", "oldBone", "3");
        // No rate is stored yet, so opening the report must pick one and keep it.
        assertEquals(0, User.getRate(app));
        EvaluationReportActivity a = open(EvaluationReportActivity.class);
        assertEquals(R.drawable.ic_action_arrow_top, arrow(a, R.id.heightArrow));
        assertEquals(R.drawable.ic_action_arrow_bottom, arrow(a, R.id.weightArrow));
        assertEquals(0, arrow(a, R.id.BMIArrow));
        assertEquals(R.drawable.ic_action_arrow_top, arrow(a, R.id.muscleArrow));
        assertEquals(R.drawable.ic_action_arrow_bottom, arrow(a, R.id.boneArrow));

        idleUntil(() -> text(a, R.id.reportText).length() > 0);
        // The picked rate lies in 70 to 99; with no start date and no sessions the text shows 0
        // days and 0.0 hours.
        int rate = User.getRate(app);
        assertTrue(rate >= 70 && rate <= 99);
        assertEquals(app.getString(R.string.report_text, 0, "0.0", rate), text(a, R.id.reportText));
        // A second report must reuse the stored rate, so both texts match word for word.
        EvaluationReportActivity b = open(EvaluationReportActivity.class);
        idleUntil(() -> text(b, R.id.reportText).length() > 0);
        assertEquals(text(a, R.id.reportText), text(b, R.id.reportText));
    }

    @Test
    public void chartAsksForWeekMonthAndYearAndPlacesMinutesOnTheirDay() throws Exception {
        AVUser user = signIn("anna", "secret1");
        // Sessions today, 20 days ago and 100 days ago, each with minutes in different columns,
        // let the four sets be told apart.
        practice(user, 0, 30, 10, 5, 5);
        practice(user, 20, 15, 0, 0, 0);
        practice(user, 100, 0, 0, 0, 25);
        EvaluationReportActivity a = open(EvaluationReportActivity.class);
        LineChart chart = (LineChart) a.findViewById(R.id.chart);
        idleUntil(() -> labels(chart) == 7);
        String today = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        // The last week label is today's date in MM-dd form; today set 0 shows 5 and set 1 the 10
        // think minutes.
        assertEquals(today, data(chart).getXVals().get(6));
        assertEquals(5f, value(chart, 0, 6), 0f);
        assertEquals(10f, value(chart, 1, 6), 0f);

        click(a, R.id.month);
        idleUntil(() -> labels(chart) == 30);
        assertEquals(today, data(chart).getXVals().get(29));
        // In the 30-day view today is position 29, so the way session 20 days back sits at 29 - 20
        // = 9.
        assertEquals(15f, value(chart, 3, 9), 0f);

        click(a, R.id.year);
        idleUntil(() -> labels(chart) == 365);
        // In the 365-day view the clean session 100 days back sits at 364 - 100 = 264, in set 2.
        assertEquals(25f, value(chart, 2, 264), 0f);

        click(a, R.id.week);
        idleUntil(() -> labels(chart) == 7);
        // Going back to week must rebuild all four sets with 7 points each, not only the labels.
        assertEquals(4, data(chart).getDataSets().size());
        assertEquals(7, data(chart).getDataSets().get(3).getYVals().size());

        // Only the last span tapped is drawn, even when earlier answers are still on their way.
        EvaluationReportActivity b = open(EvaluationReportActivity.class);
        LineChart quick = (LineChart) b.findViewById(R.id.chart);
        click(b, R.id.month);
        click(b, R.id.year);
        idleUntil(() -> labels(quick) == 365);
        // Sleeping and idling once more gives the slower month answer time to come in, so the
        // checks below see whether it overwrote the year data.
        Thread.sleep(200);
        idle();
        assertEquals(365, labels(quick));
        assertEquals(4, data(quick).getDataSets().size());
    }

    @Test
    public void accountSettingsOpensProfileAndLogsOut() {
        signIn("anna", "secret1");
        // QQ is authorized first so that logging out can be seen to drop that authorization as
        // well.
        ShareSDK.initSDK(app);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.authorize();
        BasicSettingActivity a = open(BasicSettingActivity.class);
        assertEquals("anna", text(a, R.id.userName));
        click(a, R.id.profile);
        assertNext(a, ProfileActivity.class);
        click(a, R.id.logout);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.logout_comfirm), shadowOf(d).getTitle().toString());
        // Confirming signs the user out, clears the QQ authorization, finishes the screen and
        // starts log-in.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(AVUser.getCurrentUser());
        assertFalse(qq.isAuthValid());
        assertTrue(a.isFinishing());
        assertNext(a, LoginActivity.class);
    }

    @Test
    public void passwordChangeChecksLengthMatchAndOldPassword() {
        signIn("anna", "secret1");
        BasicSettingActivity a = open(BasicSettingActivity.class);
        click(a, R.id.resetPassword);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Lengths 5 and 9 are refused with input_pwd while 6 is accepted further down; entries
        // that differ get twice_input_error.
        assertEquals(app.getString(R.string.input_pwd), change(d, "secret1", "12345", "12345"));
        assertEquals(app.getString(R.string.input_pwd), change(d, "secret1", "123456789", "123456789"));
        assertEquals(app.getString(R.string.twice_input_error), change(d, "secret1", "abcdef", "abcdeg"));
        // A wrong old password is refused with code_210 and leaves the button at -1.
        assertEquals(app.getString(R.string.code_210), change(d, "wrong1", "abcdef", "abcdef"));
        CircularProgressButton ok = d.findViewById(R.id.ok);
        assertEquals(-1, ok.getProgress());
        // A click on the button in its error state only resets it to 0; the next change clicks
        // again to send.
        ok.performClick();
        assertEquals(0, ok.getProgress());
        // Success stores the new password locally, and the dialog closes within the 800 ms
        // advanced next.
        assertEquals(app.getString(R.string.update_ok), change(d, "secret1", "abcdef", "abcdef"));
        assertEquals("abcdef", User.getPwd(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(d.isShowing());
        AVUser[] in = new AVUser[1];
        // Logging in with the new password shows the change reached the storage client, not just
        // the local copy.
        AVUser.logInInBackground("anna", "abcdef", new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                in[0] = user;
            }
        });
        idle();
        assertNotNull(in[0]);
    }

    @Test
    public void profileShowsFieldsAndMenuOpensEditor() {
        // The start time must be shown exactly as stored, without reformatting.
        save(signIn("anna", "secret1"), "sex", "女", "blood", "AB", "startTime", "2015-3-5", "motto", "静心");
        ProfileActivity a = open(ProfileActivity.class);
        assertEquals(app.getString(R.string.nickname, "anna"), text(a, R.id.nickName));
        assertEquals(app.getString(R.string.sex, "女"), text(a, R.id.sex));
        assertEquals(app.getString(R.string.blood_type, "AB"), text(a, R.id.bloodType));
        assertEquals(app.getString(R.string.start_time, "2015-3-5"), text(a, R.id.startTime));
        assertEquals("静心", text(a, R.id.sign));
        // The edit action sits in the options menu, so it is clicked through the shadow instead of
        // a view.
        shadowOf(a).clickMenuItem(R.id.action_edit);
        assertNext(a, EditProfileActivity.class);
    }

    @Test
    public void editProfileSavesEveryFieldAndReopensProfile() throws Exception {
        signIn("anna", "secret1");
        EditProfileActivity a = open(EditProfileActivity.class);
        type(a, R.id.nickName, "anna2");
        click(a, R.id.sex);
        // Item 1 of the sex dialog must store the female string.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(a, R.id.bloodType);
        idle();
        // The blood-type picker comes up as a fragment tagged selected; wheel item 3 gives AB.
        View blood = fragmentView(a);
        ((WheelView) blood.findViewById(R.id.boold)).setCurrentItem(3);
        blood.findViewById(R.id.ok).performClick();
        idle();
        // DatePicker months are zero-based, so months 4 and 2 are stored as 1990-5-6 and 2015-3-5.
        pickDate(a, R.id.birthday, 1990, 4, 6);
        pickDate(a, R.id.startTime, 2015, 2, 5);
        click(a, R.id.location);
        idle();
        // Element 1 of the area array, split on commas, holds the province first and its cities
        // after it, so city wheel 2 picks part 3 and the stored place joins parts 0 and 3.
        View area = fragmentView(a);
        ((WheelView) area.findViewById(R.id.province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.city)).setCurrentItem(2);
        area.findViewById(R.id.ok).performClick();
        idle();
        type(a, R.id.height, "165");
        type(a, R.id.weight, "52");
        type(a, R.id.liupai, "哈他");
        type(a, R.id.sign, "静心");
        click(a, R.id.avatar);
        // Item 1 starts an activity whose result carries a file URI; handing that back as the
        // result of the started intent sets the avatar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = File.createTempFile("avatar", ".jpg");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        submit(a);
        assertNext(a, ProfileActivity.class);
        assertTrue(a.isFinishing());
        String[] tianjin = app.getResources().getStringArray(R.array.area)[1].split(",");
        AVUser u = stored("anna2");
        assertEquals(app.getString(R.string.female), u.getString("sex"));
        assertEquals("AB", u.getString("blood"));
        assertEquals("1990-5-6", u.getString("birth"));
        // Age is the current year minus the birth year, with day and month left out.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), u.getString("age"));
        assertEquals("2015-3-5", u.getString("startTime"));
        assertEquals(tianjin[0] + tianjin[3], u.getString("province"));
        assertEquals("165", u.getString("height"));
        assertEquals("52", u.getString("weight"));
        assertEquals("哈他", u.getString("liupai"));
        assertEquals("静心", u.getString("motto"));
        assertNotNull(u.getAVFile("avatar").getUrl());
        // The new nickname replaces the locally kept name while the kept password stays.
        assertEquals("anna2", User.getName(app));
        assertEquals("secret1", User.getPwd(app));
    }

    @Test
    public void cameraAvatarIsKeptWhenTheEditorIsRecreatedMeanwhile() {
        signIn("anna", "secret1");
        // Without a camera that resolves the capture intent, no request would be started to
        // answer.
        installCamera();
        ActivityController<EditProfileActivity> editor = Robolectric.buildActivity(EditProfileActivity.class).setup();
        click(editor.get(), R.id.avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The request code is kept so the result, with null data, reaches the recreated screen;
        // the avatar must still be saved, so the capture target has to outlive the recreation.
        int camera = shadowOf(editor.get()).getNextStartedActivityForResult().requestCode;
        editor.recreate();
        shadowOf(editor.get()).callOnActivityResult(camera, Activity.RESULT_OK, null);
        submit(editor.get());
        assertNotNull(stored("anna").getAVFile("avatar"));
    }

    /**
     * setup takes the screen through create, start and resume, so its views and first loads are
     * ready.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls check starts in
     * order; with nothing started it returns null and the getComponent call throws.
     */
    private static void assertNext(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The 800 ms advance runs work the click posted with a delay, such as the move to the next
     * screen checked afterwards.
     */
    private static void submit(Activity a) {
        click(a, R.id.ok);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /**
     * Pairs alternate key and value and must be even in number; the callback fails the test on any
     * save error, and idle is what runs it.
     */
    private static void save(AVObject object, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) object.put(pairs[i], pairs[i + 1]);
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                assertNull(e);
            }
        });
        idle();
    }

    /**
     * Figures are stored as strings; the session starts daysAgo days back at the current time of
     * day and ends after the sum of the four figures in minutes.
     */
    private static void practice(AVUser user, int daysAgo, int way, int think, int breath, int clean) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        AVObject exercise = new AVObject("exercise");
        exercise.put("owner", user);
        exercise.put("startDate", day.getTime());
        exercise.put("stopDate", new Date(day.getTimeInMillis() + 60000L * (way + think + breath + clean)));
        save(exercise, "way", "" + way, "think", "" + think, "breath", "" + breath, "clean", "" + clean);
    }

    /**
     * Reads the user record fresh from storage; get(0) throws when no user has that name.
     */
    private static AVUser stored(String name) {
        return AVQuery.<AVUser>getQuery("_User").whereEqualTo("username", name).find().get(0);
    }

    /**
     * Returns the resource id the drawable was made from, or 0 when the arrow has no image.
     */
    private static int arrow(Activity a, int id) {
        ImageView view = a.findViewById(id);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills the three password fields, clicks ok without the toast reset that click does, and
     * returns the latest toast.
     */
    private static String change(AlertDialog d, String old, String pwd, String again) {
        ((TextView) d.findViewById(R.id.oldPwd)).setText(old);
        ((TextView) d.findViewById(R.id.newPwd)).setText(pwd);
        ((TextView) d.findViewById(R.id.newPwdAgain)).setText(again);
        d.findViewById(R.id.ok).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Both wheel pickers are shown as a fragment under the tag selected.
     */
    private static View fragmentView(AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("selected").getView();
    }

    /**
     * Sets the date on the shown picker and confirms it with the positive button.
     */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The stand-in chart has no getData, so its LineData is read from the field. */
    private static LineData data(LineChart chart) {
        try {
            Field field = LineChart.class.getDeclaredField("data");
            field.setAccessible(true);
            return (LineData) field.get(chart);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static int labels(LineChart chart) {
        // Returns 0 until the chart has data, so idleUntil can poll before the first answer
        // without a NullPointerException.
        return data(chart) == null ? 0 : data(chart).getXVals().size();
    }

    /**
     * x indexes the set's value list, which matches the label position when every label has a
     * point, as the 7-point week check shows.
     */
    private static float value(LineChart chart, int set, int x) {
        return data(chart).getDataSets().get(set).getYVals().get(x).getVal();
    }
}
