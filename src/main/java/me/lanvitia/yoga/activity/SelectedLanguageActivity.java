/*
 * Lets the user pick the app language from two entries. The saved index under the "language"
 * preference marks the starting row. A tap moves the single selected mark, but nothing is applied
 * until the ok menu item is chosen. That item calls switchLanguage with the chosen index, then
 * restarts into MainActivity.
 */
package me.lanvitia.yoga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.adapter.CommonAdapter;
import me.lanvitia.yoga.adapter.ViewHolder;
import me.lanvitia.yoga.app.CustomizeApplication;
import me.lanvitia.yoga.utils.PreferencesUtil;

public class SelectedLanguageActivity extends ToolbarActivity {


    @Bind(R.id.languageList)
    ListView languageList;
    private CommonAdapter<Language> mAdapter;
    /**
     * List positions double as the stored language index: 0 is 简体中文 and 1 is English.
     */
    private ArrayList<Language> languages = new ArrayList<>();
    //默认是中文-》0
    private int mLanguagePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_language);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_select_language);
        init();
    }

    private void init() {
		/* get and init all of the views */
        getLanguages();
        // getLanguages must already have filled the list. A stored value other than 0 or 1 makes
        // get throw IndexOutOfBoundsException.
        mLanguagePosition = PreferencesUtil.getInt("language", 0);
        languages.get(mLanguagePosition).setIsSelected(true);
        mAdapter = new CommonAdapter<Language>(this, R.layout.item_language, languages) {
            @Override
            public void convert(ViewHolder holder, Language item) {
                holder.setText(R.id.languageText, item.getLanguage());
                if (item.isSelected()) {
                    holder.getView(R.id.indicator).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.indicator).setVisibility(View.INVISIBLE);
                }
            }
        };
        languageList.setAdapter(mAdapter);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's indicator is shown at once. notifyDataSetChanged then redraws
                // every row from its isSelected flag, which hides the old mark.
                view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                setLanguage(i);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getLanguages() {
        Language chinese = new Language("简体中文", false);
        Language english = new Language("English", false);
        languages.add(0, chinese);
        languages.add(1, english);
    }

    /**
     * Clearing every flag before setting one keeps exactly one entry selected.
     */
    private void setLanguage(int position) {
        mLanguagePosition = position;
        for (Language language : languages) {
            language.setIsSelected(false);
        }
        languages.get(position).setIsSelected(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_selected_language, menu);
        return true;
    }

    /**
     * Only the ok item applies the choice. Other items, and leaving the screen, keep the old
     * language.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ok) {
            switchLanguage(mLanguagePosition);
            restart();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls the application's exit and then opens MainActivity with extra "section" set to 3.
     */
    private void restart() {
        CustomizeApplication.getInstance().exit();
        Intent it = new Intent(this, MainActivity.class);
        it.putExtra("section", 3);
        startActivity(it);
    }

    /**
     * Holds a display name and whether its row shows the selection indicator.
     */
    class Language {
        String language;
        boolean isSelected;

        public Language(String language, boolean isSelected) {
            this.language = language;
            this.isSelected = isSelected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
