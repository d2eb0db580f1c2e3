/*
 * Lists the signed-in user's journal entries for one chosen year and month, fetched from
 * AVOSCloud, newest created first. Tapping an entry opens its detail screen, and the floating
 * button opens the note-taking screen. init builds a year Spinner placed in the host
 * ToolbarActivity's toolbar, a month column and the journal adapter, then loads the current month.
 * Later loads come from a month tap or a year change; the year is always read from the spinner and
 * the month from the tap or the one selected MonthSection. The query callback refills mJournals,
 * which backs the list, and shows or hides the empty overlay.
 */
package me.lanvitia.yoga.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.activity.NoteDetailActivity;
import me.lanvitia.yoga.activity.TakeNotesActivity;
import me.lanvitia.yoga.activity.ToolbarActivity;
import me.lanvitia.yoga.adapter.CommonAdapter;
import me.lanvitia.yoga.adapter.ViewHolder;
import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.bean.Journal;
import me.lanvitia.yoga.bean.MonthSection;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.TimeHelper;

public class RecordFragment extends BaseFragment {
   @Bind(R.id.emtpy)
    RelativeLayout empty;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.section)
    ListView section;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private Spinner mSpinner;
    /**
     * Backing list of mAdapter; getData clears and refills this object, and onItemClick indexes
     * into it by row position.
     */
    private List<Journal> mJournals = new ArrayList<>();
    private CommonAdapter<Journal> mAdapter;
    private ArrayList<Exercise> mNoteDatas = new ArrayList<>();
    /**
     * Holds months 12 down to 1, so index i holds month 12 - i. After init exactly one entry is
     * selected, and it decides which month a year change reloads.
     */
    private ArrayList<MonthSection> mMonths=new ArrayList<>();
    private TextView month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init(){
        empty.setVisibility(View.VISIBLE);
        mMonths=getMonths();
        // Month m is at index 12 - m in the list from getMonths; month 12 is at index 0.
        mMonths.get(12 - Integer.valueOf(TimeHelper.getCurrentMonth())).setIsSelected(true);
        mSpinner = new Spinner(getActivity());
        // Years are newest first, so the spinner starts on the current year.
        ArrayAdapter<Integer> spinnerAdapter=new ArrayAdapter<Integer>(getActivity(),R.layout.spinner_checked_text,getYears()){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row on every call without reusing convertView. It paints the
                // selected year's row white and the rest gray.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_layout, null);
                if (mSpinner.getSelectedItemPosition() == position) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    convertView.setBackgroundColor(getResources().getColor(R.color.text_gray_color));
                }
                TextView textView = convertView.findViewById(R.id.tv);
                textView.setText(getYears().get(position)+"");
                return convertView;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinnerbt_layout, null);
                TextView textView = convertView.findViewById(R.id.tv111);
                textView.setText(getYears().get(position)+"");
                return convertView;
            }
        };
        mSpinner.setAdapter(spinnerAdapter);
        // The toolbar's own background shows through.
        mSpinner.setBackgroundColor(Color.TRANSPARENT);
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        activity.addExtraView(mSpinner);
        month = new TextView(getActivity());
        month.setText(getMonthText(Integer.valueOf(TimeHelper.getCurrentMonth())));
        final CommonAdapter<MonthSection> sectionAdapter=new CommonAdapter<MonthSection>(getActivity(),R.layout.item_section_list,mMonths)  {
            @Override
            public void convert(ViewHolder holder, MonthSection item) {
                holder.setText(R.id.month,""+item.getMonth());
                if(item.getSelected()){
                    holder.getView(R.id.month).setBackgroundResource(R.drawable.item_section_bg_shape_selected);
                }else{
                    holder.getView(R.id.month).setBackgroundResource(R.drawable.item_section_bg_shape_unselected);
                }
            }
        };
        // Reloads the selected month for the newly chosen year; with exactly one MonthSection
        // selected, this runs one query.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (MonthSection monthSection : mMonths) {
                    if (monthSection.getSelected()) {
                        getData(monthSection.getMonth());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        section.setAdapter(sectionAdapter);
        section.setSelection(12-Integer.valueOf(TimeHelper.getCurrentMonth()));
        section.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped row's month directly, so the query does not wait for
                // setMonthSelected. The label uses 12 - i, so row 0 is month 12.
                getData(mMonths.get(i).getMonth());
                month.setText(getMonthText(12-i));
                setMonthSelected(i);
                // Redraws the column so convert picks up the new selected flags.
                sectionAdapter.notifyDataSetChanged();
            }
        });
        list.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.list_journal_empty, list, false));
        mAdapter = new CommonAdapter<Journal>(getActivity(), R.layout.item_journal, mJournals) {
            @Override
            public void convert(ViewHolder holder, Journal item) {
                // A new formatter is made for each row; it shows the date and time of the entry's
                // last update.
                SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd HH:mm");
                holder.setText(R.id.title, item.getTitle())
                        .setText(R.id.content, item.getText())
                        .setText(R.id.time, format.format(item.getUpdatedAt()));
            }
        };
        list.setAdapter(mAdapter);
        // Last in init because getData reads mSpinner's selected year and its callback uses
        // mAdapter, and both are set above.
        getData(Integer.valueOf(TimeHelper.getCurrentMonth()));
    }
    /**
     * Returns the string resource for months 1 to 12, and null for any other number.
     */
    private String getMonthText(int position) {
        String content = null;
        switch (position) {
            case 1: {
                content = getString(R.string.Jan);
            }
            break;
            case 2: {
                content = getString(R.string.Feb);
            }
            break;
            case 3: {
                content = getString(R.string.Mar);
            }
            break;
            case 4: {
                content = getString(R.string.Apr);
            }
            break;
            case 5: {
                content = getString(R.string.May);
            }
            break;
            case 6: {
                content = getString(R.string.June);
            }
            break;
            case 7: {
                content = getString(R.string.July);
            }
            break;
            case 8: {
                content = getString(R.string.Aug);
            }
            break;
            case 9: {
                content = getString(R.string.Sept);
            }
            break;
            case 10: {
                content = getString(R.string.Oct);
            }
            break;
            case 11: {
                content = getString(R.string.Nov);
            }
            break;
            case 12: {
                content = getString(R.string.Dec);
            }
            break;
        }
        return content;
    }
    /**
     * Clears every flag, then sets only the one at position, which keeps a single selected month.
     * A position outside 0 to 11 makes get throw.
     */
    private void setMonthSelected(int position){
        if(mMonths==null){
            mMonths=getMonths();
        }
        for(MonthSection monthSection: mMonths){
            monthSection.setIsSelected(false);
        }
        mMonths.get(position).setIsSelected(true);
    }
    /**
     * Filters on the current user, the spinner's year and the given month, both as strings, with
     * the newest createdAt first. Results arrive asynchronously in done.
     */
    private void getData(int month) {
        String year = String.valueOf(mSpinner.getSelectedItem());
        String monthText = String.valueOf(month);
        AVQuery<Journal> journalAVQuery = AVQuery.getQuery(Journal.class);
        journalAVQuery.whereEqualTo("owner", AVUser.getCurrentUser());
        journalAVQuery.addDescendingOrder("createdAt");
        journalAVQuery.whereEqualTo("year", year);
        journalAVQuery.whereEqualTo("month", monthText);
        journalAVQuery.findInBackground(new FindCallback<Journal>() {
            @Override
            public void done(List<Journal> list, AVException e) {
                // The view may have been destroyed while the query ran.
                if (getView() == null) {
                    return;
                }
                // On success the old entries are dropped before the new ones are added, and the
                // empty overlay follows the size of the returned list. On failure the current
                // entries stay; the error code and message are logged before the converted message
                // is toasted.
                if (e == null) {
                    mJournals.clear();
                    if(list.size()==0){
                        empty.setVisibility(View.VISIBLE);
                    }else{
                        empty.setVisibility(View.GONE);
                    }
                    mJournals.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    String errorMsg = ExceptionHelper.turnErrorMessage(e, getActivity());
                    LogUtil.d(TAG,e.getCode()+e.getMessage());
                    toast(errorMsg);
                }
            }
        });
    }

    /**
     * Counts down from the current year to startYear inclusive and is rebuilt on every call,
     * including from the spinner's row methods. The list is empty if the current year is below
     * startYear.
     */
    private ArrayList<Integer> getYears() {
        ArrayList<Integer> years = new ArrayList<>();
        int startYear = 2014;
        int currentYear = Integer.valueOf(TimeHelper.getCurrentYear());
        for (int i = currentYear; i >= startYear; i--) {
            years.add(i);
        }
        return years;
    }

    private ArrayList<MonthSection> getMonths(){
        ArrayList<MonthSection> months = new ArrayList<>();
        for(int i=12;i>=1;i--){
            MonthSection monthSection=new MonthSection();
            monthSection.setMonth(i);
            monthSection.setIsSelected(false);
            months.add(monthSection);
        }
        return months;
    }
    @OnItemClick(R.id.list)
    void onItemClick(int position) {
        // position is the row in list and matches the index in mJournals. The detail page title is
        // built from the entry's last update time, and the entry's object id is passed along.
        Journal journal = mJournals.get(position);
        String pageTitle = TimeHelper.timeToString(journal.getUpdatedAt().getTime());
        NoteDetailActivity.actionStart(getActivity(),journal.getTitle(),journal.getText(),pageTitle, journal.getObjectId(),"nothing");
    }

    @OnClick(R.id.fab)
    void toTakeNoteActivity() {
        Intent intent = new Intent(getActivity(), TakeNotesActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ToolbarActivity activity = (ToolbarActivity) getActivity();
            activity.removeAllExtraView();
        } else {
            ToolbarActivity activity = (ToolbarActivity) getActivity();
            activity.addExtraView(mSpinner);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is why the query callback returns when getView() is
        // null.
        ButterKnife.unbind(this);
    }

}
