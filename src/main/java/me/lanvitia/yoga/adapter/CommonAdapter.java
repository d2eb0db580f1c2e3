/*
 * Base list adapter where the count and the items come straight from the caller's list. getView
 * inflates the item layout only when there is no recycled row. It tags each new row with a
 * ViewHolder, then hands that holder and the item to the subclass's convert. A reused row keeps
 * its holder, so convert must set every view it uses, or old values stay on screen.
 */
package me.lanvitia.yoga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one item layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private int mItemLayoutId;
    /**
     * Holds the caller's list itself, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    private List<T> mDatas;

    public CommonAdapter(Context context, int itemLayoutId, List<T> datas) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned row to its parent itself.
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The holder comes from the tag set when the row was first inflated, whether the row is
        // new or recycled.
        convert((ViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item);
}
