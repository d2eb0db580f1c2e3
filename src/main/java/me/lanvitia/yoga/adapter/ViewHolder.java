/*
 * Wraps one row view for CommonAdapter.convert. It looks child views up by id on each call and
 * offers text and image setters that return this, so calls can be chained.
 */
package me.lanvitia.yoga.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Gives CommonAdapter.convert the views of one row.
 */
public class ViewHolder {

    private View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        // Nothing is cached: each call searches the row's view tree again, and the result is cast
        // to whatever type the caller assigns it to.
        return mConvertView.findViewById(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        // The string is parsed into a Uri, and the drawee view loads it.
        view.setImageURI(Uri.parse(url));
        return this;
    }
}
