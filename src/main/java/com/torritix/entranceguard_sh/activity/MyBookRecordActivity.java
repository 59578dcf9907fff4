/*
 * Shows the user's booking records in a two-page pager: an inside list on page 0 and an outside
 * list on page 1. Each page has its own tab, adapter, backing lists, handler and loading dialog.
 * onCreate builds both pages and loads the inside records. After that, every page selection, by
 * swipe or tab tap, recolours the tabs, slides the indicator and requests that page's records
 * again through DataGetter. Loading text and dismissal are posted to the per-page handlers as
 * message codes 0 and 1, never done on the dialogs directly.
 */
package com.torritix.entranceguard_sh.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.MyBookRecordAdapter;
import com.torritix.entranceguard_sh.adapter.OutsideBookAdapter;
import com.torritix.entranceguard_sh.base.BaseFragmentActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;

import java.util.ArrayList;
import java.util.List;

public class MyBookRecordActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	TextView insideTab;
	TextView outsideTab;
	TextView tabIndicator;

	ArrayList<View> pageViews;
	View insideView;
	View outsideView;

	MyBookRecordAdapter insideAdapter;
	OutsideBookAdapter outsideAdapter;

	List insideRecords;
	List outsideRecords;

	View contentViewInside;
	View contentViewOutside;
	/**
	 * Static, so every instance shares it and it outlives the activity; onCreate sets it back to 0
	 * and onPageSelected keeps it at 0 or 1.
	 */
	public static int whichPage = 0;

	// ListView
	ListView insideListView;
	TextView tvMsgInside;

	ListView outsideListView;
	TextView emptyTextInside;
	TextView emptyTextOutside;
	LinearLayout rootLayout = null;

	ProgressDialog loadingDialogInside;
	ProgressDialog loadingDialogOutside;

	/**
	 * Inside-page loading text is posted here as code 0, and dismissInsideLoading posts code 1.
	 */
	Handler insideHandler = new MyBookRecordInsideHandler(this);
	
	private void sendInsideMessage(String msg){
		insideHandler.sendMessage(Message.obtain(insideHandler, 0, msg));
	}

	/**
	 * Only the message text of the shared progress layout stays visible. The dialog can be
	 * cancelled with Back but not by touching outside it, and its dismiss listener receives this
	 * activity.
	 */
	private void initInsideLoading() {
		contentViewInside = LayoutInflater.from(this).inflate(
				R.layout.custom_progress_dialog_view, null);
		LinearLayout loadingPanel = (LinearLayout) contentViewInside
				.findViewById(R.id.loading);
		tvMsgInside = (TextView) contentViewInside
				.findViewById(R.id.tvLoadingDlg);
		((ImageView) contentViewInside.findViewById(R.id.ivLoadingDlg))
				.setVisibility(View.GONE);
		loadingPanel.setVisibility(View.GONE);
		tvMsgInside.setText("请稍后");

		loadingDialogInside = new ProgressDialog(MyBookRecordActivity.this,
				R.style.dialog_transparent);
		loadingDialogInside.setCancelable(true);
		loadingDialogInside.setCanceledOnTouchOutside(false);
		loadingDialogInside
				.setOnDismissListener(new MyBookRecordInsideDismissListener(
						this));
	}

	Handler outsideHandler = new MyBookRecordOutsideHandler(this);
	
	private void sendOutsideMessage(String msg){
		outsideHandler.sendMessage(Message.obtain(outsideHandler, 0, msg));
	}
	
	private void initOutsideLoading() {
		contentViewOutside = LayoutInflater.from(this).inflate(
				R.layout.custom_progress_dialog_view, null);
		LinearLayout loadingPanel = (LinearLayout) contentViewOutside
				.findViewById(R.id.loading);
		tvMsgOutside = (TextView) contentViewOutside
				.findViewById(R.id.tvLoadingDlg);
		((ImageView) contentViewOutside.findViewById(R.id.ivLoadingDlg))
				.setVisibility(View.GONE);
		loadingPanel.setVisibility(View.GONE);
		tvMsgOutside.setText("请稍后");

		loadingDialogOutside = new ProgressDialog(MyBookRecordActivity.this,
				R.style.dialog_transparent);
		loadingDialogOutside.setCancelable(true);
		loadingDialogOutside.setCanceledOnTouchOutside(false);
		loadingDialogOutside
				.setOnDismissListener(new MyBookRecordOutsideDismissListener(
						this));
	}

	/**
	 * Posts code 1 to the handler instead of acting on the dialog in place, so it may be called
	 * from any thread.
	 */
	final void dismissInsideLoading() {
		insideHandler.sendEmptyMessage(1);
	}

	TextView tvMsgOutside;

	final void dismissOutsideLoading() {
		outsideHandler.sendEmptyMessage(1);
	}

	public MyBookRecordActivity() {
	}

	public ViewPager bookRecord_viewpager;
	private Dialog adveDialog;

	/**
	 * Slides tabIndicator along X over 400 ms. A value of 1 moves it from the outside tab's X to
	 * the inside tab's, and 2 does the reverse; any other value does nothing. Each move starts
	 * from the other tab's position, not from wherever the indicator currently sits.
	 */
	public void animactionBlue(int tabPosition) {
		Point p = new Point();
		Display display = this.getWindowManager().getDefaultDisplay();
		display.getSize(p);

		ObjectAnimator animator;
		switch (tabPosition) {
		case 1:
			animator = ObjectAnimator.ofFloat(tabIndicator, "translationX",
					outsideTab.getX(), insideTab.getX());
			animator.setDuration(400).start();
			break;
		case 2:
			animator = ObjectAnimator.ofFloat(tabIndicator, "translationX",
					insideTab.getX(), outsideTab.getX());
			animator.setDuration(400).start();
			break;
		default:
			break;
		}
	}

	/**
	 * insideRecords is created in intiInsideRecordView, so calling this earlier makes size()
	 * throw. The loading text is posted only while that list is empty, and the listener is
	 * registered before the request, which uses type "1".
	 */
	public void getInsideData() {
		if (insideRecords.size() == 0) {
			sendInsideMessage(getString(R.string.loading));
		}

		DataGetter
				.setListener(new MyBookRecordInsideDataListener(this));
		DataGetter.ordergetOrderInfoN(this, "1", "0", "10");
	}

	/**
	 * Same steps as getInsideData for the outside page, using type "2". intiViewPager creates
	 * outsideRecords during onCreate, before any page change can call this.
	 */
	public void getOutsideData() {
		if (outsideRecords.size() == 0) {
			sendOutsideMessage(getString(R.string.loading));
		}
		DataGetter
				.setListener(new MyBookRecordOutsideDataListener(this));
		DataGetter.ordergetOrderInfoN(this, "2", "0", "10");
	}

	/**
	 * Both pages inflate the same layout, so views are looked up inside insideView rather than the
	 * activity. The adapter is given insideOrders, which onCreate must create first.
	 */
	public void intiInsideRecordView() {
		emptyTextInside = (TextView) insideView
				.findViewById(R.id.tvOutsidebook_emptyText);
		insideListView = (ListView) insideView
				.findViewById(R.id.lvBookRecord_record);
		insideListView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
		insideRecords = new ArrayList();
		insideAdapter = new MyBookRecordAdapter(this, insideOrders);
		insideListView.setAdapter(insideAdapter);
		initInsideLoading();
	}

	public void intiOutsideRecord() {
		emptyTextOutside = (TextView) outsideView
				.findViewById(R.id.tvOutsidebook_emptyText);
		outsideListView = (ListView) outsideView
				.findViewById(R.id.lvBookRecord_record);
		outsideListView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
		outsideRecords = new ArrayList();
		outsideAdapter = new OutsideBookAdapter(this, outsideOrders);
		outsideListView.setAdapter(outsideAdapter);
	}

	/**
	 * Index 0 of pageViews is the inside page and index 1 the outside page, matching onClick and
	 * onPageSelected.
	 */
	public void intiViewPager() {
		insideTab = (TextView) findViewById(R.id.tvBookRecord_insideTab);
		outsideTab = (TextView) findViewById(R.id.tvBookRecord_outsideTab);

		tabIndicator = (TextView) findViewById(R.id.tvBookRecord_tabIndicator);

		bookRecord_viewpager = (ViewPager) findViewById(R.id.bookRecord_viewpager);
		bookRecord_viewpager.setOnPageChangeListener(this);
		pageViews = new ArrayList<View>();
		insideView = getLayoutInflater().inflate(R.layout.myoutsiderecord_list,
				null);
		outsideView = getLayoutInflater().inflate(
				R.layout.myoutsiderecord_list, null);

		pageViews.add(insideView);
		pageViews.add(outsideView);

		insideTab.setOnClickListener(this);
		outsideTab.setOnClickListener(this);

		MyBookRecordPagerAdapter pagerAdapter = new MyBookRecordPagerAdapter(
				MyBookRecordActivity.this);
		bookRecord_viewpager.setAdapter(pagerAdapter);

		intiOutsideRecord();
	}

	/**
	 * A tab tap only changes the pager's page; the styling and loading happen in onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBookRecord_insideTab:
			bookRecord_viewpager.setCurrentItem(0, true);
			break;
		case R.id.tvBookRecord_outsideTab:
			bookRecord_viewpager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}

	List insideOrders;
	List outsideOrders;
	Boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myoutsidebookrecord);
		setTitle("我的预约");
		setRightIsImageVisible(View.INVISIBLE);
		initOutsideLoading();
		rootLayout = (LinearLayout) findViewById(R.id.llayoutBookRecord_root);
		whichPage = 0;
		// Both order lists must exist before intiViewPager and intiInsideRecordView hand them to
		// the adapters.
		insideOrders = new ArrayList();
		outsideOrders = new ArrayList();
		intiViewPager();
		setOnClickBack(new MyBookRecordBackClickListener(this));
		intiInsideRecordView();
		// Setting the adapter does not report page 0 through onPageSelected, so the first inside
		// load starts here, after its lists exist.
		getInsideData();
		flag = getIntent().getBooleanExtra("flag", false);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Runs when the selected page changes, and each selection fetches that page's records again.
	 */
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			whichPage = 0;
			insideTab.setTextColor(getResources().getColor(R.color.blue_0f95de));
			outsideTab.setTextColor(getResources().getColor(R.color.black));
			animactionBlue(1);
			getInsideData();
			break;
		case 1:
			whichPage = 1;
			insideTab.setTextColor(getResources().getColor(R.color.black));
			outsideTab
					.setTextColor(getResources().getColor(R.color.blue_0f95de));
			animactionBlue(2);
			getOutsideData();
			break;
		default:
			break;
		}

	}

}
