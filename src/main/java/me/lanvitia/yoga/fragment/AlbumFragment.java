/*
 * Shows the current user's exercise records for one year and one month. The year comes from a
 * spinner placed in the host toolbar, and the month from a twelve-row list. onCreateView binds the
 * views, builds both pickers in init and then loads the current month. Each later choice calls
 * getData, which queries records by owner, year and month and refills mNoteDatas in place, so
 * mAdapter, which wraps that same list, refreshes. The selected month is tracked by the flags in
 * mMonths, which runs from December down to January, so month m sits at index 12 - m. Tapping a
 * record converts it and opens its detail screen.
 */
package me.lanvitia.yoga.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import butterknife.OnItemClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.activity.ExerciseDetailActivity;
import me.lanvitia.yoga.activity.ToolbarActivity;
import me.lanvitia.yoga.adapter.AlbumGridAdapter;
import me.lanvitia.yoga.adapter.CommonAdapter;
import me.lanvitia.yoga.adapter.ViewHolder;
import me.lanvitia.yoga.bean.Exercise;
import me.lanvitia.yoga.bean.MonthSection;
import me.lanvitia.yoga.utils.ExceptionHelper;
import me.lanvitia.yoga.utils.TimeHelper;

public class AlbumFragment extends BaseFragment {
    /**
     * Shared with mAdapter; getData clears and refills this same list, so the adapter sees the new
     * rows.
     */
    private ArrayList<Exercise> mNoteDatas = new ArrayList<>();
    /**
     * Twelve entries with December at index 0, so index = 12 - month, e.g. March is at 9; one
     * entry is flagged as selected.
     */
    private ArrayList<MonthSection> mMonths = new ArrayList<>();
    /**
     * Built in code and added to the host toolbar; getData reads the selected year from it.
     */
    private Spinner mSpinner;
    @Bind(R.id.noteList)
    ListView noteList;
    @Bind(R.id.section)
    ListView section;
    @Bind(R.id.emtpy)
    RelativeLayout empty;
    /**
     * Toolbar month label; init sets its text, and onHiddenChanged adds it to the toolbar.
     */
    private TextView month;

    private AlbumGridAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_note_list, container, false);
        ButterKnife.bind(this, view);
        // init must run first, because getData reads the year from mSpinner.
        init();
        // The year used here is the spinner's first entry, which getYears makes the current year.
        getData(Integer.valueOf(TimeHelper.getCurrentMonth()));
        return view;
    }

    private void init() {
        empty.setVisibility(View.VISIBLE);
        mMonths = getMonths();
        // Flags the current month, e.g. month 3 gives index 12 - 3 = 9, the entry holding 3.
        mMonths.get(12 - Integer.valueOf(TimeHelper.getCurrentMonth())).setIsSelected(true);

        mSpinner = new Spinner(getActivity());

        // Years come from getYears, newest first; both row views below inflate a fresh view and
        // rebuild that list on every call.
        ArrayAdapter<Integer> spinnerAdapter = new ArrayAdapter<Integer>(getActivity(), R.layout.spinner_checked_text, getYears()) {
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {

                View view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_layout, null);
                // The open drop-down shows the chosen year on white and the other years on gray.
                if (mSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.text_gray_color));
                }
                TextView textView = view.findViewById(R.id.tv);
                textView.setText("" + getYears().get(position));

                return view;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.spinnerbt_layout, null);

                TextView textView = view.findViewById(R.id.tv111);
                textView.setText("" + getYears().get(position));
                return view;
            }
        };
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setBackgroundColor(Color.TRANSPARENT);
        // The host must be a ToolbarActivity, or this cast throws ClassCastException.
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        activity.addExtraView(mSpinner);
        month = new TextView(getActivity());
        month.setText(getMonthText(Integer.valueOf(TimeHelper.getCurrentMonth())));

        final CommonAdapter<MonthSection> sectionAdapter = new CommonAdapter<MonthSection>(getActivity(), R.layout.item_section_list, mMonths) {
            @Override
            public void convert(ViewHolder holder, MonthSection item) {
                holder.setText(R.id.month, item.getMonth() + "");
                if (item.getSelected()) {
                    holder.getView(R.id.month).setBackgroundResource(R.drawable.item_section_bg_shape_selected);
                } else {
                    holder.getView(R.id.month).setBackgroundResource(R.drawable.item_section_bg_shape_unselected);
                }
            }
        };
        // Choosing a year reloads the month selected in the section list.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only one entry is flagged, so a year change makes one query for that month in
                // the new year.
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
        // Scrolls the month list to the current month's row, using the same index rule, 12 -
        // month.
        section.setSelection(12 - Integer.valueOf(TimeHelper.getCurrentMonth()));
        section.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row position maps back to the month as 12 - position, e.g. row 0 is December,
                // which matches the label set next.
                getData(mMonths.get(position).getMonth());
                month.setText(getMonthText(12 - position));
                // Moves the flag to this row, then notifyDataSetChanged redraws every row's
                // background in convert.
                setMonthSelected(position);
                sectionAdapter.notifyDataSetChanged();
            }
        });

        // This list empty view is separate from the empty layout that getData shows and hides.
        noteList.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.list_journal_empty,noteList,false));
        // The adapter receives its own fresh month list, not mMonths.
        mAdapter = new AlbumGridAdapter(getActivity(), R.layout.item_album_photo, mNoteDatas, getMonths());
        noteList.setAdapter(mAdapter);
    }

    /**
     * Maps 1 to 12 to the matching month name string; any other value returns null.
     */
    private String getMonthText(int monthValue) {
        String text = null;
        switch (monthValue) {
            case 1:
                text = getString(R.string.Jan);
                break;
            case 2:
                text = getString(R.string.Feb);
                break;
            case 3:
                text = getString(R.string.Mar);
                break;
            case 4:
                text = getString(R.string.Apr);
                break;
            case 5:
                text = getString(R.string.May);
                break;
            case 6:
                text = getString(R.string.June);
                break;
            case 7:
                text = getString(R.string.July);
                break;
            case 8:
                text = getString(R.string.Aug);
                break;
            case 9:
                text = getString(R.string.Sept);
                break;
            case 10:
                text = getString(R.string.Oct);
                break;
            case 11:
                text = getString(R.string.Nov);
                break;
            case 12:
                text = getString(R.string.Dec);
                break;
        }
        return text;
    }

    /**
     * Leaves exactly one flagged entry; position is a list index, not a month number.
     */
    private void setMonthSelected(int position) {
        if (mMonths == null) {
            mMonths = getMonths();
        }
        for (MonthSection monthSection : mMonths) {
            monthSection.setIsSelected(false);
        }
        mMonths.get(position).setIsSelected(true);
    }

    /**
     * Runs from the generated binder with the tapped row's position; convert fills the display
     * fields that the parcel carries to the detail screen.
     */
    @OnItemClick(R.id.noteList)
    void onItemClick(int position) {
        Exercise exercise = mNoteDatas.get(position);
        exercise.convert();
        ExerciseDetailActivity.actionStart(getActivity(), exercise, "NoteListFragment");
    }

    /**
     * 获取数据
     */
    private void getData(int monthValue) {
        // Both filters compare strings, e.g. "2016" and "3", so stored values must use the same
        // form, with no zero padding.
        String year = String.valueOf(mSpinner.getSelectedItem());
        String month = String.valueOf(monthValue);
        AVQuery<Exercise> query = AVQuery.getQuery("exercise");
        // Newest updated first, with ties ordered by creation time, newest first.
        query.orderByDescending("updatedAt");
        query.addDescendingOrder("createdAt");
        query.whereEqualTo("owner", AVUser.getCurrentUser());
        query.whereEqualTo("year", year);
        query.whereEqualTo("month", month);
        query.findInBackground(new FindCallback<Exercise>() {
            @Override
            public void done(List<Exercise> list, AVException e) {
                // The view may have been destroyed while the query ran.
                if (getView() == null) {
                    return;
                }
                if (e == null) {
                    // On success the list is cleared and refilled, and the empty layout shows only
                    // when no records came back.
                    mNoteDatas.clear();
                    mNoteDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    if(mNoteDatas.size() ==0){
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the current rows stay and a message is shown instead.
                    String msg = ExceptionHelper.turnErrorMessage(e, getActivity());
                    toast(msg);
                }
            }
        });
    }

    /**
     * Twelve unselected entries from December down to January, matching the index rule used with
     * mMonths.
     */
    private ArrayList getMonths() {
        ArrayList<MonthSection> data = new ArrayList<>();
        for (int i = 12; i >= 1; i--) {
            MonthSection monthSection = new MonthSection();
            monthSection.setMonth(i);
            monthSection.setIsSelected(false);
            data.add(monthSection);
        }
        return data;
    }

    private ArrayList<Integer> getYears() {
        ArrayList<Integer> data = new ArrayList<>();
        // From the current year down to 2014 inclusive, e.g. a current year of 2016 gives [2016,
        // 2015, 2014].
        int current = Integer.valueOf(TimeHelper.getCurrentYear());
        for (int i = current; i >= 2014; i--) {
            data.add(i);
        }
        return data;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears every extra view from the toolbar; showing again adds the spinner and the
        // month label back.
        if (hidden) {
            ToolbarActivity activity = (ToolbarActivity) getActivity();
            activity.removeAllExtraView();
        } else {
            ToolbarActivity activity = (ToolbarActivity) getActivity();
            activity.addExtraView(mSpinner);
            activity.addExtraView(month);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
