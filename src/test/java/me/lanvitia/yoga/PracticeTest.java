/*
 * Robolectric tests that drive a yoga practice through its screens and service: the timer started
 * from a photo, the editor that saves a practice, the detail screen, the month list and the day
 * counting in TimeHelper. The small helpers share the main looper and Robolectric's records of
 * shown dialogs and started intents, so each test depends on the order of its clicks: a click
 * shows a dialog or starts a screen, and the next step reads it. Photos are real three-byte temp
 * files, so a saved file can be checked by its length. Sign-in, clicking, typing and idling come
 * from AppTest.
 */
package me.lanvitia.yoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.dd.CircularProgressButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import me.lanvitia.yoga.activity.EditExerciseActivity;
import me.lanvitia.yoga.activity.ExerciseDetailActivity;
import me.lanvitia.yoga.activity.MainActivity;
import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.fragment.ExerciseFragment;
import me.lanvitia.yoga.service.ExerciseService;
import me.lanvitia.yoga.utils.TimeHelper;
import me.lanvitia.yoga.utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTest {

    /**
     * Advances the main looper's clock and runs every task that falls due in that span, so
     * per-second updates have run before a view is read.
     */
    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each dialog assertion relies on the click just before it having shown a fresh dialog, since
     * only the latest one is returned.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Drains the activity's queue of started intents and drops those for other screens, so a
     * second call for the same screen needs a new start; intents with no component are skipped,
     * and an empty queue fails the test.
     */
    private static Intent started(Activity a, Class<?> screen) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /**
     * Exactly three bytes are written, which the save test checks to confirm the stored file is
     * this photo.
     */
    private static Uri photo() throws IOException {
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(f);
    }

    private static Exercise exercise(int cost) throws IOException {
        Exercise e = new Exercise();
        e.setStartImageUri(photo());
        e.setStopImageUri(photo());
        e.setStartTime(new Date().getTime());
        e.setCostTime(cost);
        return e;
    }

    /**
     * The exercise travels under the extra key "exercise"; idling after setup lets posted work
     * finish before the test reads the editor's views.
     */
    private static EditExerciseActivity editor(Exercise e) {
        EditExerciseActivity a = Robolectric.buildActivity(EditExerciseActivity.class,
                new Intent().putExtra("exercise", e)).setup().get();
        idle();
        return a;
    }

    @Test
    public void timerRunsFromStartPhotoToTheEditorAndSurvivesStop() throws Exception {
        signIn("ann", "secret1");
        installCamera();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ExerciseFragment f = (ExerciseFragment) main.getSupportFragmentManager().findFragmentByTag("exerciseFragment");
        View start = main.findViewById(R.id.startImage);

        // With no session running, the start image offers a photo source: item 0 opens the camera,
        // item 1 the picker.
        click(start);
        assertEquals(app.getString(R.string.post_photo_first), shadowOf(dialog()).getTitle());
        shadowOf(dialog()).clickOnItem(0);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A camera result carries no data, yet it still starts the practice.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(f.STATUS_EXERCISING, f.mStatus);
        assertEquals(new SimpleDateFormat("HH:mm").format(f.mStartTime), text(main, R.id.startTime));
        // The cost shows whole minutes: after one second it reads 0, and after the two-minute
        // shift below plus one second it reads 2.
        tick(1);
        assertEquals("0", text(main, R.id.costTime));

        // Clicking start while exercising asks to restart; confirming resets the status and the
        // shown start time.
        click(start);
        assertEquals(app.getString(R.string.restart_comfirm), shadowOf(dialog()).getTitle());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(f.STATUS_NOT_STARTED, f.mStatus);
        assertEquals("00:00", text(main, R.id.startTime));

        click(start);
        shadowOf(dialog()).clickOnItem(1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri startPhoto = photo();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(startPhoto));
        // Moving the start back by 120000 ms, two minutes, lets the cost read 2 without idling
        // that long.
        f.mStartTime -= 120000;
        long startTime = f.mStartTime;

        // Stopping and restarting the activity must keep the status and the exact start time,
        // which are compared with the saved value.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(f.STATUS_EXERCISING, f.mStatus);
        assertEquals(startTime, (long) f.mStartTime);
        tick(1);
        assertEquals("2", text(main, R.id.costTime));

        // Finishing needs a confirmation and then a final photo; once it is picked, the editor
        // opens and the fragment is back to not started.
        click(main.findViewById(R.id.finishImage));
        assertEquals(app.getString(R.string.finish_comfirm), shadowOf(dialog()).getTitle());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(app.getString(R.string.post_photo_final), shadowOf(dialog()).getTitle());
        shadowOf(dialog()).clickOnItem(1);
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri finishPhoto = photo();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(finishPhoto));
        Exercise handed = started(main, EditExerciseActivity.class).getParcelableExtra("exercise");
        assertEquals(startPhoto, handed.getStartImageUri());
        assertEquals(finishPhoto, handed.getStopImageUri());
        assertEquals(startTime, handed.getStartTime());
        assertEquals(2, handed.getCostTime());
        assertEquals(f.STATUS_NOT_STARTED, f.mStatus);
    }

    @Test
    public void savingAPracticeStoresItAndOpensTheDetail() throws Exception {
        signIn("ann", "secret1");
        EditExerciseActivity a = editor(exercise(30));
        // With no location, the field shows the locate_error text, and the same text is saved as
        // "local".
        assertEquals(app.getString(R.string.locate_error), text(a, R.id.location));
        type(a, R.id.way, "10");
        type(a, R.id.think, "5");
        type(a, R.id.realise, "calm");
        click(a.findViewById(R.id.submitButton));

        List<AVObject> saved = AVQuery.getQuery("exercise").find();
        assertEquals(1, saved.size());
        AVObject x = saved.get(0);
        assertEquals("10", x.getString("way"));
        assertEquals("calm", x.getString("realise"));
        assertEquals(app.getString(R.string.locate_error), x.getString("local"));
        assertEquals(TimeHelper.getCurrentMonth(), x.getString("month"));
        // Each image is stored with a file URL whose path holds the three-byte photo.
        for (String key : new String[]{"startImage", "stopImage"}) {
            AVFile file = x.getAVFile(key);
            assertEquals("file", Uri.parse(file.getUrl()).getScheme());
            assertEquals(3, new File(Uri.parse(file.getUrl()).getPath()).length());
        }
        // The month's first save adds one MyGrow record marked "first".
        List<AVObject> grow = AVQuery.getQuery("MyGrow").find();
        assertEquals(1, grow.size());
        assertEquals("first", grow.get(0).getString("state"));
        // The typed durations are also stored on the user, as the ints 10 and 5.
        AVObject user = AVQuery.getQuery("_User").find().get(0);
        assertEquals(10, user.getInt("way"));
        assertEquals(5, user.getInt("think"));

        // The detail screen starts only after 800 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent detail = started(a, ExerciseDetailActivity.class);
        assertEquals("EditExerciseActivity", detail.getStringExtra("Tag"));
        assertEquals("10", ((Exercise) detail.getParcelableExtra("exercise")).getWay());
    }

    @Test
    public void detailShowsThePracticeEditsItAndClosesTheEditorItCameFrom() throws Exception {
        signIn("ann", "secret1");
        Exercise e = exercise(45);
        e.setWay("20");
        e.setRealise("calm");
        e.setLocal("here");
        EditExerciseActivity editor = editor(e);
        // The editor serves as the context here, so the start lands in the editor's queue, where
        // started() finds it to build the detail.
        ExerciseDetailActivity.actionStart(editor, e, "NoteListFragment");
        ExerciseDetailActivity fromList = Robolectric.buildActivity(ExerciseDetailActivity.class,
                started(editor, ExerciseDetailActivity.class)).setup().get();
        // The cost of 45 is shown as is, and the start time as "yyyy-MM-dd HH:mm".
        assertEquals("45", text(fromList, R.id.costTimeText));
        assertWhiteTitle(fromList);
        assertEquals("20", text(fromList, R.id.way));
        assertEquals("calm", text(fromList, R.id.realise));
        assertEquals("here", text(fromList, R.id.location));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(e.getStartTime()), text(fromList, R.id.startTimeText));
        click(fromList.findViewById(R.id.edit));
        Exercise edited = started(fromList, EditExerciseActivity.class).getParcelableExtra("exercise");
        assertEquals("20", edited.getWay());
        // A detail opened with the list's tag leaves the editor open when it finishes.
        fromList.finish();
        assertFalse(editor.isFinishing());

        // With the editor's tag, finishing the detail also finishes the editor.
        ExerciseDetailActivity.actionStart(editor, e, "EditExerciseActivity");
        Robolectric.buildActivity(ExerciseDetailActivity.class, started(editor, ExerciseDetailActivity.class))
                .setup().get().finish();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void practiceListShowsTheChosenYearAndMonthAndOpensAPractice() {
        AVUser user = signIn("ann", "secret1");
        int year = Integer.parseInt(TimeHelper.getCurrentYear());
        int month = Integer.parseInt(TimeHelper.getCurrentMonth());
        // The next month, wrapping from 12 to 1: month 5 gives 6, month 12 gives 1.
        int other = month % 12 + 1;
        // Rows: this month "calm", next month this year "tired", next month last year "old"; only
        // the first should show at first.
        for (Object[] row : new Object[][]{{year, month, "calm"}, {year, other, "tired"}, {year - 1, other, "old"}}) {
            Exercise x = new Exercise();
            x.setYear(String.valueOf(row[0]));
            x.setMonth(String.valueOf(row[1]));
            x.setRealise((String) row[2]);
            x.put("owner", user);
            x.put("startImage", new AVFile("s", "file:/s.jpeg", null));
            x.put("stopImage", new AVFile("f", "file:/f.jpeg", null));
            x.put("startDate", new Date(0));
            // 45 * 60000 ms is 45 minutes after startDate, which shows as a cost of 45 below.
            x.put("stopDate", new Date(45 * 60000));
            // The save results are not checked; the list's query below is what sees the rows.
            x.saveInBackground(new SaveCallback() {
                public void done(AVException e) {
                }
            });
        }
        // Section 2 opens the practice list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("section", 2)).setup();
        MainActivity main = controller.get();
        idle();
        ListView list = (ListView) main.findViewById(R.id.noteList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("calm", ((TextView) row.findViewById(R.id.realise)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.emtpy).getVisibility());
        assertCurrentMonthShown(main.findViewById(R.id.section));

        // Year index 1 holds nothing for the current month, so the empty view shows.
        selectYear(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emtpy).getVisibility());
        ((ListView) main.findViewById(R.id.section)).performItemClick(null, 12 - other, 0);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = started(main, ExerciseDetailActivity.class);
        Exercise shown = detail.getParcelableExtra("exercise");
        assertEquals("old", shown.getRealise());
        assertEquals(45, shown.getCostTime());
        // The list's tag tells the detail that it was opened from the list.
        assertEquals("NoteListFragment", detail.getStringExtra("Tag"));

        // Another year keeps the month chosen; leaving before the answer comes in is harmless.
        selectYear(main, 0);
        // Switching back to this year keeps the chosen month, so "tired" shows rather than "calm".
        row = list.getAdapter().getView(0, null, list);
        assertEquals("tired", ((TextView) row.findViewById(R.id.realise)).getText().toString());
        ((ListView) main.findViewById(R.id.section)).performItemClick(null, 12 - month, 0);
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void serviceHoldsOneSessionAndRestartStopsIt() {
        ExerciseService service = Robolectric.buildService(ExerciseService.class).create().get();
        ExerciseService bound = ((ExerciseService.ExerciseBinder) service.onBind(new Intent())).getService();
        Uri photo = Uri.parse("file:/start.jpg");
        // Status 101 means exercising and 100 means not started, as the reStart check shows.
        bound.start(1000L, photo);
        assertEquals(101, bound.getmStatus());
        tick(3);
        // The service counts seconds, and its start time grows by 1000 per second: 1000 + 3 × 1000
        // = 4000.
        assertEquals(3, bound.getmCostTime());
        assertEquals(4000L, (long) bound.getmStartTime());
        bound.reStart();
        assertEquals(100, bound.getmStatus());
        assertEquals(null, bound.getmStartUri());
        // Two more seconds leave the cost at 0, so reStart also stops the count.
        tick(2);
        assertEquals(0, bound.getmCostTime());
        bound.start(0L, photo);
        tick(2);
        assertEquals(2, bound.getmCostTime());
        // A second start while running still gives 2 after two seconds, not 4, so only one count
        // runs and it starts again from zero.
        bound.start(0L, photo);
        tick(2);
        assertEquals(2, bound.getmCostTime());
    }

    @Test
    public void aSaveThatFailsPartWayShowsTheErrorAndKeepsTheUserSignedIn() throws Exception {
        signIn("ann", "secret1");
        // The first pass deletes the start photo and the second the stop photo, so each upload
        // fails in turn.
        for (int unreadable = 0; unreadable < 2; unreadable++) {
            Exercise e = exercise(30);
            new File((unreadable == 0 ? e.getStartImageUri() : e.getStopImageUri()).getPath()).delete();
            EditExerciseActivity a = editor(e);
            click(a.findViewById(R.id.submitButton));
            assertEquals(app.getString(R.string.err_retry), ShadowToast.getTextOfLatestToast());
            // A progress of -1 is the button's error state, which lets the user retry.
            assertEquals(-1, ((CircularProgressButton) a.findViewById(R.id.submitButton)).getProgress());
        }
        // Neither failed save leaves an exercise behind.
        assertTrue(AVQuery.getQuery("exercise").find().isEmpty());

        // Storing a changed password makes the save fail with the code_210 message, while the
        // signed-in user stays "ann".
        User.saveUser(app, "ann", "changed", System.currentTimeMillis(), null);
        click(editor(exercise(30)).findViewById(R.id.submitButton));
        assertEquals(app.getString(R.string.code_210), ShadowToast.getTextOfLatestToast());
        assertEquals("ann", AVUser.getCurrentUser().getUsername());
    }

    @Test
    public void durationsOverTheTotalAreRefusedAndEmptyOnesCountZero() throws Exception {
        signIn("ann", "secret1");
        EditExerciseActivity a = editor(exercise(30));
        // 20 + 11 = 31 exceeds the total of 30 and is refused; 20 + 10 = 30 equals the total and
        // is saved.
        type(a, R.id.way, "20");
        type(a, R.id.think, "11");
        click(a.findViewById(R.id.submitButton));
        assertEquals("各个体式加起来的时间时间超出本次练习的总时间，请修改！", ShadowToast.getTextOfLatestToast());
        assertTrue(AVQuery.getQuery("exercise").find().isEmpty());
        type(a, R.id.think, "10");
        click(a.findViewById(R.id.submitButton));
        assertEquals(1, AVQuery.getQuery("exercise").find().size());
    }

    @Test
    public void growthKeepsTheMonthsFirstAndLastSave() throws Exception {
        signIn("ann", "secret1");
        EditExerciseActivity a = editor(exercise(30));
        // After a save the first click only returns the button to idle.
        View submit = a.findViewById(R.id.submitButton);
        // The first click saves and adds "first", the second returns the button to idle, and the
        // third saves again and adds "last".
        click(submit);
        click(submit);
        click(submit);
        Date second = AVQuery.getQuery("MyGrow").find().get(1).getUpdatedAt();
        // The fifth click saves once more; the count stays 2 and the "last" record's update time
        // moves on, so that record is updated rather than added.
        click(submit);
        click(submit);
        List<AVObject> grow = AVQuery.getQuery("MyGrow").find();
        assertEquals(2, grow.size());
        assertEquals("first", grow.get(0).getString("state"));
        assertEquals("last", grow.get(1).getString("state"));
        assertTrue(grow.get(1).getUpdatedAt().after(second));
    }

    @Test
    public void equalCountsDaysBackAcrossMonthAndYearEnds() {
        LocalDate today = LocalDate.now();
        // The last day of the previous month lies today.getDayOfMonth() days back; for example, on
        // the 5th it is 5 days back at any time of that day, and 4 is refused.
        LocalDate monthEnd = today.withDayOfMonth(1).minusDays(1);
        LocalDate yearEnd = today.withDayOfYear(1).minusDays(1);
        assertTrue(TimeHelper.equal(date(monthEnd.atTime(23, 59)), today.getDayOfMonth()));
        assertFalse(TimeHelper.equal(date(monthEnd.atStartOfDay()), today.getDayOfMonth() - 1));
        assertTrue(TimeHelper.equal(date(yearEnd.atStartOfDay()), today.getDayOfYear()));
        // The same day count a year earlier is refused, so the year must match as well.
        assertFalse(TimeHelper.equal(date(yearEnd.minusYears(1).atStartOfDay()), today.getDayOfYear()));
        // The Calendar form is checked against the same count as the Date form.
        assertTrue(TimeHelper.equal(GregorianCalendar.from(yearEnd.atStartOfDay(ZoneId.systemDefault())), today.getDayOfYear()));
    }

    private static Date date(java.time.LocalDateTime t) {
        return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
    }
}
