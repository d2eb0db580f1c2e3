/*
 * Shows one note passed in an intent bundle and offers share, edit and return-to-main actions,
 * with an exit confirmation that depends on which screen opened it. actionStart packs title, text,
 * time, object id and a tag into a "data" bundle. init unpacks the bundle into fields and views,
 * builds the shared confirmation dialog and sets the toolbar back handler. The tag decides whether
 * the toolbar arrow or the back key asks before leaving, and editNote hands the stored title, text
 * and id on to TakeNotesActivity.
 */
package me.lanvitia.yoga.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dd.CircularProgressButton;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.app.CustomizeApplication;

/**
 * 笔记详细内容
 */
public class NoteDetailActivity extends ToolbarActivity {

    /**
     * Bundle keys shared by actionStart and init. The tag travels under the literal key "Tag"
     * instead.
     */
    public static final String TITLE = "title";
    public static final String TIME = "time";
    public static final String TEXT = "text";
    public static final String OBJECT_ID = "object_id";
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.share)
    CircularProgressButton share;
    @Bind(R.id.edit)
    CircularProgressButton edit;
    @Bind(R.id.ok)
    CircularProgressButton ok;
    private String mTitle;
    private String mText;
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_note_detail);
        init();
    }

    /**
     * Starts as the text "null", so the equals checks run on a non-null string when the intent
     * carries no data bundle.
     */
    private String inActivity = "null";
    private void init() {
        // Without a "data" bundle the views keep their layout text and mObjectId stays null.
        if(getIntent().getBundleExtra("data")!= null) {
            Bundle args = getIntent().getBundleExtra("data");
            mTitle = args.getString(TITLE);
            mTime = args.getString(TIME);
            mText = args.getString(TEXT);
            mObjectId = args.getString(OBJECT_ID,null);
            inActivity = args.getString("Tag");
            time.setText(mTime);
            title.setText(mTitle);
            text.setText(mText);
        }
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.exit_edit));
        builder.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes this screen, then asks CustomizeApplication to finish the
                // TakeNotesActivity and NoteDetailActivity screens by class.
                finish();
                CustomizeApplication.getInstance().finishActivity(TakeNotesActivity.class);
                CustomizeApplication.getInstance().finishActivity(NoteDetailActivity.class);
            }
        });
        builder.setNegativeButton(getString(R.string.action_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // mToolbar comes from ToolbarActivity; when it is null, no arrow handler is installed.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a note opened with tag "TakeNotesActivity" asks before leaving. Any
                    // other tag closes at once.
                    if( inActivity.equals("TakeNotesActivity")) {
                        builder.create().show();
                    }else {
                        finish();
                    }
                }
            });
        }
    }

    @OnClick(R.id.share)
    void share() {
        // ShareSDK is initialised on every tap before the share sheet is built. The sheet's title
        // is the share label, a colon and the note title, and its body is the note text.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.share) + ":" + mTitle);
        oks.setTitleUrl("www.share-site.example");
        oks.setText(mText);
        oks.setUrl("www.share-site.example");

        // 启动分享GUI
        oks.show(this);
    }

    private String mObjectId;

    @OnClick(R.id.edit)
    void editNote() {
        TakeNotesActivity.actionStart(this, mTitle, mText, mObjectId);
    }

    @OnClick(R.id.ok)
    void ok(){
        // Returns to MainActivity with the extra "section" set to 1. FLAG_ACTIVITY_CLEAR_TOP
        // closes the activities above an existing MainActivity rather than stacking a new copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("section", 1);
        // 清除顶端的activity并启动
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * tag must equal "TakeNotesActivity" (toolbar arrow) or "EditExerciseActivity" (back key) for
     * that exit to show the confirmation dialog.
     */
    public static void actionStart(Context context, String title, String text, String time, String objectId,String tag) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TEXT, text);
        bundle.putString(TIME, time);
        bundle.putString(OBJECT_ID, objectId);
        bundle.putString("Tag", tag);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }
    /**
     * Built once in init and reused by both exit paths; each show creates a new dialog from it.
     */
    private AlertDialog.Builder builder;
    /**
     * Returns false for every key, reporting the event as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key confirms only when opened with tag "EditExerciseActivity". Other keys are
        // not acted on here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if( inActivity.equals("EditExerciseActivity")) {
                builder.create().show();
            }else {
                finish();
            }
        }
        return false;
    }

}
