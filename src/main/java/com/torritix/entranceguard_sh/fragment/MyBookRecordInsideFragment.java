/*
 * Shows the user's internal booking records in a list and reuses one inflated view across view
 * recreations. On first creation it wires the shared layout and adapter, queues a loading message,
 * and requests the bookings through DataGetter with MyBookRecordInsideDataListener as the
 * receiver. That listener appends to recordList and posts codes to insideHandler, which updates
 * the dialog, the empty view and the adapter. The loading dialog is rebuilt on every onCreateView,
 * and dismissing it calls DataGetter.interrupt().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.MyBookRecordAdapter;
import com.torritix.entranceguard_sh.constant.DataGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 内访记录Fragment
 */
public class MyBookRecordInsideFragment extends Fragment {

	static float lastX = 0.0F;
	static float lastY = 0.0F;
	static int lastPosition = 0;

	View rootView;// 缓存Fragment view
	Context activity;

	View contentView;// 弹框布局
	TextView tvMsg;// 加载框文字
	ProgressDialog loadingDialog;// 加载框

	ListView listView;
	TextView emptyView;// 空显示
	TextView firstTextView, secondTextView, thirdTextView;

	List recordList;// 内部记录集合
	MyBookRecordAdapter recordAdapter;// listview adapter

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
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.fragment_book_record_outside, null);// 内部和外部同一个布局
			firstTextView = (TextView) rootView.findViewById(R.id.tv1);
			secondTextView = (TextView) rootView.findViewById(R.id.tv2);
			thirdTextView = (TextView) rootView.findViewById(R.id.tv3);
			emptyView = (TextView) rootView.findViewById(R.id.emptyview);

			listView = (ListView) rootView.findViewById(R.id.listview);
			listView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
			// The adapter wraps this same list object, so records that the data listener adds
			// appear after notifyDataSetChanged.
			recordList = new ArrayList();
			recordAdapter = new MyBookRecordAdapter(activity, recordList);
			listView.setAdapter(recordAdapter);

			// The message is queued on insideHandler rather than handled at once, so code 0 runs
			// after createLoadingDialog below has built tvMsg and the dialog.
			sendLoadingMessage(getString(R.string.dlg_progress_msg1));
			// 获取内访预约数据
			getInsideData();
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
	 * 获取内访预约
	 */
	public void getInsideData() {
		DataGetter.setListener(new MyBookRecordInsideDataListener(this));
		// This fragment passes "1" as the first argument where the outside fragment passes "2";
		// the other arguments are the same.
		DataGetter.ordergetOrderInfoN(activity, "1", "0", "10");
	}

	private void sendLoadingMessage(String msg) {
		insideHandler.sendMessage(Message.obtain(insideHandler, 0, msg));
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
		loadingDialog.setOnDismissListener(new MyBookRecordInsideDismissListener(this));
	}

	/**
	 * Posts code 1 instead of dismissing directly, so the dismissal runs on insideHandler's thread
	 * whichever thread calls this.
	 */
	final void dismissLoadingDialog() {
		insideHandler.sendEmptyMessage(1);
	}

	/**
	 * Created when the fragment is constructed, so it exists before onCreateView posts to it.
	 */
	Handler insideHandler = new MyBookRecordInsideHandler(this);

}
