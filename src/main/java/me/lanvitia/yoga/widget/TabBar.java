/*
 * A four-tab bar that inflates widget_tab_bar into itself and highlights one tab at a time. A tab
 * is highlighted by giving it its selected icon and the light label colour, after resetting all
 * four tabs. Taps select the tab and then report its zero-based position to a single listener.
 * setTabSelection can also be called directly, which changes the highlight without notifying
 * anyone. onClick calls the listener without a null check, so setOnTabClickListener must run
 * before any tab is tapped.
 */
package me.lanvitia.yoga.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.lanvitia.yoga.R;

public class TabBar extends LinearLayout implements View.OnClickListener{
    /**
     * Hex colour strings, parsed by Color.parseColor each time they are applied.
     */
    private String mSelectedTextColor = "#defef8";
    private String mUnselectedTextColor = "#73a191";
    private ImageView tab1Img;
    private ImageView tab2Img;
    private ImageView tab3Img;
    private ImageView tab4Img;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;
    private TextView tab4Text;
    /**
     * Holds only one listener at a time, and setOnTabClickListener replaces it.
     */
    private OnTabClickListener mListener;
    /**
     * Every constructor runs initViews, so the child views exist whether the bar is built in code
     * or inflated from XML.
     */
    public TabBar(Context context) {
        super(context);
        initViews(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // attachToRoot is true, so the layout's children are added to this bar and the returned
        // view is the bar itself.
        View view= LayoutInflater.from(context).inflate(R.layout.widget_tab_bar,this,true);
        View tab1=view.findViewById(R.id.tab1);
        View tab2=view.findViewById(R.id.tab2);
        View tab3=view.findViewById(R.id.tab3);
        View tab4=view.findViewById(R.id.tab4);
        tab1Img=view.findViewById(R.id.tab1_img);
        tab2Img=view.findViewById(R.id.tab2_img);
        tab3Img=view.findViewById(R.id.tab3_img);
        tab4Img=view.findViewById(R.id.tab4_img);
        tab1Text=view.findViewById(R.id.tab1_text);
        tab2Text=view.findViewById(R.id.tab2_text);
        tab3Text=view.findViewById(R.id.tab3_text);
        tab4Text=view.findViewById(R.id.tab4_text);
        // This view is the click handler for all four tabs, and onClick tells them apart by id.
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        // Only tab 1 is set here. The other three keep whatever icon and colour the layout gives
        // them until clearSelection first runs.
        tab1Img.setImageResource(R.mipmap.ic_tab_exercise_selected);
        tab1Text.setTextColor(Color.parseColor(mSelectedTextColor));
    }
    @Override
    public void onClick(View v) {
        // The highlight is updated before the listener runs, so the listener already sees the new
        // selection drawn. An id outside the four tabs does nothing.
        switch(v.getId()){
            case R.id.tab1:
                setTabSelection(0);
                mListener.onTabClick(0);
                break;
            case R.id.tab2:
                setTabSelection(1);
                mListener.onTabClick(1);
                break;
            case R.id.tab3:
                setTabSelection(2);
                mListener.onTabClick(2);
                break;
            case R.id.tab4:
                setTabSelection(3);
                mListener.onTabClick(3);
                break;
        }
    }

    /**
     * clearSelection runs first, so a position outside 0 to 3 leaves every tab unhighlighted. For
     * example, setTabSelection(4) clears all four and highlights none.
     */
    public void setTabSelection(int position){
        clearSelection();
        switch(position){
            case 0:
                tab1Img.setImageResource(R.mipmap.ic_tab_exercise_selected);
                tab1Text.setTextColor(Color.parseColor(mSelectedTextColor));
                break;
            case 1:
                tab2Img.setImageResource(R.mipmap.ic_tab_record_selected);
                tab2Text.setTextColor(Color.parseColor(mSelectedTextColor));
                break;
            case 2:
                tab3Img.setImageResource(R.mipmap.ic_tab_album_selected);
                tab3Text.setTextColor(Color.parseColor(mSelectedTextColor));
                break;
            case 3:
                tab4Img.setImageResource(R.mipmap.ic_tab_settings_selected);
                tab4Text.setTextColor(Color.parseColor(mSelectedTextColor));
                break;
        }
    }
    /**
     * Resets all four tabs, so after a valid setTabSelection exactly one tab is highlighted.
     */
    private void clearSelection(){
        tab1Img.setImageResource(R.mipmap.ic_tab_exercise);
        tab1Text.setTextColor(Color.parseColor(mUnselectedTextColor));
        tab2Img.setImageResource(R.mipmap.ic_tab_record);
        tab2Text.setTextColor(Color.parseColor(mUnselectedTextColor));
        tab3Img.setImageResource(R.mipmap.ic_tab_album);
        tab3Text.setTextColor(Color.parseColor(mUnselectedTextColor));
        tab4Img.setImageResource(R.mipmap.ic_tab_settings);
        tab4Text.setTextColor(Color.parseColor(mUnselectedTextColor));
    }


    /**
     * Listen for the tab click
     */
    public interface OnTabClickListener{
        /**
         * Position is zero-based: tab1 is 0, tab2 is 1, tab3 is 2 and tab4 is 3.
         */
        void onTabClick(int position);
    }
    /**
     * Passing null makes the next tab tap throw, because onClick calls mListener directly.
     */
    public void setOnTabClickListener(OnTabClickListener listener){
        mListener=listener;
    }
}
