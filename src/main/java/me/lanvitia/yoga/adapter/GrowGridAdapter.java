/*
 * Fills grid cells with records that each point, through an "object" field, to another record
 * holding start and stop photos. convert writes the record's update time at once, then fetches the
 * pointed-to record in the background. When the fetch returns, it picks the start or stop
 * thumbnail according to the record's "state" field and labels the cell First or Last. It also
 * makes the photo open in a dialog. The month list labels the SectionIndexer sections, and
 * position and section lookups both return 0.
 */
package me.lanvitia.yoga.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.bean.MonthSection;

public class GrowGridAdapter extends CommonAdapter<AVObject> implements SectionIndexer {

    /**
     * One MonthSection per section, and getMonth supplies its label.
     */
    private ArrayList<MonthSection> mMonths;
    private Context mContext;

    public GrowGridAdapter(Context context, int itemLayoutId, List<AVObject> datas,ArrayList<MonthSection> months) {
        super(context, itemLayoutId, datas);
        mMonths = months;
        mContext = context;
    }

    @Override
    public void convert(final ViewHolder holder, final AVObject item) {
        // Kept final so the fetch callback can restyle the tag view.
        final TextView tag = holder.getView(R.id.tag);

        // Update time, for example "05日 14:30" for the 5th at 14:30.
        final String time = new SimpleDateFormat("dd日 HH:mm").format(item.getUpdatedAt());
        holder.setText(R.id.time, time);
        // The pointed-to object may not be loaded yet. Image, tag and click target are set only
        // when the fetch callback runs, if it succeeded and the cell still shows this record.
        final View photo = holder.getView(R.id.photo);
        // When the cell is rebound, the tag becomes the new item, and the older callback sees the
        // mismatch.
        photo.setTag(item);
        item.getAVObject("object").fetchIfNeededInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                // The check compares references, so another instance of the same record also
                // counts as stale.
                if (e != null || photo.getTag() != item) {
                    return;
                }
                String url;
                // The start photo is used only for state "first" when it exists; otherwise the
                // stop photo is used. For example, state "first" with no startImage shows the stop
                // photo labelled Last.
                if (item.getString("state").equals("first") && object.getAVFile("startImage") != null){
                    url =  object.getAVFile("startImage").getThumbnailUrl(false,240,240);
                    tag.setBackgroundResource(R.drawable.item_first_bg);
                    tag.setText("First");
                }else {
                    url =  object.getAVFile("stopImage").getThumbnailUrl(false,240,240);
                    tag.setBackgroundResource(R.drawable.item_last_bg);
                    tag.setText("Last");
                }
                holder.setImageUrl(R.id.photo,url);
                // The URL is copied into a final local for the click listener.
                final String photoUrl = url;
                // The dialog receives the same 240x240 thumbnail URL that the cell shows.
                holder.getView(R.id.photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       showBigImage(photoUrl);
                    }
                });


            }
        });
    }

    /**
     * The layout is inflated without a parent because the dialog supplies one. The dialog uses the
     * context passed to the constructor.
     */
    private void showBigImage(String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_big_image,null);
        SimpleDraweeView bigImage = view.findViewById(R.id.bigImage);
        builder.setView(view);
        Uri uri = Uri.parse(url);
        bigImage.setImageURI(uri);
        builder.create().show();
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[mMonths.size()];
        for (int i = 0; i < mMonths.size(); i++)
            sections[i] = mMonths.get(i).getMonth()+"月";
        return sections;
    }

    /**
     * Every section maps to position 0.
     */
    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
