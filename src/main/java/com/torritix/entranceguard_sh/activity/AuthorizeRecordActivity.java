/*
 * Shows a visitor's authorization records on two swipeable pages, inside and outside, each with
 * its own list, success and fail counters, loading dialog and message handler. Both pages query
 * DataGetter for one calendar month, held in starttime and finaltime, with a type code of "1" for
 * inside and "2" for outside. Results come back through a listener object built around this
 * activity. onCreate must set the date range and inflate both pages before either page's views are
 * wired up. A bottom dialog with year and month wheels lets the user pick another month, and
 * applyDate reloads whichever page whichPage names.
 */
package com.torritix.entranceguard_sh.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.AuthorizeRecordAdapter;
import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.base.BaseFragmentActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.view.PullDownListView;
import com.torritix.entranceguard_sh.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own page-change and tab-click listener, so tab taps and swipes share one path
 * through onPageSelected.
 */
public class AuthorizeRecordActivity extends BaseFragmentActivity implements
		OnPageChangeListener, OnClickListener {

	TextView insideTab, outsideTab, tabIndicator;
	public ViewPager record_viewpager;
	View insidePage;
	View outsidePage;
	ArrayList<View> pageViews;
	private String starttime;
	private String finaltime;

	TextView outsideTitleView;

	TextView outsideSuccessCountView;

	TextView outsideFailCountView;

	PullDownListView outsideListView;

	AuthorizeRecordAdapter outsideAdapter;

	List outsideRecords;

	TextView insideTitleView;

	TextView insideSuccessCountView;

	TextView insideFailCountView;

	PullDownListView insideListView;

	/**
	 * Each page has its own handler, so the inside and outside loading messages stay apart.
	 */
	Handler insideHandler = new RecordMessageHandler(this),
			outsideHandler = new AuthorizeRecordHandler(this);

	View insideContentView;

	View outidideContentView;

	TextView insidetvMsg, outsideTvMsg;

	ProgressDialog loadingInsideDialog,loadingDialog;

	Dialog timeDialog;
	WheelView wheelYear, wheelMonth, wheelDay;
	/**
	 * The year wheel's range comes from the first and last elements only, so the array must stay
	 * in ascending order.
	 */
	public int[] year = new int[] { 2012, 2013, 2014, 2015, 2016, 2017, 2018,
			2019, 2020 };
	int insideSuccessCount = 0;

	int insideFailCount = 0;

	int insidePageIndex = 0;

	List insideRecords;

	int outsideSuccessCount = 0;

	int outsidePageIndex = 0;

	int outsideFailCount = 0;
	AuthorizeRecordAdapter insideAdapter;
	/**
	 * Static, so every instance shares it; onCreate resets it to 0. onPageSelected
	 * sets it, and applyDate reads it to pick which list to reload.
	 */
	public static int whichPage = 0;

	private void sendInsideMessage(String message) {
		// Posts what 0 with the text as obj; dismissInsideLoading posts an empty what 1 to the
		// same handler.
		insideHandler.sendMessage(Message.obtain(insideHandler, 0, message));
	}

	private void sendOutsideMessage(String message) {
		outsideHandler.sendMessage(Message.obtain(outsideHandler, 0, message));
	}

	/**
	 * Builds the inside progress dialog around an inflated loading layout whose spinner and inner
	 * layout are hidden, leaving only the text; back cancels it, outside taps do not.
	 */
	private void initInsideLoadingDialog() {
		insideContentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_loading, null);
		LinearLayout linearLayout = (LinearLayout) insideContentView
				.findViewById(R.id.loading_layout);
		insidetvMsg = (TextView) insideContentView.findViewById(R.id.tvMsg);
		ImageView imageView = (ImageView) insideContentView
				.findViewById(R.id.imgLoading);
		imageView.setVisibility(View.GONE);
		linearLayout.setVisibility(View.GONE);
		insidetvMsg.setText("请稍后");
		loadingInsideDialog = new ProgressDialog(this,
				R.style.LoadingDialogTheme);
		loadingInsideDialog.setCancelable(true);
		loadingInsideDialog.setCanceledOnTouchOutside(false);

		loadingInsideDialog
				.setOnDismissListener(new AuthorizeRecordDismissListener(this));
	}

	final void dismissInsideLoading() {
		insideHandler.sendEmptyMessage(1);
	}

	private void initOutsideLoadingDialog() {
		outidideContentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_loading, null);
		LinearLayout linearLayout = (LinearLayout) outidideContentView
				.findViewById(R.id.loading_layout);
		outsideTvMsg = (TextView) outidideContentView.findViewById(R.id.tvMsg);
		ImageView imageView = (ImageView) outidideContentView
				.findViewById(R.id.imgLoading);
		imageView.setVisibility(View.GONE);
		linearLayout.setVisibility(View.GONE);
		outsideTvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this, R.style.LoadingDialogTheme);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog
				.setOnDismissListener(new AuthorizeOuterRecordDismissListener(this));
	}

	final void dismissOutsideLoading() {
		outsideHandler.sendEmptyMessage(1);
	}


	
	/**
	 * Empties the list and zeroes the counters before each query, so a new month's results are not
	 * added to the old ones. addOutsideData does the same for the outside page.
	 */
	public void addInsideData() {

		insideRecords.clear();
		// The adapter is told about the cleared list before the query, so stale rows disappear at
		// once.
		insideAdapter.notifyDataSetChanged();
		insideSuccessCount = 0;
		insideFailCount = 0;
		insideFailCount = 0;

		// The listener is set right before each query so the reply reaches this page's listener
		// and not the other page's.
		DataGetter.setListener(new AuthorizeInnerRecordListener(this));
		DataGetter.OrdergetImpowerRecordN(this,
				"1", starttime, finaltime,
				"0", "100");
	}

	public void addOutsideData() {
		outsideRecords.clear();
		outsideAdapter.notifyDataSetChanged();
		outsideSuccessCount = 0;
		outsideFailCount = 0;
		// Uses type "2" and a last argument of "10", where the inside query passes "100".
		DataGetter.setListener(new AuthorizeOuterRecordListener(this));
		DataGetter.OrdergetImpowerRecordN(this,
				"2", starttime, finaltime,
				"0", "10");
	}

	// 动画，切换页面时动画
	public void animactionBlue(int position) {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		ObjectAnimator animacationA;
		switch (position) {

		// Slides the indicator from the outside tab's x to the inside tab's x over 400 ms; case 2
		// runs the reverse, and any other position does nothing.
		case 1:
			animacationA = ObjectAnimator.ofFloat(tabIndicator,
					"translationX", new float[] { outsideTab.getX(),
							insideTab.getX() });
			animacationA.setDuration(400);
			animacationA.start();
			break;
		case 2:
			animacationA = ObjectAnimator.ofFloat(tabIndicator,
					"translationX", new float[] { insideTab.getX(),
							outsideTab.getX() });
			animacationA.setDuration(400);
			animacationA.start();
			break;
		}
	}

	/**
	 * Expects a yyyyMMdd string; a parse failure is caught and printed, leaving the range and both
	 * lists unchanged.
	 */
	protected void applyDate(String date) {

		SimpleDateFormat sdf1 = null;
		try {
			sdf1 = new SimpleDateFormat("yyyyMMdd");
			Date dateone = sdf1.parse(date);

			Calendar calone = Calendar.getInstance();
			calone.setTime(dateone);
			// Gives the offset back to day 1: for day 15 it is -15 + 1 = -14, so adding it lands
			// on the first of the month.
			int month = calone.get(Calendar.DAY_OF_MONTH) * -1 + 1;

			calone.add(Calendar.DAY_OF_MONTH, month);
			starttime = sdf1.format(calone.getTime());
			// One month ahead and then back one day gives the month's last day, e.g. the 30th in a
			// 30-day month, whatever the month's length.
			calone.add(Calendar.MONTH, 1);
			calone.add(Calendar.DATE, -1);
			finaltime = sdf1.format(calone.getTime());

			// whichPage picks the list to reload, so the chosen month applies only to the page on
			// screen.
			if (whichPage == 0) {
				addInsideData();
			} else if (whichPage == 1) {
				addOutsideData();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 查询范围：本月第一天到本月最后一天
	protected void initDateRange() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		Calendar mCalendar = Calendar.getInstance();

		int month = mCalendar.get(Calendar.DAY_OF_MONTH) * -1 + 1;

		mCalendar.add(Calendar.DAY_OF_MONTH, month);
		starttime = sdf.format(mCalendar.getTime());

		mCalendar.add(Calendar.MONTH, 1);
		mCalendar.add(Calendar.DATE, -1);
		finaltime = sdf.format(mCalendar.getTime());
	}

	/**
	 * Must run after intiViewPager, since it reads views from insidePage; it also starts the first
	 * inside query, so starttime and finaltime must already be set.
	 */
	public void intiInsideView() {

		insideRecords = new ArrayList();

		insideTitleView = ((TextView) insidePage
				.findViewById(R.id.dynamic_detail_id));

		insideSuccessCountView = ((TextView) insidePage
				.findViewById(R.id.count_success_id));

		insideFailCountView = ((TextView) insidePage
				.findViewById(R.id.count_failed_id));

		insideSuccessCountView.setText(insideSuccessCount + "");

		insideFailCountView.setText(insideFailCount + "");

		insideListView = ((PullDownListView) insidePage
				.findViewById(R.id.refresh_root));

		insideAdapter = new AuthorizeRecordAdapter(this, insideRecords);

		insideListView.setAdapter(insideAdapter);

		insideListView
				.setonRefreshListener(new AuthorizeRefreshListener(this));
		// The click listener gets the same list instance the adapter shows, so it sees the rows
		// that are on screen.
		insideListView.setOnItemClickListener(new AuthorizeRecordItemClickListener(this, insideRecords));

		initInsideLoadingDialog();

		// The wait message is posted before the query starts, so the dialog is requested before
		// results can arrive.
		sendInsideMessage(this.getString(R.string.string_wait_please));

		this.addInsideData();
	}

	/**
	 * Unlike the inside page, this does not query; the outside list first loads when its page is
	 * selected.
	 */
	public void intiOutsideView() {

		outsideRecords = new ArrayList();

		outsideTitleView = ((TextView) outsidePage
				.findViewById(R.id.dynamic_detail_id));

		outsideSuccessCountView = ((TextView) outsidePage
				.findViewById(R.id.count_success_id));

		outsideFailCountView = ((TextView) outsidePage
				.findViewById(R.id.count_failed_id));

		outsideSuccessCountView.setText(outsideSuccessCount + "");

		outsideFailCountView.setText(outsideFailCount + "");

		outsideListView = ((PullDownListView) outsidePage
				.findViewById(R.id.refresh_root));

		outsideAdapter = new AuthorizeRecordAdapter(this, outsideRecords);

		outsideListView.setAdapter(outsideAdapter);

		outsideListView
				.setonRefreshListener(new AuthorizeRecordRefreshListener(this));
		outsideListView.setOnItemClickListener(new AuthorizeRecordItemClickListener(this, outsideRecords));
	}

	public void intiViewPager() {

		insideTab = (TextView) findViewById(R.id.tab_pre);
		outsideTab = (TextView) findViewById(R.id.tab_app_uninstalled);
		tabIndicator = (TextView) findViewById(R.id.tv_tab_line);
		record_viewpager = (ViewPager) findViewById(R.id.record_viewpager);

		record_viewpager.setOnPageChangeListener(this);

		// The order here fixes the page indices: index 0 is the inside page and index 1 the
		// outside page, matching onClick and onPageSelected.
		pageViews = new ArrayList();

		insidePage = getLayoutInflater().inflate(
				R.layout.layout_record_viewpager, null);

		outsidePage = getLayoutInflater().inflate(
				R.layout.layout_record_viewpager, null);

		// pageViews 要装入多个View
		pageViews.add(insidePage);
		pageViews.add(outsidePage);

		// 添加ViewPage适配器
		record_viewpager.setAdapter(new AuthorizeRecordPagerAdapter(this));

		// 添加点击事件
		insideTab.setOnClickListener(this);
		outsideTab.setOnClickListener(this);

	}

	/** 点击ViewPage相应的点换滑动到对应ViewPage项 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_pre:
			// Smooth scrolling still fires onPageSelected, so a tab tap reloads the page just like
			// a swipe.
			record_viewpager.setCurrentItem(0, true);
			break;
		case R.id.tab_app_uninstalled:
			record_viewpager.setCurrentItem(1, true);
			break;
		}
	}

	@SuppressLint("Recycle")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize_record);

		this.setTitle("授权记录");
		// Reset because the field is static and could hold 1 from an earlier instance.
		whichPage = 0;

		this.setOnClickBack(new AuthorizeBackListener(this));

		// Must precede intiInsideView, whose addInsideData sends starttime and finaltime.
		initDateRange();

		intiViewPager();

		// Opening this screen zeroes the stored notification count.
		getSharedPreferences(EntranceGuardFileUtil.SP_NAME,
				Context.MODE_PRIVATE).edit()
				.putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0).commit();

		intiInsideView();

		intiOutsideView();

		// Builds the month-picker dialog and puts its trigger on the title bar's right button; it
		// also recomputes the same current-month range.
		setDate();
	}

	// 滑动中
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/** 对应页卡消息显示 **/
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			whichPage = 0;
			insideTab.setTextColor(getResources().getColor(R.color.common_white));
			outsideTab.setTextColor(getResources().getColor(R.color.gray_light));
			animactionBlue(1);

			insideSuccessCount = 0;
			insidePageIndex = 0;
			// The dialog is dismissed first if showing, so show always starts from a fresh state.
			if (loadingInsideDialog.isShowing()) {
				loadingInsideDialog.dismiss();
			}
			loadingInsideDialog.show();
			addInsideData();
			break;
		case 1:
			whichPage = 1;
			insideTab.setTextColor(getResources().getColor(R.color.gray_light));
			outsideTab.setTextColor(getResources().getColor(R.color.common_white));
			animactionBlue(2);

			outsidePageIndex = 0;
			outsideFailCount = 0;
			// The outside dialog is rebuilt on each selection, replacing the previous instance
			// before the wait message is posted.
			this.initOutsideLoadingDialog();
			this.sendOutsideMessage(this.getString(R.string.string_wait_please));
			addOutsideData();
			break;
		}
	}

	// 滑动状态改变
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Sets the range to the current month by the same day-1 and last-day steps as initDateRange.
	 */
	public void setDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar mCalendar = Calendar.getInstance();
		int month = mCalendar.get(Calendar.DAY_OF_MONTH) * -1 + 1;
		mCalendar.add(Calendar.DAY_OF_MONTH, month);
		starttime = sdf.format(mCalendar.getTime());
		mCalendar.add(Calendar.MONTH, 1);
		mCalendar.add(Calendar.DATE, -1);
		finaltime = sdf.format(mCalendar.getTime());
		View timepickerview = LayoutInflater.from(
				AuthorizeRecordActivity.this).inflate(
				R.layout.activity_authorize_dialog, null);

		
		TextView txtTitle = (TextView) timepickerview
				.findViewById(R.id.dialog_title);
		txtTitle.setVisibility(View.GONE);
		wheelYear = (WheelView) timepickerview.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				year[0], year[year.length - 1]);
		wheelYear.setAdapter(numericWheelAdapter1);
		wheelMonth = (WheelView) timepickerview.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		wheelMonth.setAdapter(numericWheelAdapter2);
		wheelDay = (WheelView) timepickerview.findViewById(R.id.day);
		// Only year and month are picked; the day wheel is hidden because the range always spans a
		// whole month.
		wheelDay.setVisibility(View.GONE);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 31);
		wheelDay.setAdapter(numericWheelAdapter3);
		wheelMonth
				.addChangingListener(new WheelDayChangeListener(this));

		timeDialog = new Dialog(
				AuthorizeRecordActivity.this, R.style.MyDialogStyleBottom);

		TextView txtClear = (TextView) timepickerview
				.findViewById(R.id.dialog_cancel);
		txtClear.setOnClickListener(new AuthorizeConfirmListener(this));

		TextView txtAdd = (TextView) timepickerview
				.findViewById(R.id.dialog_confirm);
		txtAdd.setOnClickListener(new AuthorizeCancelListener(this));

		timeDialog.setContentView(timepickerview);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);
		Window window = timeDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Takes the full display width and docks at the bottom, so the picker spans the screen's
		// lower edge.
		layoutParams.width = getWindowManager().getDefaultDisplay()
				.getWidth();

		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
		window.setWindowAnimations(2131296262);

		this.setRightBackground(
				getResources().getDrawable(R.drawable.time_icon),
				new AuthorizeShowListener(this));
	}

}
