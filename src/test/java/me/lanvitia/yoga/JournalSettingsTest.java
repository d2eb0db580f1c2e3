/*
 * Tests the journal tab, note writing and viewing, settings rows, album, growth grid, language
 * choice and about screen against the freshly reset storage client. Fields fix the current year
 * and 1-based month once per test, and otherMonth is the next month, wrapping from 12 to 1, so
 * seeded records fall either in the month shown first or in one other month. Helpers save records
 * and wait for the save callback, build adapter rows directly so they can be read, and take
 * started intents off the queue in order. Screens that load by month are checked after idle, and
 * two are torn down while a month load is still pending.
 */
package me.lanvitia.yoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.lanvitia.yoga.activity.AlbumActivity;
import me.lanvitia.yoga.activity.BasicSettingActivity;
import me.lanvitia.yoga.activity.GrowActivity;
import me.lanvitia.yoga.activity.MainActivity;
import me.lanvitia.yoga.activity.MyEvaluationActivity;
import me.lanvitia.yoga.activity.NoteDetailActivity;
import me.lanvitia.yoga.activity.SelectedLanguageActivity;
import me.lanvitia.yoga.activity.TakeNotesActivity;
import me.lanvitia.yoga.activity.VisitSiteActivity;
import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.bean.Journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JournalSettingsTest extends AppTest {

    /**
     * Taken once at construction; every date in a test is measured from this instant.
     */
    private final Calendar now = Calendar.getInstance();
    private final String year = String.valueOf(now.get(Calendar.YEAR));
    private final int month = now.get(Calendar.MONTH) + 1;
    /**
     * Month 12 gives 12 % 12 + 1 = 1 and month 5 gives 6, so it always differs from month.
     */
    private final int otherMonth = month % 12 + 1;

    /**
     * Save errors are ignored; idle runs the callback so the object is stored by the time this
     * returns.
     */
    private static <T extends AVObject> T save(T object) {
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        return object;
    }

    /**
     * Month is stored as a string without padding; a null owner leaves the journal without one, so
     * the list must skip it.
     */
    private Journal journal(String title, String year, int month, AVUser owner) {
        Journal journal = new Journal();
        journal.put("title", title);
        journal.put("text", title + " text");
        journal.put("year", year);
        journal.put("month", String.valueOf(month));
        if (owner != null) journal.put("owner", owner);
        return save(journal);
    }

    /**
     * Both photos are file URLs and the session lasts exactly one hour, which the album's stop
     * time reflects.
     */
    private Exercise exercise(int month, AVUser owner) {
        Exercise exercise = new Exercise();
        exercise.put("startImage", new AVFile("startImage.jpeg", "file:///start.jpeg", null));
        exercise.put("stopImage", new AVFile("stopImage.jpeg", "file:///stop.jpeg", null));
        exercise.put("startDate", now.getTime());
        exercise.put("stopDate", new Date(now.getTimeInMillis() + 3600000));
        exercise.setMonth(String.valueOf(month));
        exercise.setYear(year);
        exercise.put("owner", owner);
        return save(exercise);
    }

    /**
     * Passing no recycled view builds a fresh row, so its fields show the adapter's current data.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the next started intent, or null when none is queued.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Resolves the string in the given locale from a copied configuration, so the expected title
     * does not depend on the app's current language.
     */
    private String string(Locale locale, int id) {
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        return app.createConfigurationContext(config).getString(id);
    }

    /**
     * Fetches every journal whatever its owner, to count what a screen saved.
     */
    private static List<AVObject> journals() {
        return AVQuery.<AVObject>getQuery("journal").find();
    }

    @Test
    public void journalTabListsTheMonthsJournalsWritesAndOpensThem() {
        // Of five journals only first and second belong to this user in the current year and
        // month; old is last year, later is in otherMonth, and one has no owner.
        AVUser user = signIn("lan", "123456");
        journal("old", String.valueOf(now.get(Calendar.YEAR) - 1), otherMonth, user);
        journal("first", year, month, user);
        journal("second", year, month, user);
        journal("later", year, otherMonth, user);
        journal("nobody's", year, month, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("section", 1)).setup();
        MainActivity main = controller.get();
        // This idle runs the month query the tab starts when it opens.
        idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("recordFragment").getView();
        AdapterView<?> list = (AdapterView<?>) tab.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // second, saved after first, must come as row 0.
        assertEquals("second", text(row(list, 0), R.id.title));
        assertEquals("first text", text(row(list, 1), R.id.content));
        assertEquals(View.GONE, tab.findViewById(R.id.emtpy).getVisibility());

        // Clicking position 1 opens the detail screen with first in the data bundle.
        list.performItemClick(row(list, 1), 1, 1);
        Intent note = next(main);
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("first", note.getBundleExtra("data").getString(NoteDetailActivity.TITLE));

        AdapterView<?> months = (AdapterView<?>) tab.findViewById(R.id.section);
        assertCurrentMonthShown(months);
        // The month column runs 12 down to 1, so month m sits at position 12 - m.
        months.performItemClick(row(months, 12 - otherMonth), 12 - otherMonth, 0);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("later", text(row(list, 0), R.id.title));

        // Changing the year keeps the chosen month, so last year's otherMonth shows old.
        selectYear(main, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("old", text(row(list, 0), R.id.title));

        click(tab.findViewById(R.id.fab));
        assertEquals(TakeNotesActivity.class.getName(), next(main).getComponent().getClassName());

        // Leaving before the answer comes in is harmless.
        months.performItemClick(row(months, 12 - month), 12 - month, 0);
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void takeNotesRefusesEmptyFieldsSavesOpensTheNoteAndEditsItInPlace() {
        AVUser user = signIn("lan", "123456");
        TakeNotesActivity write = Robolectric.buildActivity(TakeNotesActivity.class).setup().get();
        EditText title = (EditText) write.findViewById(R.id.titleEditView);
        EditText body = (EditText) write.findViewById(R.id.textEditView);
        View submit = write.findViewById(R.id.submitButton);
        // A title of spaces counts as empty, and each refusal leaves storage untouched.
        title.setText("   ");
        body.setText("breathe");
        click(submit);
        assertEquals(write.getString(R.string.input_title), ShadowToast.getTextOfLatestToast());
        title.setText("Morning");
        body.setText("");
        click(submit);
        assertEquals(write.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        assertTrue(journals().isEmpty());

        // The saved journal must carry the current month and year and the signed-in owner.
        body.setText("breathe");
        click(submit);
        List<AVObject> saved = journals();
        assertEquals(1, saved.size());
        assertEquals("Morning", saved.get(0).getString("title"));
        assertEquals(String.valueOf(month), saved.get(0).getString("month"));
        assertEquals(year, saved.get(0).getString("year"));
        assertEquals(user.getObjectId(), saved.get(0).getAVObject("owner").getObjectId());
        // The detail screen opens only after a delayed post, hence the 800 ms advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent opened = next(write);
        assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());

        NoteDetailActivity note = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        assertEquals("breathe", text(note.getWindow().getDecorView(), R.id.text));
        click(note.findViewById(R.id.edit));
        // The editor opened from the detail keeps the object id, so submitting updates the same
        // journal instead of adding a second.
        TakeNotesActivity edit = Robolectric.buildActivity(TakeNotesActivity.class, next(note)).setup().get();
        EditText editText = (EditText) edit.findViewById(R.id.textEditView);
        assertEquals("breathe", editText.getText().toString());
        editText.setText("breathe slowly");
        click(edit.findViewById(R.id.submitButton));
        saved = journals();
        assertEquals(1, saved.size());
        assertEquals("breathe slowly", saved.get(0).getString("text"));
    }

    @Test
    public void noteShowsSharesEditsGoesBackAndAsksBeforeLeavingAWrittenNote() {
        TakeNotesActivity write = Robolectric.buildActivity(TakeNotesActivity.class).setup().get();
        // The last argument names the caller; with nothing as caller, leaving must ask nothing.
        NoteDetailActivity.actionStart(write, "Evening", "calm", "2016-03-07 20:00:00", "id1", "nothing");
        Intent intent = next(write);
        NoteDetailActivity note = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        View screen = note.getWindow().getDecorView();
        assertEquals("Evening", text(screen, R.id.title));
        assertEquals("2016-03-07 20:00:00", text(screen, R.id.time));
        assertEquals("calm", text(screen, R.id.text));

        // Sharing wraps an ACTION_SEND carrying the note text in a chooser.
        click(note.findViewById(R.id.share));
        Intent chooser = next(note);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("calm", send.getStringExtra(Intent.EXTRA_TEXT));

        click(note.findViewById(R.id.edit));
        Bundle edit = next(note).getBundleExtra("data");
        assertEquals("Evening", edit.getString(TakeNotesActivity.TITLE));
        assertEquals("id1", edit.getString(TakeNotesActivity.OBJECT_ID));

        // ok goes back to the main screen on section 1, the journal tab.
        click(note.findViewById(R.id.ok));
        Intent back = next(note);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("section", 0));

        navigate(note);
        assertTrue(note.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Coming from TakeNotesActivity, the back key still finishes at once, but toolbar
        // navigation asks exit_edit first; confirming finishes both the note and the writer that
        // started it.
        NoteDetailActivity.actionStart(write, "Evening", "calm", "now", "id1", "TakeNotesActivity");
        intent = next(write);
        NoteDetailActivity written = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        written.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(written.isFinishing());
        written = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        navigate(written);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(written.getString(R.string.exit_edit), shadowOf(dialog).getTitle().toString());
        assertFalse(written.isFinishing());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(written.isFinishing());
        assertTrue(write.isFinishing());
    }

    /**
     * Clicks every ImageButton child of the toolbar, the navigation button among them.
     */
    private static void navigate(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
    }

    @Test
    public void settingsTabShowsTheUserAndOpensEachRow() {
        signIn("lan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("section", 3)).setup().get();
        View tab = main.getSupportFragmentManager().findFragmentByTag("settingsFragment").getView();
        assertEquals("lan", text(tab, R.id.userName));
        // rows and screens pair by index; each click must start its matching screen.
        int[] rows = {R.id.album, R.id.grow, R.id.test, R.id.settings, R.id.language, R.id.about};
        Class<?>[] screens = {AlbumActivity.class, GrowActivity.class, MyEvaluationActivity.class,
                BasicSettingActivity.class, SelectedLanguageActivity.class, VisitSiteActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void albumShowsStartAndFinishPhotosPerMonthAndTheBigPhoto() {
        AVUser user = signIn("lan", "123456");
        // Two sessions this month and one in otherMonth; the album lists one cell per session of
        // the month shown.
        exercise(month, user);
        exercise(month, user);
        exercise(otherMonth, user);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        AlbumActivity album = controller.get();
        idle();
        AdapterView<?> list = (AdapterView<?>) album.findViewById(R.id.noteList);
        assertEquals(2, list.getAdapter().getCount());
        View cell = row(list, 0);
        // Times use the album's day-and-time pattern in the default locale.
        SimpleDateFormat shown = new SimpleDateFormat("dd日 HH:mm");
        assertEquals(shown.format(now.getTime()), text(cell, R.id.startTime));
        assertEquals(shown.format(new Date(now.getTimeInMillis() + 3600000)), text(cell, R.id.stopTime));
        // Tapping a photo shows it large in a dialog.
        click(cell.findViewById(R.id.startImage));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AdapterView<?> months = (AdapterView<?>) album.findViewById(R.id.section);
        assertCurrentMonthShown(months);
        months.performItemClick(row(months, 12 - otherMonth), 12 - otherMonth, 0);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // Going to the previous year and back keeps otherMonth selected, so one cell remains.
        selectYear(album, 1);
        selectYear(album, 0);
        assertEquals(1, list.getAdapter().getCount());

        // A month is picked and the screen destroyed before idle, so its pending answer arrives
        // after teardown.
        months.performItemClick(row(months, 12 - month), 12 - month, 0);
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void growthShowsTheMonthsFirstAndLastPhotos() {
        AVUser user = signIn("lan", "123456");
        String[] states = {"first", "last"};
        // Each MyGrow record points to its own exercise and marks it as the first or last of the
        // month.
        for (String state : states) {
            AVObject grow = new AVObject("MyGrow");
            grow.put("owner", user);
            grow.put("year", year);
            grow.put("month", String.valueOf(month));
            grow.put("state", state);
            grow.put("object", exercise(month, user));
            save(grow);
        }
        GrowActivity growth = Robolectric.buildActivity(GrowActivity.class).setup().get();
        idle();
        assertWhiteTitle(growth);
        AdapterView<?> grid = (AdapterView<?>) growth.findViewById(R.id.growGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid puts last before first.
        View last = row(grid, 0);
        View first = row(grid, 1);
        // Idling after building the cells lets work they posted finish before their tags are read.
        idle();
        assertEquals("Last", text(last, R.id.tag));
        assertEquals("First", text(first, R.id.tag));
        click(first.findViewById(R.id.photo));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void languageChoiceRestartsOnTheSettingsTabAndLasts() {
        signIn("lan", "123456");
        // Choosing English restarts on the settings tab with English titles, and a screen opened
        // afterwards is English too, so the choice lasts.
        MainActivity english = choose(1);
        assertEquals(string(Locale.ENGLISH, R.string.setting), english.getTitle().toString());
        TakeNotesActivity write = Robolectric.buildActivity(TakeNotesActivity.class).setup().get();
        assertEquals(string(Locale.ENGLISH, R.string.title_activity_take_notes), write.getTitle().toString());

        MainActivity chinese = choose(0);
        assertEquals(string(Locale.SIMPLIFIED_CHINESE, R.string.setting), chinese.getTitle().toString());
    }

    private MainActivity choose(int language) {
        SelectedLanguageActivity select = Robolectric.buildActivity(SelectedLanguageActivity.class).setup().get();
        AdapterView<?> list = (AdapterView<?>) select.findViewById(R.id.languageList);
        // Picks the row, confirms with the ok menu item, and expects the restart intent for
        // section 3.
        list.performItemClick(row(list, language), language, language);
        shadowOf(select).clickMenuItem(R.id.ok);
        assertTrue(select.isFinishing());
        Intent restart = next(select);
        assertEquals(3, restart.getIntExtra("section", 0));
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }

    @Test
    public void aboutLoadsTheSitePage() {
        VisitSiteActivity about = Robolectric.buildActivity(VisitSiteActivity.class).setup().get();
        WebView page = (WebView) about.findViewById(R.id.about);
        // The shadow web view only records the address it was asked to load, which is what is
        // compared.
        assertEquals("http://www.practice-studio.example/", shadowOf(page).getLastLoadedUrl());
    }
}
