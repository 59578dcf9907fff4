package com.torritix.entranceguard_sh.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Single-layout list adapter: subclasses give the layout id and bind one row in onInitView.
 */
public abstract class BaseAdapter extends BaseMultiAdapter {
    public BaseAdapter(Context paramContext) {
        super(paramContext);
    }

    public BaseAdapter(Context paramContext, List paramList) {
        super(paramContext, paramList);
    }


    public abstract int getContentView();

    public abstract void onInitView(View paramView, int paramInt);

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A recycled row is passed back as is, so onInitView must set every field each time or old
        // values stay visible.
        if (paramView == null)
            paramView = inflateView(getContentView());
        onInitView(paramView, paramInt);
        return paramView;
    }

}
