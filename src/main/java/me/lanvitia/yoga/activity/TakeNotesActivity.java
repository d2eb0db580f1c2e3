/*
 * Lets the current user write a new journal note or edit an existing one, and saves it to the
 * AVOSCloud backend. actionStart packs title, text and object id into a "data" bundle, and init
 * copies them into the fields after onCreate has bound the views. submit checks the inputs, builds
 * either a new "journal" object or a reference to the existing one, and saves it in the
 * background. While saving, submit drives the CircularProgressButton through its states. On
 * success it keeps the object id and, after a short delay, opens NoteDetailActivity.
 */
package me.lanvitia.yoga.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.dd.CircularProgressButton;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.TimeHelper;

import static com.dd.CircularProgressButton.ERROR_STATE_PROGRESS;
import static com.dd.CircularProgressButton.IDLE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.INDETERMINATE_STATE_PROGRESS;
import static com.dd.CircularProgressButton.SUCCESS_STATE_PROGRESS;

public class TakeNotesActivity extends ToolbarActivity {


    /**
     * Keys of the "data" bundle, written by actionStart and read by init.
     */
    public final static String TITLE = "title";
    public final static String TEXT = "text";
    public final static String OBJECT_ID = "object_id";
    @Bind(R.id.titleEditView)
    EditText titleEditView;
    @Bind(R.id.textEditView)
    EditText textEditView;
    @Bind(R.id.submitButton)
    CircularProgressButton submitButton;
    /**
     * Id of the journal object being edited; null or empty makes submit create a new object. It is
     * replaced after each successful save, so saving again updates that object instead of
     * inserting another.
     */
    private String mObjectId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_notes);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_take_notes);
        init();
    }

    private void init() {
        // Without a "data" extra the fields start empty and mObjectId stays null.
        if (getIntent().getBundleExtra("data") != null) {
            Bundle bundle = getIntent().getBundleExtra("data");
            titleEditView.setText(bundle.getString(TITLE));
            textEditView.setText(bundle.getString(TEXT));
            mObjectId = bundle.getString(OBJECT_ID, null);
        }
    }

    @OnClick(R.id.submitButton)
    void submit() {
        // A click while the button shows success or error only resets it to idle; the next click
        // saves again.
        if (submitButton.getProgress() == ERROR_STATE_PROGRESS || submitButton.getProgress() == SUCCESS_STATE_PROGRESS) {
            submitButton.setProgress(IDLE_STATE_PROGRESS);
        } else {
            // Only the title is trimmed, so a title of spaces is rejected but a body of spaces is
            // accepted.
            final String title = titleEditView.getText().toString().trim();
            final String text = textEditView.getText().toString();


            if (TextUtils.isEmpty(title)) {
                toast(getString(R.string.input_title));
            } else if (TextUtils.isEmpty(text)) {
                toast(getString(R.string.input_content));
            } else {
                AVObject note;
                // createWithoutData only references the stored object by id, so the save
                // overwrites the fields put below.
                if (TextUtils.isEmpty(mObjectId)){
                    note = new AVObject("journal");
                }else {
                    note = AVObject.createWithoutData("journal",mObjectId);
                }

                // Month and year are rewritten from TimeHelper on every save, edits included.
                note.put("month", TimeHelper.getCurrentMonth());
                note.put("year", TimeHelper.getCurrentYear());
                note.put("text", text);
                note.put("title", title);
                note.put("owner", AVUser.getCurrentUser());
                submitButton.setProgress(INDETERMINATE_STATE_PROGRESS);
                note.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            submitButton.setProgress(SUCCESS_STATE_PROGRESS);
                            // For a new note the id exists only after the save, so it is read
                            // here.
                            mObjectId = note.getObjectId();
                            delayToDetailActivity(title, text);
                        } else {
                            submitButton.setProgress(ERROR_STATE_PROGRESS);
                            String msg = ExceptionHelper.turnErrorMessage(e, TakeNotesActivity.this);
                            toast(msg);
                        }
                    }
                });

            }
        }
    }

    /**
     * A Handler created here posts to this thread's looper, and the navigation runs 800 ms later.
     * The success state stays on screen for that time.
     */
    private void delayToDetailActivity(final String title, final String text) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            public void run() {
                // mObjectId is read when the runnable runs, and the last argument names this
                // screen as the caller.
                NoteDetailActivity.actionStart(TakeNotesActivity.this, title, text, TimeHelper.getCurrentTime(), mObjectId, "TakeNotesActivity");
            }
        };
        handler.postDelayed(runnable, 800);
    }

    /**
     * Passing a null objectId opens the screen in create mode, because init then stores null.
     */
    public static void actionStart(Context context, String title, String text, String objectId) {
        Intent intent = new Intent(context, TakeNotesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TEXT, text);
        bundle.putString(OBJECT_ID,objectId);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

}
