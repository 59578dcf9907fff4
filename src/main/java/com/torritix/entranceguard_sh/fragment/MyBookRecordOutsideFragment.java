/*
 * Shows the user's external booking records in a list backed by OutsideBookAdapter and reuses one
 * inflated view across view recreations. On first creation it wires the shared layout, registers
 * itself as the item click handler, requests the bookings through DataGetter with
 * MyBookRecordOutsideDataListener, and queues a loading message. Replies reach outsideHandler as
 * codes that update the dialog, the empty view and the adapter. The loading dialog is rebuilt on
 * every onCreateView, and dismissing it calls DataGetter.interrupt().
 */
package com.torritix.entranceguard_sh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.OutsideBookAdapter;
import com.torritix.entranceguard_sh.constant.DataGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 外访记录Fragment
 */
public class MyBookRecordOutsideFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	View rootView;// 缓存Fragment view
	Context activity;

	TextView tvMsg;// 加载框文字
	ProgressDialog loadingDialog;// 加载框
	View contentView;

	ListView listView;
	TextView emptyView;// 空显示
	TextView firstTextView, secondTextView, thirdTextView;

	List recordList;// 外部记录集合
	OutsideBookAdapter outsideAdapter;// listview adapter

	boolean firstPage = true;

	boolean hasMoreData = true;

	boolean isRefreshing = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated only once and then cached, so later calls reuse it along with the
		// records already loaded.
		if (rootView == null) {
			activity = getActivity();
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_book_record_outside, null);// 内部和外部同一个布局
			firstTextView = (TextView) rootView.findViewById(R.id.tv1);
			secondTextView = (TextView) rootView.findViewById(R.id.tv2);
			thirdTextView = (TextView) rootView.findViewById(R.id.tv3);
			emptyView = (TextView) rootView.findViewById(R.id.emptyview);

			listView = (ListView) rootView.findViewById(R.id.listview);
			listView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
			listView.setOnItemClickListener(this);
			// The adapter wraps this same list object, so records that the data listener appends
			// appear after notifyDataSetChanged.
			recordList = new ArrayList();
			outsideAdapter = new OutsideBookAdapter(activity, recordList);
			listView.setAdapter(outsideAdapter);
			// 获取外访预约
			getOutsideData();
			// The message is queued rather than handled at once, so code 0 finds the dialog that
			// createLoadingDialog below has built.
			sendLoadingMessage(getString(R.string.dlg_progress_msg1));
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A cached view may still be attached to its previous container. It is detached here
			// so it can be returned again, because a view that already has a parent cannot be
			// added to another.
			if (parent != null) {
				parent.removeAllViews();
			}
		}
		// 加载框
		createLoadingDialog();
		return rootView;
	}

	/**
	 * 获取外部预约
	 */
	public void getOutsideData() {
		DataGetter.setListener(new MyBookRecordOutsideDataListener(this));
		// Passes "2" as the first argument where the inside fragment passes "1"; the other
		// arguments are the same.
		DataGetter.ordergetOrderInfoN(activity, "2", "0", "10");
	}

	private void sendLoadingMessage(String msg) {
		outsideHandler.sendMessage(Message.obtain(outsideHandler, 0, msg));
	}

	/**
	 * 创建加载框
	 */
	private void createLoadingDialog() {
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.return_loading_base, null);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.loading_warn_layout);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_off_line_title);
		ImageView dlgLoadingImg = (ImageView) contentView.findViewById(R.id.iv_item_icon);
		// 隐藏加载图片和结巴温馨提示布局
		dlgLoadingImg.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(getActivity(),
				R.style.MyProgressValue);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog
				.setOnDismissListener(new MyBookRecordOutsideDismissListener(this));
	}

	/**
	 * Posts code 1 instead of dismissing directly, so the dismissal runs on outsideHandler's
	 * thread whichever thread calls this.
	 */
	final void dismissLoadingDialog() {
		outsideHandler.sendEmptyMessage(1);
	}

	/**
	 * Created when the fragment is constructed, so it exists before onCreateView posts to it.
	 */
	Handler outsideHandler = new MyBookRecordOutsideHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
