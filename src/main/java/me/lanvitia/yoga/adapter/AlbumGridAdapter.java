/*
 * Fills grid cells with Exercise records. Each cell shows the start and stop times of a session
 * and thumbnails of its start and stop photos. Tapping a thumbnail opens a dialog with a larger
 * version. CommonAdapter supplies the ViewHolder and calls convert for each item. As a
 * SectionIndexer, the adapter labels one section per entry of the months list and maps every
 * position and section to 0.
 */
package me.lanvitia.yoga.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SectionIndexer;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.bean.Exercise;

public class AlbumGridAdapter extends CommonAdapter<Exercise> implements SectionIndexer {

    /**
     * Month numbers supplied by the caller, one section label each, in list order.
     */
    private ArrayList<Integer> mMonths;
    private Context mContext;

    public AlbumGridAdapter(Context context, int itemLayoutId, List<Exercise> datas,ArrayList<Integer> months) {
        super(context, itemLayoutId, datas);
        mMonths = months;
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final Exercise item) {
        // A missing date leaves null, and null is what setText receives.
        String start = null;
        String stop = null;
        if (item.getDate("startDate") != null){
            // Day of month and time only: a start on the 5th at 14:30 shows "05日 14:30".
            start = new SimpleDateFormat("dd日 HH:mm").format(item.getDate("startDate"));
        }
        if (item.getDate("stopDate") != null){
            stop = new SimpleDateFormat("dd日 HH:mm").format(item.getDate("stopDate"));
        }
        holder.setText(R.id.startTime,start);
        holder.setText(R.id.stopTime,stop);

        // Cells get 180x180 thumbnails, while the dialog requests a 480x480 version at click time.
        holder.setImageUrl(R.id.startImage,item.getAVFile("startImage").getThumbnailUrl(false,180,180));
        holder.setImageUrl(R.id.stopImage,item.getAVFile("stopImage").getThumbnailUrl(false,180,180));


        // Listeners are set on every convert, so a recycled cell opens the photo of the item it
        // now shows.
        holder.getView(R.id.stopImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(item.getAVFile("stopImage").getThumbnailUrl(false,480,480));
            }
        });

        holder.getView(R.id.startImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(item.getAVFile("startImage").getThumbnailUrl(false,480,480));
            }
        });
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[mMonths.size()];
        for (int i = 0; i < mMonths.size(); i++)
            sections[i] = String.valueOf(mMonths.get(i))+"月";
        return sections;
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
