/*
 * Shows a user's practice report: body measurements with up or down arrows against older values, a
 * text summary, four per-category totals, and a line chart of the same four categories over a
 * chosen span. onCreate fills the measurement views from the current AVUser in init, then prepares
 * the chart styles, then asks the server for the summary, then loads the 7-day chart. Both server
 * calls share one Volley queue, and their responses write straight into the views on the main
 * thread. The chart's x labels and y entries live in lists that are cleared and refilled each time
 * the week, month or year tab is chosen.
 */
package me.lanvitia.yoga.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.avos.avoscloud.AVUser;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.utils.LogUtil;
import me.lanvitia.yoga.utils.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TAG, used in the log calls, comes from a supertype.
 */
public class EvaluationReportActivity extends ToolbarActivity {

    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.reportText)
    TextView reportText;
    @Bind(R.id.way)
    TextView way;
    @Bind(R.id.think)
    TextView think;
    @Bind(R.id.breath)
    TextView breath;
    @Bind(R.id.clean)
    TextView clean;
    @Bind(R.id.week)
    TextView week;
    @Bind(R.id.month)
    TextView month;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.division2)
    LinearLayout division2;
    @Bind(R.id.height)
    TextView height;
    @Bind(R.id.weight)
    TextView weight;
    @Bind(R.id.axunge)
    TextView axunge;
    @Bind(R.id.muscle)
    TextView muscle;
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
     * This is the only bound RatingBar; it shows the stored sleep value.
     */
    @Bind(R.id.sleep)
    RatingBar sleep;
    @Bind(R.id.BMI)
    TextView BMI;
    @Bind(R.id.bodyInfo)
    LinearLayout bodyInfo;
    @Bind(R.id.heightArrow)
    ImageView heightArrow;
    @Bind(R.id.weightArrow)
    ImageView weightArrow;
    @Bind(R.id.axungeArrow)
    ImageView axungeArrow;
    @Bind(R.id.muscleArrow)
    ImageView muscleArrow;
    @Bind(R.id.visceraArrow)
    ImageView visceraArrow;
    @Bind(R.id.metabolismArrow)
    ImageView metabolismArrow;
    @Bind(R.id.waterArrow)
    ImageView waterArrow;
    @Bind(R.id.proteinArrow)
    ImageView proteinArrow;
    @Bind(R.id.boneArrow)
    ImageView boneArrow;
    @Bind(R.id.BMIArrow)
    ImageView BMIArrow;

    /**
     * Holds the whole days since the user's start time. init computes it, and it is read later
     * when the summary response arrives; it stays 0 when there is no usable start time.
     */
    private int days = 0;

    /**
     * The four chart series are created once in setupChart over the y-value lists below and reused
     * for every span.
     */
    private LineDataSet cleanDataSet;
    private LineDataSet wayDataSet;
    private LineDataSet breathDataSet;
    private LineDataSet thinkDataSet;
    /**
     * Scratch entries, overwritten on each loop pass in setChartDatas; the lists hold the actual
     * points.
     */
    Entry cleanEntry;
    Entry wayEntry;
    Entry breathEntry;
    Entry thinkEntry;

    /**
     * One queue serves both requests; getPersonData creates it and onDestroy stops it. getData
     * expects it to exist already, so getPersonData has to run first.
     */
    private RequestQueue mQueue;

    /**
     * Holds the x-axis labels, one per returned element; index i here lines up with x index i of
     * every entry.
     */
    private ArrayList<String> xVals;
    /**
     * Filled with the four series on each response and emptied by clearDatas, so it never holds a
     * series twice.
     */
    ArrayList<LineDataSet> dataSets = new ArrayList<>();
    private ArrayList<Entry> cleanYVals;
    private ArrayList<Entry> wayYVals;
    private ArrayList<Entry> breathYVals;
    private ArrayList<Entry> thinkYVals;

    /**
     * The call order matters: init sets days before the summary can be formatted, setupChart
     * creates the lists that selectedItem clears, and getPersonData creates the queue that getData
     * adds to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_report);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_evaluation_report);
        init();
        setupChart();
        getPersonData();
        // Loads the default 7-day chart and highlights the week tab.
        setWeekChart();
    }

    /**
     * Requests the summary for the signed-in user, passing the user's object id in the query
     * string. The response goes to setPersonData; errors are ignored and the summary views are
     * left unchanged.
     */
    private void getPersonData() {
        String personUrl = getString(R.string.stats_host) + "/yujia/api/person.php?uid=" + AVUser.getCurrentUser().getObjectId();
        StringRequest person = new StringRequest(personUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setPersonData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The queue is created lazily here; this is the first request, so later getData calls find
        // it ready.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        mQueue.add(person);
    }

    /**
     * Parses a JSON object and fills the summary; an empty body does nothing. A missing or
     * mistyped key throws JSONException partway through, so the views already set keep their new
     * text and the rest stay unchanged.
     */
    private void setPersonData(String response) {
        if (!TextUtils.isEmpty(response)){
            try {
                JSONObject object = new JSONObject(response);
                // The total hours are read as a string and inserted as they are.
                String hours = object.getString("sumHourse");
                // report_text receives, in order, the day count from init, the hours string and
                // the rate from getWinRate, for example 12, "30" and 85.
                reportText.setText(String.format(getString(R.string.report_text),days,hours,getWinRate()));
                way.setText(getString(R.string.way_format,object.getInt("way")));
                think.setText(getString(R.string.think_format,object.getInt("think")));
                breath.setText(getString(R.string.breath_format,object.getInt("breath")));
                clean.setText(getString(R.string.clean_format,object.getInt("clean")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Styles the chart and creates the empty label and value lists, plus the four series built
     * over them. It must run before the first selectedItem, because clearDatas uses every one of
     * these objects.
     */
    private void setupChart(){

        chart.setBackgroundColor(getResources().getColor(R.color.window_background));
        chart.setTouchEnabled(true);
        XAxis xAxis = chart.getXAxis();

        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        // Six forced labels over the fixed 0 to 150 range land at steps of 150 / 5 = 30: 0, 30,
        // 60, 90, 120 and 150.
        leftAxis.setLabelCount(6, true);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMaxValue(150f);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(false);

        leftAxis.setDrawGridLines(false);

        // The right axis is kept but hidden: no labels, no grid lines and a transparent axis line,
        // so only the left scale shows.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineColor(getResources().getColor(R.color.transparent));

        xVals = new ArrayList<>();
        cleanYVals = new ArrayList<>();
        wayYVals = new ArrayList<>();
        breathYVals = new ArrayList<>();
        thinkYVals = new ArrayList<>();

        // Each series gets its own color and a line width and circle size of 2; the label string
        // becomes its legend entry.
        breathDataSet = new LineDataSet(breathYVals,getString(R.string.breath2));
        breathDataSet.setColor(getResources().getColor(R.color.cpb_green));
        breathDataSet.setCircleColor(getResources().getColor(R.color.cpb_green));
        breathDataSet.setLineWidth(2f);
        breathDataSet.setCircleSize(2f);

        thinkDataSet = new LineDataSet(thinkYVals,getString(R.string.think2));
        thinkDataSet.setColor(getResources().getColor(R.color.cpb_blue));
        thinkDataSet.setCircleColor(getResources().getColor(R.color.cpb_blue));
        thinkDataSet.setLineWidth(2f);
        thinkDataSet.setCircleSize(2f);

        cleanDataSet = new LineDataSet(cleanYVals,getString(R.string.clean2));
        cleanDataSet.setColor(getResources().getColor(R.color.base_color));
        cleanDataSet.setCircleColor(getResources().getColor(R.color.base_color));
        cleanDataSet.setLineWidth(2f);
        cleanDataSet.setCircleSize(2f);

        wayDataSet = new LineDataSet(wayYVals,getString(R.string.way2));
        wayDataSet.setColor(getResources().getColor(R.color.text_gray_color));
        wayDataSet.setCircleColor(getResources().getColor(R.color.text_gray_color));
        wayDataSet.setLineWidth(2f);
        wayDataSet.setCircleSize(2f);

    }

    /**
     * day is the span requested by the week, month and year handlers: 7, 30 or 365. A chart
     * request still waiting for its answer is cancelled, so only the last span chosen is drawn.
     */
    private void getData(int day) {
        // The d parameter carries the span in days, for example d=30 for the month tab.
        String url = getString(R.string.stats_host) + "/yujia/api/tongji.php?uid=" + AVUser.getCurrentUser().getObjectId() + "&d=" + day;
        StringRequest tongjiRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setChartDatas(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The tag is set only after cancelAll, so the new request is not cancelled along with the
        // old one; Volley does not deliver answers to a cancelled request.
        mQueue.cancelAll("chart");
        tongjiRequest.setTag("chart");
        mQueue.add(tongjiRequest);
    }

    /**
     * Appends one point per array element to each of the four lists, then hands the four series to
     * the chart. It relies on selectedItem having emptied everything first; otherwise points would
     * pile onto the previous span's points.
     */
    private void setChartDatas(String response) {
        LogUtil.d(TAG, response);
        if (!TextUtils.isEmpty(response)){
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Entry takes the value first and the x index second, so element i becomes x
                    // index i in every series. For example, an element at i = 2 with clean 40
                    // yields the point (2, 40).
                    cleanEntry = new Entry(jsonObject.getInt("clean"),i);
                    wayEntry = new Entry(jsonObject.getInt("way"),i);
                    breathEntry = new Entry(jsonObject.getInt("breath"),i);
                    thinkEntry = new Entry(jsonObject.getInt("think"),i);

                    // All five keys are read before anything is added, so an element that throws
                    // adds nothing and the label list and the four value lists stay the same
                    // length.
                    xVals.add(jsonObject.getString("deta"));

                    cleanYVals.add(cleanEntry);
                    wayYVals.add(wayEntry);
                    breathYVals.add(breathEntry);
                    thinkYVals.add(thinkEntry);

                }
                // The series are added in this order: breath, think, clean, way, which is their
                // order inside the LineData.
                dataSets.add(breathDataSet);
                dataSets.add(thinkDataSet);
                dataSets.add(cleanDataSet);
                dataSets.add(wayDataSet);
                LineData lineData = new LineData(xVals, dataSets);

                chart.setDescription(" ");
                chart.setData(lineData);
                // Animates the y values over 1000 ms each time new data arrives.
                chart.animateY(1000);

            } catch (JSONException e) {
                // On malformed JSON, the points added so far stay in the lists and the chart is
                // not given new data.
                e.printStackTrace();
            }
        }

    }

    /**
     * The binder attaches this to the week view's click, and onCreate also calls it. It highlights
     * the tab and clears the data before requesting 7 days.
     */
    @OnClick(R.id.week)
    void setWeekChart() {
        selectedItem(1);
        getData(7);
    }

    @OnClick(R.id.month)
    void setMonthChart() {
        selectedItem(2);
        getData(30);
    }

    @OnClick(R.id.year)
    void setYearChart() {
        selectedItem(3);
        getData(365);
    }

    /**
     * Resets all three tabs before highlighting one, so only one looks selected; position 1 is
     * week, 2 is month and any other value is year. It ends by clearing the chart data, which must
     * happen before getData sends the new request.
     */
    private void selectedItem(int position) {
        week.setBackgroundResource(R.drawable.item_section_bg_shape_unselected);
        month.setBackgroundResource(R.drawable.item_section_bg_shape_unselected);
        year.setBackgroundResource(R.drawable.item_section_bg_shape_unselected);
        if (position == 1) {
            week.setBackgroundResource(R.drawable.item_section_bg_shape_selected);
        } else if (position == 2) {
            month.setBackgroundResource(R.drawable.item_section_bg_shape_selected);
        } else {
            year.setBackgroundResource(R.drawable.item_section_bg_shape_selected);
        }

        clearDatas();

    }

    /**
     * Empties the label and value lists, the list handed to LineData and each series, so the next
     * response starts from nothing.
     */
    private void clearDatas() {
        xVals.clear();
        cleanYVals.clear();
        wayYVals.clear();
        breathYVals.clear();
        thinkYVals.clear();

        dataSets.clear();
        cleanDataSet.clear();
        wayDataSet.clear();
        breathDataSet.clear();
        thinkDataSet.clear();

    }

    /**
     * Reads the current AVUser's stored fields and fills the measurement views. Each measurement
     * is shown as text, then parsed together with its old counterpart, with an empty string
     * counted as 0. The matching arrow points down if the new value is smaller and up if it is
     * larger, and is left as it was when the two are equal.
     */
    private void init() {
        AVUser user = AVUser.getCurrentUser();
        days = 0;
        // Skips the day count when startTime is empty or equals that fixed literal, which is not
        // in yyyy-MM-dd form and would fail to parse.
        if (!TextUtils.isEmpty(user.getString("startTime")) && !user.getString("startTime").equals("请选择")){
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Today is formatted and parsed back to drop the time of day, and rounding absorbs
                // a span that is an hour short or long. For example, 71 hours / 24 = 2.96 rounds
                // to 3 days.
                Date date = format.parse(user.getString("startTime"));
                // Whole days from the start date to today, also when it lies in an earlier year.
                days = (int) Math.round((format.parse(format.format(new Date())).getTime() - date.getTime()) / (24 * 60 * 60 * 1000.0));
            } catch (ParseException e) {
                // A bad date leaves days at 0 and is only logged.
                e.printStackTrace();
                LogUtil.d(TAG,e.getLocalizedMessage());
            }

        }
        // The raw string is inserted into the format even when empty; only the arrow logic needs a
        // number.
        String heightStr = String.format(getResources().getString(R.string.height),user.getString("height"));
        height.setText(heightStr);
        // For example, a height of "170" with no oldHeight gives 170 > 0, so the up arrow shows.
        float newHeight = 0,oldHeight = 0;
        if (!TextUtils.isEmpty(user.getString("height"))){
            newHeight = Float.valueOf(user.getString("height"));
        }
        if (!TextUtils.isEmpty(user.getString("oldHeight"))){
            oldHeight = Float.valueOf(user.getString("oldHeight"));
        }
        if (newHeight < oldHeight) {
            heightArrow.setVisibility(View.VISIBLE);
            heightArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newHeight > oldHeight) {
            heightArrow.setVisibility(View.VISIBLE);
            heightArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        // Weight follows the same pattern as height, using the weight and oldWeight fields.
        String weightStr = String.format(getResources().getString(R.string.weight),user.getString("weight"));
        weight.setText(weightStr);
        float newWeight = 0,oldWeight = 0;
        if (!TextUtils.isEmpty(user.getString("weight"))){
            newWeight = Float.valueOf(user.getString("weight"));
        }
        if (!TextUtils.isEmpty(user.getString("oldWeight"))){
            oldWeight = Float.valueOf(user.getString("oldWeight"));
        }
        if (newWeight < oldWeight) {
            weightArrow.setVisibility(View.VISIBLE);
            weightArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newWeight > oldWeight) {
            weightArrow.setVisibility(View.VISIBLE);
            weightArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        // Each measurement below repeats this block with its own field, old field, format string
        // and arrow view.
        String axungeStr = String.format(getResources().getString(R.string.axunge),user.getString("axunge"));
        axunge.setText(axungeStr);
        float newAxunge = 0,oldAxunge = 0;
        if (!TextUtils.isEmpty(user.getString("axunge"))){
            newAxunge = Float.valueOf(user.getString("axunge"));
        }
        if (!TextUtils.isEmpty(user.getString("oldAxunge"))){
            oldAxunge = Float.valueOf(user.getString("oldAxunge"));
        }
        if (newAxunge < oldAxunge) {
            axungeArrow.setVisibility(View.VISIBLE);
            axungeArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newAxunge > oldAxunge) {
            axungeArrow.setVisibility(View.VISIBLE);
            axungeArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        String muscleStr = String.format(getResources().getString(R.string.muscle),user.getString("muscle"));
        muscle.setText(muscleStr);
        float newMuscle = 0,oldMuscle = 0;
        if (!TextUtils.isEmpty(user.getString("muscle"))){
            newMuscle = Float.valueOf(user.getString("muscle"));
        }
        if (!TextUtils.isEmpty(user.getString("oldMuscle"))){
            oldMuscle = Float.valueOf(user.getString("oldMuscle"));
        }
        if (newMuscle < oldMuscle) {
            muscleArrow.setVisibility(View.VISIBLE);
            muscleArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newMuscle > oldMuscle) {
            muscleArrow.setVisibility(View.VISIBLE);
            muscleArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        String visceraStr = String.format(getResources().getString(R.string.viscera),user.getString("viscera"));
        viscera.setText(visceraStr);
        float newViscera = 0,oldViscera = 0;
        if (!TextUtils.isEmpty(user.getString("viscera"))){
            newViscera = Float.valueOf(user.getString("viscera"));
        }
        if (!TextUtils.isEmpty(user.getString("oldViscera"))){
            oldViscera = Float.valueOf(user.getString("oldViscera"));
        }
        if (newViscera < oldViscera) {
            visceraArrow.setVisibility(View.VISIBLE);
            visceraArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newViscera > oldViscera) {
            visceraArrow.setVisibility(View.VISIBLE);
            visceraArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        String metabolismStr = String.format(getResources().getString(R.string.metabolism),user.getString("metabolism"));
        metabolism.setText(metabolismStr);
        float newMetabolism = 0,oldMetabolism = 0;
        if (!TextUtils.isEmpty(user.getString("metabolism"))){
            newMetabolism = Float.valueOf(user.getString("metabolism"));
        }
        if (!TextUtils.isEmpty(user.getString("oldMetabolism"))){
            oldMetabolism = Float.valueOf(user.getString("oldMetabolism"));
        }
        if (newMetabolism < oldMetabolism) {
            metabolismArrow.setVisibility(View.VISIBLE);
            metabolismArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newMetabolism > oldMetabolism) {
            metabolismArrow.setVisibility(View.VISIBLE);
            metabolismArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        String waterStr = String.format(getResources().getString(R.string.water),user.getString("water"));
        water.setText(waterStr);
        float newWater = 0,oldWater = 0;
        if (!TextUtils.isEmpty(user.getString("water"))){
            newWater = Float.valueOf(user.getString("water"));
        }
        if (!TextUtils.isEmpty(user.getString("oldWater"))){
            oldWater = Float.valueOf(user.getString("oldWater"));
        }
        if (newWater < oldWater) {
            waterArrow.setVisibility(View.VISIBLE);
            waterArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newWater > oldWater) {
            waterArrow.setVisibility(View.VISIBLE);
            waterArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        String proteinStr = String.format(getResources().getString(R.string.protein),user.getString("protein"));
        protein.setText(proteinStr);
        float newProtein = 0,oldProtein = 0;
        if (!TextUtils.isEmpty(user.getString("protein"))){
            newProtein = Float.valueOf(user.getString("protein"));
        }
        if (!TextUtils.isEmpty(user.getString("oldProtein"))){
            oldProtein = Float.valueOf(user.getString("oldProtein"));
        }
        if (newProtein < oldProtein) {
            proteinArrow.setVisibility(View.VISIBLE);
            proteinArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newProtein > oldProtein) {
            proteinArrow.setVisibility(View.VISIBLE);
            proteinArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        String boneStr = String.format(getResources().getString(R.string.bone),user.getString("bone"));
        bone.setText(boneStr);
        float newBone = 0,oldBone = 0;
        if (!TextUtils.isEmpty(user.getString("bone"))){
            newBone = Float.valueOf(user.getString("bone"));
        }
        if (!TextUtils.isEmpty(user.getString("oldBone"))){
            oldBone = Float.valueOf(user.getString("oldBone"));
        }
        if (newBone < oldBone) {
            boneArrow.setVisibility(View.VISIBLE);
            boneArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newBone > oldBone) {
            boneArrow.setVisibility(View.VISIBLE);
            boneArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        // BMI uses the bmi3 format string and the BMI and oldBMI fields, with the same arrow rule.
        String bmiStr = String.format(getResources().getString(R.string.bmi3),user.getString("BMI"));
        BMI.setText(bmiStr);
        float newBMI = 0,oldBMI = 0;
        if (!TextUtils.isEmpty(user.getString("BMI"))){
            newBMI = Float.valueOf(user.getString("BMI"));
        }
        if (!TextUtils.isEmpty(user.getString("oldBMI"))){
            oldBMI = Float.valueOf(user.getString("oldBMI"));
        }
        if (newBMI < oldBMI) {
            BMIArrow.setVisibility(View.VISIBLE);
            BMIArrow.setImageResource(R.drawable.ic_action_arrow_bottom);
        }
        if (newBMI > oldBMI) {
            BMIArrow.setVisibility(View.VISIBLE);
            BMIArrow.setImageResource(R.drawable.ic_action_arrow_top);
        }
        // The sleep string is parsed as a float and set as the rating; it is skipped when empty.
        if (!TextUtils.isEmpty(user.getString("sleep"))){
            float star = Float.valueOf(user.getString("sleep"));
            sleep.setRating(star);
        }
    }

    /**
     * Returns a rate kept through User. A 0 from User.getRate counts as no rate yet, so a new
     * random value from 70 to 99 is made and passed to User.setRate; otherwise the value
     * User.getRate returns is used.
     */
    private int getWinRate() {
        int winrate = 0;
        if (User.getRate(this) == 0){
            winrate = getRandom();
            User.setRate(this,winrate);
        }else {
            winrate = User.getRate(this);
        }
        return winrate;
    }

    // Random rate between 70 and 99.
    private int getRandom () {
        int max = 99;
        int min = 70;
        Random random = new Random();
        // nextInt(99) gives 0 to 98; taking it modulo 30 gives 0 to 29, and adding 70 gives 70 to
        // 99. For example, 95 % 30 = 5, which gives 75.
        return random.nextInt(max)%(max-min+1) + min;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in getPersonData, so no further responses are handled after the
        // activity is destroyed.
        mQueue.stop();
    }
}
