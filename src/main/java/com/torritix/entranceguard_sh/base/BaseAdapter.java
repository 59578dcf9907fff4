/*
 * Template adapter built on BaseMultiAdapter. Subclasses give a layout id through getContentView
 * and bind data in onInitView, while getView inflates a row through inflateView only when no row
 * is recycled.
 */
package com.torritix.entranceguard_sh.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter extends BaseMultiAdapter {
    public BaseAdapter(Context context) {
        super(context);
    }

    public BaseAdapter(Context context, List items) {
        super(context, items);
    }


    public abstract int getContentView();

    public abstract void onInitView(View convertView, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflateView(getContentView());
        // This runs for new and recycled rows alike, so onInitView must set every view it uses.
        onInitView(convertView, position);
        return convertView;
    }

}
