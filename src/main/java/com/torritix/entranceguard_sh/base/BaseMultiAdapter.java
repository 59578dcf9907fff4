/*
 * Base list adapter that keeps its rows in mList: getCount and getItem read it, addAll appends and
 * addWithClear replaces its contents, each then calling notifyDataSetChanged so the list view
 * redraws. Subclasses supply getView, using inflateView and findView.
 */
package com.torritix.entranceguard_sh.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one list of items, with the row helpers its subclasses use.
 */
public abstract class BaseMultiAdapter extends android.widget.BaseAdapter {
	protected Context mContext;
	protected List mList;

	public BaseMultiAdapter(Context context) {
		// A fresh ArrayList so addAll works; the two-argument form keeps the caller's list itself,
		// which must then support addAll and clear.
		this(context, new ArrayList());
	}

	public BaseMultiAdapter(Context context, List list) {
		this.mContext = context;
		this.mList = list;
	}

	public View inflateView(int layoutId) {
		// Inflated with a null parent, so the layout root's layout parameters are not applied.
		return LayoutInflater.from(mContext).inflate(layoutId, null);
	}

	public View findView(View view, int id) {
		return view.findViewById(id);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * null when position is outside the list.
	 */
	@Override
	public Object getItem(int position) {
		return position >= 0 && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	public void addAll(List list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addWithClear(List list) {
		// If list is mList itself, clearing empties it first and it stays empty.
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
}
