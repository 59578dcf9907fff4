/*
 * Shows a phone account's bills and data packages on two tabs: a charge pager holding a payment
 * page and a history page inflated from layouts, and a flow pager holding two fragments.
 * requestBill posts a loading message to messageHandler and asks DataGetter for bills, with the
 * reply going to BillInfoListener. splitMonthFees moves unpaid entries of monthFees into
 * pendingBills. updatePayBills fills the payment page from pendingBills, and updateMonthBills
 * fills the history page from monthFees by the selected month button. Paying builds checkList from
 * the selected radio buttons, and payBills sends those ids through DataGetter with
 * PayOrderListener. onCreate must build data before views, and views before the image, pager, list
 * and dialog setup that read them.
 */
package com.torritix.entranceguard_sh.activity;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.MyExpandableLvAdapter;
import com.torritix.entranceguard_sh.adapter.TelChargeVpAdapter;
import com.torritix.entranceguard_sh.adapter.VpFlowAdapter;
import com.torritix.entranceguard_sh.base.BaseFragmentActivity;
import com.torritix.entranceguard_sh.constant.ChangeControlState;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.dialog.CusDialog2;
import com.torritix.entranceguard_sh.dialog.CusDialog3;
import com.torritix.entranceguard_sh.entity.DetailChargeGItem;
import com.torritix.entranceguard_sh.entity.MonthChargeItem;
import com.torritix.entranceguard_sh.fragment.FlowHistoryFragment;
import com.torritix.entranceguard_sh.fragment.FlowPackageFragment;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.NetWorkUtil;
import com.torritix.entranceguard_sh.util.TelNumUtil;
import com.torritix.entranceguard_sh.view.CustomViewPager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles page changes of the charge pager, clicks on every view registered with this, and child
 * clicks of the expandable list. The other callbacks go to separate listener classes, each built
 * with this activity.
 */
public class TelChargeActivity extends BaseFragmentActivity implements
		OnPageChangeListener, OnClickListener, OnItemLongClickListener,
		OnChildClickListener {
	/**
	 * Index of the charge pager's current page: 0 is payment and 1 is history. It is static, so it
	 * outlives an instance, and onCreate resets it to 0.
	 */
	public static int whichPage = 0;
	Context context;
	/**
	 * Child data for the expandable list adapter. initData puts a single entry in it.
	 */
	private List ctitles;

	// *****************流量************************

	private List fragments;
	FlowPackageFragment packFrag;
	FlowHistoryFragment hisFrag;
	ViewPager vp_flow;

	/**
	 * Holds monLayout at index 0 and hisLayout at index 1, through TelChargeVpAdapter.
	 */
	public CustomViewPager telCharge_vp;

	private LinearLayout ll_have_data, ll_no_data;
	private DisplayImageOptions options;

	private TextView tv_left, tv_right;
	TextView tv_left2, tv_right2;
	private TextView blue_line;
	TextView blue_line2;

	private View monLayout;// 第一页，账单缴费
	private View hisLayout;// 第二页，历史账单
	// 底部店家服务电话
	private TextView tv_telephone, tv_telephone2;
	// 缴费
	private ImageView iv_radiobtn, iv_radiobtn2, iv_radiobtn3;
	private LinearLayout ll_radiobtn, ll_radiobtn2, ll_radiobtn3;
	private Button btn_pay;
	// 历史账单，切换月份
	private ImageView iv_month_n1, iv_month_n2, iv_month_n3, iv_month_n4,
			iv_month_n5, iv_month_n6;
	private TextView tv_month_n1, tv_month_n2, tv_month_n3, tv_month_n4,
			tv_month_n5, tv_month_n6;
	LinearLayout ll_fees, ll_flow;

	/**
	 * Log tag used by onChildClick and onItemLongClick.
	 */
	private String tag = "HistoryBillingFragment";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 用户头像
	private ImageView iv_personal_logo;
	// 查询指定月份
	private List lastSixMonth;
	// 查询指定月份表头费用
	private TextView fee_status, tv_monSumPrice;
	// 详细收费listview的adapter
	private MyExpandableLvAdapter belAdapter;
	/**
	 * Shows the fee groups of the selected month. showMonthDetail refills its group list.
	 */
	private ExpandableListView expandableLv;
	// 月份详细收费
	private List titles;// groupdata
	// 当前月账单
	private LinearLayout ll_have_bill, ll_have_bill_line,ll_have_bill_line2, ll_no_bill;
	TextView tv_phoneNum;
	TextView tv_phonenum;
	
	/**
	 * Bill entries read as maps with keys "yearmon" (first six chars year and month, e.g.
	 * "201503"), "status" ("0" means unpaid), "callno", "amount", "billid" and "details" (a
	 * MonthChargeItem). The history page is drawn from it.
	 */
	ArrayList<HashMap<String, Object>> monthFees = null;
	/**
	 * Entries of monthFees whose status is "0", collected by splitMonthFees as the source for
	 * pendingBills.
	 */
	ArrayList<HashMap<String, Object>> unpaidFees = null;
	/**
	 * Counts monthFees entries that missed the selected month in the current updateMonthBills
	 * pass. When it reaches monthFees.size(), the no-data layout is shown.
	 */
	private int count;// 判断当月服务费用有无
	int whichTitle;
	String callNum;// 服务热线号码
	/**
	 * The two charge pages, monLayout then hisLayout, given to TelChargeVpAdapter in
	 * initViewPager.
	 */
	private ArrayList viewList;// 第一页和第二页

	// 对话框
	CusDialog3 cancelTraceDialog;
	// 请求服务
	CusDialog2 serviceCallDialog;
	/**
	 * Inflated in initLoadingDialog. tvMsg is taken from it.
	 */
	View contentView;
	// 提示请求中
	ProgressDialog loadingDialog;
	TextView tvMsg;

	/**
	 * Unpaid bills chosen by splitMonthFees. updatePayBills, updateSumAmount and
	 * collectCheckedBills all index into it, so their index mapping must agree.
	 */
	ArrayList<HashMap<String, Object>> pendingBills = null;
	private TextView tv_time_month, tv_time_month2, tv_money_last,
			tv_money_last2;
	TextView tv_sum_amount, tv_telnum;

	/**
	 * Returns a when the two are equal. splitMonthFees uses it to find the latest yyyyMM value.
	 */
	private int max(int a, int b) {
		return a >= b ? a : b;
	}

	/**
	 * Maps a MotionEvent action to its constant's name for logging. Any other action, such as
	 * ACTION_CANCEL, gives "".
	 */
	String actionName(int a) {
		switch (a) {
		case MotionEvent.ACTION_DOWN: {
			return "ACTION_DOWN";
		}
		case MotionEvent.ACTION_MOVE: {
			return "ACTION_MOVE";
		}
		case MotionEvent.ACTION_UP: {
			return "ACTION_UP";
		}
		default:
			return "";
		}
	}

	/**
	 * Built in onCreate with TelChargeGestureListener. The touch listeners set in initViews and
	 * initExpandableList are given this activity.
	 */
	GestureDetector mGestureDetector;

	/**
	 * Index 0 to 5 of the last month button tapped. It starts at 5 to match iv_month_n6, which
	 * initViews preselects.
	 */
	int currentPager = 5;

	/**
	 * Built in initViews from the six month buttons, their labels and the three radio buttons.
	 * onClick drives selection through it.
	 */
	protected ChangeControlState changeState;

	/**
	 * showbill 1 shows the bill rows and enables the pay button with the active look. showbill 0
	 * hides the rows, shows the no-bill layout and greys out the button; only then does b also
	 * swap the history page to no-data. Any other value changes nothing.
	 */
	void updateBillVisibility(int showbill, boolean b) {
		switch (showbill) {
		case 1:
			ll_have_bill.setVisibility(View.VISIBLE);
			ll_have_bill_line.setVisibility(View.VISIBLE);
			ll_have_bill_line2.setVisibility(View.VISIBLE);
			ll_no_bill.setVisibility(View.GONE);
			btn_pay.setEnabled(true);
			btn_pay.setBackgroundResource(R.drawable.charge_btn_pay_active);
			btn_pay.setTextColor(Color.WHITE);
			ll_have_data.setVisibility(View.VISIBLE);
			ll_no_data.setVisibility(View.GONE);
			break;

		case 0:
			ll_have_bill_line.setVisibility(View.GONE);
			ll_have_bill_line2.setVisibility(View.GONE);
			ll_have_bill.setVisibility(View.GONE);
			ll_no_bill.setVisibility(View.VISIBLE);
			btn_pay.setEnabled(false);
			btn_pay.setBackgroundResource(R.drawable.charge_btn_pay);
			btn_pay.setTextColor(getResources()
					.getColor(R.color.gray));
			if (b) {
				ll_have_data.setVisibility(View.GONE);
				ll_no_data.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Refills titles with six labelled fee groups in a fixed order and notifies belAdapter to
	 * redraw. It then sums the same six strings into the header total.
	 */
	private void showMonthDetail(MonthChargeItem selectedMonth) {
		titles.clear();
		titles.add(new DetailChargeGItem("月固定费",
				selectedMonth.getMon_fixedfee()));
		titles.add(new DetailChargeGItem("语音通话费",
				selectedMonth.getVoice_overfee()));
		titles.add(new DetailChargeGItem("上网费", selectedMonth.getSurf_overfee()));
		titles.add(new DetailChargeGItem("短信费", selectedMonth.getSms_fee()));
		titles.add(new DetailChargeGItem("其它费用", selectedMonth.getOther()));
		titles.add(new DetailChargeGItem("优惠", selectedMonth
				.getDiscount_amount()));
		belAdapter.notifyDataSetChanged();
		String monthFee = selectedMonth.getMon_fixedfee();
		String voiceFee = selectedMonth.getVoice_overfee();
		String netFee = selectedMonth.getSurf_overfee();
		String shortMsgFee = selectedMonth.getSms_fee();
		String otherFee = selectedMonth.getOther();
		String discount = selectedMonth.getDiscount_amount();
		// The discount is added, not subtracted, so it only lowers the total when it is negative.
		// Example: "50", "5.5", "2", "0.5", "0", "-8" gives 50.0, shown as "50.0". A non-numeric
		// string throws NumberFormatException here.
		double fee_sum = Double.valueOf(monthFee)
				+ Double.valueOf(voiceFee) + Double.valueOf(netFee)
				+ Double.valueOf(shortMsgFee) + Double.valueOf(otherFee)
				+ Double.valueOf(discount);
		// Status "1" gets the paid label; any other value gets the unpaid label.
		fee_status
				.setText((selectedMonth.getStatus().equals("1") ? "已缴费" : "未缴费"));
		tv_monSumPrice.setText(fee_sum + "");
	}

	/**
	 * The charge argument is overwritten before it is read, so the null passed at every call site
	 * has no effect. Example: entries for months 03, 04, 05 with "04" selected: i=0 sets count to
	 * 1, i=1 shows entry 1, i=2 sets count to 2, so the data stays shown. With "06" selected,
	 * count reaches 3 and no-data is shown.
	 */
	private void checkMonthMatch(String selMonth, String thisMonth,
			MonthChargeItem charge, int i) {
		if (selMonth.equals(thisMonth)) {
			charge = (MonthChargeItem) monthFees.get(i).get("details");
			ll_have_data.setVisibility(View.VISIBLE);
			ll_no_data.setVisibility(View.GONE);
			showMonthDetail(charge);
		} else {

			count++;
			Log.d("count", count + "");
			if (count == monthFees.size()) {
				ll_have_data.setVisibility(View.GONE);
				ll_no_data.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sends what=6 carrying the text to messageHandler, so it is handled on the thread that
	 * messageHandler belongs to.
	 */
	private void sendHandlerMessage(String msg) {
		Message m = Message.obtain(messageHandler, 6, msg);
		messageHandler.sendMessage(m);
	}

	/**
	 * Reuses layout_zxing_result with its QR image and confirm row hidden, leaving only the
	 * message text. The dialog can be cancelled with back but not by a touch outside, and its
	 * dismissal goes to TelChargeDismissListener.
	 */
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_zxing_result, null);

		LinearLayout layout_negative_confirm = (LinearLayout) contentView
				.findViewById(R.id.layout_negative_confirm);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_user_info);
		ImageView ivQR = (ImageView) contentView.findViewById(R.id.iv_qr);

		ivQR.setVisibility(View.GONE);
		layout_negative_confirm.setVisibility(View.GONE);

		tvMsg.setText("请稍后...");

		loadingDialog = new ProgressDialog(this, R.style.loading_dialog_style);

		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.setOnDismissListener(new TelChargeDismissListener(this));

	}

	/**
	 * Sends the bare what=7 message to messageHandler.
	 */
	final void requestRefresh() {
		messageHandler.sendEmptyMessage(7);
	}

	/**
	 * 刷新 查看月份按钮 月份 数据
	 */
	final void updateMonthBills() {

		// With no entries, updateBillVisibility(0, true) both greys out the payment page and shows
		// no-data on the history page.
		if (monthFees.size() > 0) {
			// Labels are cut at "月" and padded to two digits so they compare with chars 4..5 of
			// yearmon. For example "3月" becomes "3" and then "03", and "11月" stays "11". A label
			// without "月" makes indexOf return -1, and substring then throws.
			String idnonth_selected1 = tv_month_n1.getText().toString();
			String idnonth_selected2 = tv_month_n2.getText().toString();
			String idnonth_selected3 = tv_month_n3.getText().toString();
			String idnonth_selected4 = tv_month_n4.getText().toString();
			String idnonth_selected5 = tv_month_n5.getText().toString();
			String idnonth_selected6 = tv_month_n6.getText().toString();

			// 截取月份
			idnonth_selected1 = idnonth_selected1.substring(0,
					idnonth_selected1.indexOf("月"));
			idnonth_selected2 = idnonth_selected2.substring(0,
					idnonth_selected2.indexOf("月"));
			idnonth_selected3 = idnonth_selected3.substring(0,
					idnonth_selected3.indexOf("月"));
			idnonth_selected4 = idnonth_selected4.substring(0,
					idnonth_selected4.indexOf("月"));
			idnonth_selected5 = idnonth_selected5.substring(0,
					idnonth_selected5.indexOf("月"));
			idnonth_selected6 = idnonth_selected6.substring(0,
					idnonth_selected6.indexOf("月"));

			// 补齐0
			if (Integer.valueOf(idnonth_selected1) < 10) {
				idnonth_selected1 = "0" + idnonth_selected1;
			}
			if (Integer.valueOf(idnonth_selected2) < 10) {
				idnonth_selected2 = "0" + idnonth_selected2;
			}
			if (Integer.valueOf(idnonth_selected3) < 10) {
				idnonth_selected3 = "0" + idnonth_selected3;
			}
			if (Integer.valueOf(idnonth_selected4) < 10) {
				idnonth_selected4 = "0" + idnonth_selected4;
			}
			if (Integer.valueOf(idnonth_selected5) < 10) {
				idnonth_selected5 = "0" + idnonth_selected5;
			}
			if (Integer.valueOf(idnonth_selected6) < 10) {
				idnonth_selected6 = "0" + idnonth_selected6;
			}

			// 初始化0
			count = 0;
			// Every selected month button is checked against every entry. Only the two month
			// digits are compared, so the same month of two different years both match, and the
			// later match in the list is the one left on screen.
			for (int i = 0; i < monthFees.size(); i++) {
				String thisMonth = (String) monthFees.get(i).get("yearmon");
				// Needs at least six chars in yearmon. Chars 4 and 5 are the month, e.g. "201503"
				// gives "03".
				thisMonth = thisMonth.substring(4, 6);

				if (iv_month_n1.isSelected()) {
					checkMonthMatch(idnonth_selected1, thisMonth, null, i);
				}
				if (iv_month_n2.isSelected()) {
					checkMonthMatch(idnonth_selected2, thisMonth, null, i);
				}
				if (iv_month_n3.isSelected()) {
					checkMonthMatch(idnonth_selected3, thisMonth, null, i);
				}
				if (iv_month_n4.isSelected()) {
					checkMonthMatch(idnonth_selected4, thisMonth, null, i);
				}
				if (iv_month_n5.isSelected()) {
					checkMonthMatch(idnonth_selected5, thisMonth, null, i);
				}
				if (iv_month_n6.isSelected()) {
					checkMonthMatch(idnonth_selected6, thisMonth, null, i);
				}
			}
			// The number shown is taken from entry 0, whether or not that entry matched.
			Object callno = monthFees.get(0).get("callno");
			tv_phoneNum.setText("手机号码：" + callno);
		} else {
			updateBillVisibility(0, true);
		}
	}

	/**
	 * The amount is reset first so the payment page shows zero when no bill is pending.
	 */
	final void updatePayBills() {
		tv_money_last.setText("0.00");
		if (pendingBills.size() > 0) {
			String mon, fee;

			// 当pending = 1, 显示pending
			if (pendingBills.size() == 1) {
				mon = (String) pendingBills.get(0).get("yearmon");
				mon = mon.substring(4, 6);
				fee = (String) pendingBills.get(0).get("amount");
				tv_time_month.setText(mon + "月份");
				tv_money_last.setText(fee);
				tv_time_month2.setText("");
				tv_money_last2.setText("");
				iv_radiobtn3.setSelected(false);
				iv_radiobtn3.setVisibility(View.INVISIBLE);
			} else {
				// Each pass overwrites both rows, so only the last pass stays on screen: row 1
				// shows the last entry and row 2 the one before it. With 3 entries the passes are
				// i=0 and i=1, and i=1 leaves row 1 on entry 2 and row 2 on entry 1.
				for (int i = 0; i < pendingBills.size() - 1; i++) {
					mon = (String) pendingBills.get(i + 1).get("yearmon");
					mon = mon.substring(4, 6);
					fee = (String) pendingBills.get(i + 1).get("amount");
					tv_time_month.setText(mon + "月份");
					tv_money_last.setText(fee);

					String mon2 = (String) pendingBills.get(i).get("yearmon");
					mon2 = mon2.substring(4, 6);
					String fee2 = (String) pendingBills.get(i).get("amount");
					tv_time_month2.setText(mon2 + "月份");
					tv_money_last2.setText(fee2);
				}
			}
			// Runs after the rows are filled because updateSumAmount parses the displayed amounts.
			updateSumAmount();
			tv_telnum.setText("" + pendingBills.get(0).get("callno"));
		} else {
			// With nothing pending, the number still comes from monthFees when it has entries.
			// Both branches disable paying; only the first also shows no-data on the history page.
			if (monthFees.size() > 0) {
				String callno = (String) monthFees.get(0).get("callno");
				tv_telnum.setText(callno);
				updateBillVisibility(0, true);	
			} else {
				updateBillVisibility(0, false);
			}
		}
	}

	/**
	 * 初始化详细收费数据
	 */

	private void initExpandableList() {
		// Needs hisLayout from initViews and titles and ctitles from initData. A child click
		// returns to this activity, and touches go to GestureForwardTouchListener.
		expandableLv = (ExpandableListView) hisLayout
				.findViewById(R.id.expandableLv);

		belAdapter = new MyExpandableLvAdapter(titles, ctitles, this);

		expandableLv.setAdapter(belAdapter);
		expandableLv.setOnChildClickListener(this);// 子项点击监听

		expandableLv
				.setOnTouchListener(new GestureForwardTouchListener(TelChargeActivity.this));
	}

	/**
	 * Configures the ImageLoader singleton with lowered thread priority, MD5-named disc cache
	 * files, LIFO task order and debug logging. initImages calls it each time the activity is
	 * created.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Must run before initViews, which reads lastSixMonth; before initExpandableList, which
		// reads titles and ctitles; and before initViewPager, which reads fragments.
		context = this;
		fragments = new ArrayList();
		packFrag = new FlowPackageFragment();
		hisFrag = new FlowHistoryFragment();
		fragments.add(packFrag);
		fragments.add(hisFrag);

		titles = new ArrayList();// groupView
		ctitles = new ArrayList();// groupView
		if (ctitles != null) {
			ctitles.add("基本套餐费");
		}
		monthFees = new ArrayList();
		unpaidFees = new ArrayList();
		pendingBills = new ArrayList();
		// initViews reads each entry as a string whose chars 4..5 are the month.
		lastSixMonth = TelNumUtil.getLastSixMonth();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Both pages are inflated without a parent. initViewPager later hands them to the charge
		// pager, and each page's views are looked up in its own layout.
		monLayout = getLayoutInflater().inflate(
				R.layout.telcharge_manage_payment, null);// 账单缴费第一页
		hisLayout = getLayoutInflater().inflate(
				R.layout.telcharge_manage_history, null);// 历史缴费

		// 主服务电话按钮监听
		tv_telephone = (TextView) monLayout.findViewById(R.id.tv_telephone);
		// Html.fromHtml renders the number underlined. Both pages' number labels open
		// serviceCallDialog in onClick.
		tv_telephone.setText(Html.fromHtml("<u>96911328</u>"));
		tv_telephone.setOnClickListener(this);
		tv_telephone2 = (TextView) hisLayout.findViewById(R.id.tv_telephone2);
		tv_telephone2.setText(Html.fromHtml("<u>96911328</u>"));
		tv_telephone2.setOnClickListener(this);

		btn_pay = (Button) monLayout.findViewById(R.id.btn_pay);
		iv_radiobtn = (ImageView) monLayout.findViewById(R.id.iv_radiobtn);
		iv_radiobtn2 = (ImageView) monLayout.findViewById(R.id.iv_radiobtn2);
		iv_radiobtn3 = (ImageView) monLayout.findViewById(R.id.iv_radiobtn3);
		btn_pay.setOnClickListener(this);
		iv_radiobtn2.setOnClickListener(this);
		iv_radiobtn3.setOnClickListener(this);
		iv_radiobtn.setBackgroundResource(R.drawable.charge_botton_radio_selected);
		iv_radiobtn2.setBackgroundResource(R.drawable.charge_botton_radio_selected);
		iv_radiobtn3.setBackgroundResource(R.drawable.charge_botton_radio_selected);
		// All three radio buttons start selected, so each shown bill counts toward the sum and the
		// payment until it is tapped off.
		iv_radiobtn.setSelected(true);
		iv_radiobtn2.setSelected(true);
		iv_radiobtn3.setSelected(true);

		ll_radiobtn = (LinearLayout) monLayout.findViewById(R.id.ll_radiobtn);
		ll_radiobtn2 = (LinearLayout) monLayout.findViewById(R.id.ll_radiobtn2);
		ll_radiobtn3 = (LinearLayout) monLayout.findViewById(R.id.ll_radiobtn3);
		ll_radiobtn2.setOnClickListener(this);
		ll_radiobtn3.setOnClickListener(this);

		// 历史账单，按月查看
		iv_month_n1 = (ImageView) hisLayout.findViewById(R.id.iv_month_n1);
		iv_month_n2 = (ImageView) hisLayout.findViewById(R.id.iv_month_n2);
		iv_month_n3 = (ImageView) hisLayout.findViewById(R.id.iv_month_n3);
		iv_month_n4 = (ImageView) hisLayout.findViewById(R.id.iv_month_n4);
		iv_month_n5 = (ImageView) hisLayout.findViewById(R.id.iv_month_n5);
		iv_month_n6 = (ImageView) hisLayout.findViewById(R.id.iv_month_n6);
		// Month 6 is preselected, in line with currentPager starting at 5.
		iv_month_n6.setSelected(true);

		iv_month_n1.setOnClickListener(this);
		iv_month_n2.setOnClickListener(this);
		iv_month_n3.setOnClickListener(this);
		iv_month_n4.setOnClickListener(this);
		iv_month_n5.setOnClickListener(this);
		iv_month_n6.setOnClickListener(this);

		// 历史账单按月查看，六个月份
		tv_month_n1 = (TextView) hisLayout.findViewById(R.id.tv_month_n1);
		tv_month_n2 = (TextView) hisLayout.findViewById(R.id.tv_month_n2);
		tv_month_n3 = (TextView) hisLayout.findViewById(R.id.tv_month_n3);
		tv_month_n4 = (TextView) hisLayout.findViewById(R.id.tv_month_n4);
		tv_month_n5 = (TextView) hisLayout.findViewById(R.id.tv_month_n5);
		tv_month_n6 = (TextView) hisLayout.findViewById(R.id.tv_month_n6);

		String monthOne, monthTwo, monthThree, monthFour, monthFive, monthSix;
		// The bound size-5 means six entries give one pass, with label 1 taking entry 5 and label
		// 6 taking entry 0. With fewer entries the labels keep their layout text, and with more,
		// later passes overwrite earlier ones.
		for (int i = 0; i < lastSixMonth.size() - 5; i++) {
			monthOne = (String) lastSixMonth.get(i + 5);
			monthTwo = (String) lastSixMonth.get(i + 4);
			monthThree = (String) lastSixMonth.get(i + 3);
			monthFour = (String) lastSixMonth.get(i + 2);
			monthFive = (String) lastSixMonth.get(i + 1);
			monthSix = (String) lastSixMonth.get(i);

			monthOne = monthOne.substring(4, 6);
			int monthOneInt = Integer.valueOf(monthOne);
			if (monthOneInt >= 10) {
				tv_month_n1.setText(monthOneInt + "月");
			} else {
				// substring(1, 2) drops the leading zero, so "03" becomes "3月" and "11" becomes
				// "11月".
				tv_month_n1.setText(monthOne.substring(1, 2) + "月");
			}
			monthTwo = monthTwo.substring(4, 6);
			if (Integer.valueOf(monthTwo) >= 10) {
				tv_month_n2.setText(monthTwo + "月");
			} else {
				tv_month_n2.setText(monthTwo.substring(1, 2) + "月");
			}
			monthThree = monthThree.substring(4, 6);
			if (Integer.valueOf(monthThree) >= 10) {
				tv_month_n3.setText(monthThree + "月");
			} else {
				tv_month_n3.setText(monthThree.substring(1, 2) + "月");
			}
			monthFour = monthFour.substring(4, 6);
			if (Integer.valueOf(monthFour) >= 10) {
				tv_month_n4.setText(monthFour + "月");
			} else {
				tv_month_n4.setText(monthFour.substring(1, 2) + "月");
			}
			monthFive = monthFive.substring(4, 6);
			if (Integer.valueOf(monthFive) >= 10) {
				tv_month_n5.setText(monthFive + "月");
			} else {
				tv_month_n5.setText(monthFive.substring(1, 2) + "月");
			}
			monthSix = monthSix.substring(4, 6);
			if (Integer.valueOf(monthSix) >= 10) {
				tv_month_n6.setText(monthSix + "月");
			} else {
				tv_month_n6.setText(monthSix.substring(1, 2) + "月");
			}
		}

		// Built after the labels are set, from the same views that onClick and updateMonthBills
		// read.
		changeState = new ChangeControlState(iv_month_n1, iv_month_n2,
				iv_month_n3, iv_month_n4, iv_month_n5, iv_month_n6,
				tv_month_n1, tv_month_n2, tv_month_n3, tv_month_n4,
				tv_month_n5, tv_month_n6, iv_radiobtn, iv_radiobtn2,
				iv_radiobtn3, TelChargeActivity.this);
		tv_time_month = (TextView) monLayout.findViewById(R.id.tv_time_month);
		tv_time_month2 = (TextView) monLayout.findViewById(R.id.tv_time_month2);
		tv_money_last = (TextView) monLayout.findViewById(R.id.tv_money_last);
		tv_money_last2 = (TextView) monLayout.findViewById(R.id.tv_money_last2);
		tv_sum_amount = (TextView) monLayout.findViewById(R.id.tv_sum_amount);

		tv_monSumPrice = (TextView) hisLayout.findViewById(R.id.tv_monSumPrice);
		fee_status = (TextView) hisLayout.findViewById(R.id.fee_status);

		ll_no_data = (LinearLayout) hisLayout.findViewById(R.id.ll_no_data);
		// Both history layouts get touch listeners built with this activity, so touches on the
		// data and no-data states reach it.
		ll_no_data
				.setOnTouchListener(new GestureConsumeTouchListener(TelChargeActivity.this));

		ll_have_data = (LinearLayout) hisLayout.findViewById(R.id.ll_have_data);
		ll_have_data
				.setOnTouchListener(new GestureConsumeTouchListenerB(TelChargeActivity.this));
		ll_no_bill = (LinearLayout) monLayout.findViewById(R.id.ll_no_bill);
		ll_have_bill = (LinearLayout) monLayout.findViewById(R.id.ll_have_bill);
		ll_have_bill_line = (LinearLayout) monLayout
				.findViewById(R.id.ll_have_bill_line);
		ll_have_bill_line2 = (LinearLayout) monLayout
				.findViewById(R.id.ll_have_bill_line2);

		tv_telnum = (TextView) monLayout.findViewById(R.id.tv_telnum);
		tv_phoneNum = (TextView) hisLayout.findViewById(R.id.tv_phoneNum);

		// These two are looked up in the activity layout, not in either page.
		ll_fees = (LinearLayout) findViewById(R.id.ll_fees);
		ll_flow = (LinearLayout) findViewById(R.id.ll_flow);

	}

	/**
	 * 初始化图片
	 */
	private void initImages() {
		// Needs monLayout from initViews. The stub, empty and fail cases all show defaultpic, and
		// the image is drawn with corner radius 20 and cached in memory and on disc.
		iv_personal_logo = (ImageView) monLayout
				.findViewById(R.id.iv_personal_logo);
		initImageLoader(getApplicationContext());
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defaultpic)
				.showImageForEmptyUri(R.drawable.defaultpic)
				.showImageOnFail(R.drawable.defaultpic).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
		String staffPicUrl = "http://" + (String) EntranceGuardFileUtil
				.readDataFromSDcard(getApplicationContext())
				.get(EntranceGuardFileUtil.STAFFPIC);
		imageLoader.displayImage(staffPicUrl, iv_personal_logo, options);
	}

	/**
	 * 初始化对话框
	 */
	private void initDialogs() {
		// The service dialog hands its inflated content view to CallServiceConfirmListener. The
		// notice dialog has a single confirm button, handled by CancelTraceDialogListener.
		View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_service_call, null);
		serviceCallDialog = new CusDialog2.Builder(TelChargeActivity.this)
				.setContentView(view)
				.setPositiveButton(
						(String) getResources().getString(R.string.confirm),
						getResources().getColor(R.color.slate_blue),
						new CallServiceConfirmListener(this, view))
				.setNegativeButton(R.string.cancel,
						new CallServiceCancelListener(this)).create();

		cancelTraceDialog = new CusDialog3.Builder(TelChargeActivity.this)
				.setTitle("提示").setMessage("交易取消")
				.setPositiveButton(getResources().getString(R.string.confirm),
						new CancelTraceDialogListener(this))
				.setNegativeButton(null, null).create();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// 设置显示标题
		setTitle("话费");
		// Title 1 is the charge tab and title 2 the flow tab. Each gets its own click listener
		// below.
		setTitle2("流量");

		// 标题字体大小
		setTitle1TextSize(20);
		setTitle2TextSize(20);

		// 设置标题点击监听器
		setTitle1OnClick(new ChargeTabClickListener(this));
		setTitle2OnClick(new FlowTabClickListener(this));

		// 设置返回按钮监听器
		setOnClickBack(new TelChargeBackListener(this));
		setRightBackground(getResources().getDrawable(
				R.drawable.telcharge_detail_hotline),
				new ServiceCallListener(this));
	}

	/**
	 * Parses the displayed amounts rather than pendingBills, and radio 1 never adds to the sum.
	 * With one bill only row 1 counts; otherwise both rows are parsed and must hold numeric text.
	 * Example: "58.00" and "20.50" both selected give "78.5", and with radio 3 off the sum is
	 * "58.0".
	 */
	private void updateSumAmount() {
		double sum = 0;
		if (pendingBills.size() == 1) {
			double money_last = Double.valueOf(tv_money_last.getText()
					.toString());
			if (iv_radiobtn2.isSelected()) {
				sum += Double.valueOf(money_last);
			}
			tv_sum_amount.setText(sum + "");
		} else {
			double money_last = Double.valueOf(tv_money_last.getText()
					.toString());
			double money_last2 = Double.valueOf(tv_money_last2.getText()
					.toString());
			if (iv_radiobtn2.isSelected()) {
				sum += Double.valueOf(money_last);
			}
			if (iv_radiobtn3.isSelected()) {
				sum += Double.valueOf(money_last2);
			}
			tv_sum_amount.setText(sum + "");
		}
	}

	/**
	 * Bill ids to pay. onClick clears it before each collectCheckedBills call.
	 */
	List<String> checkList = new ArrayList<String>();

	/**
	 * TelChargeHandler handles the what=6 message with its text and the bare what=7 message.
	 */
	Handler messageHandler = new TelChargeHandler(this);

	/**
	 * The index mapping must match updatePayBills. With one bill, radio 2 pays entry 0. With two or
	 * more, radio 2 pays the last entry (shown in tv_money_last) and radio 3 the one before it
	 * (shown in tv_money_last2).
	 */
	private void collectCheckedBills() {
		// With no pending bills nothing is collected, and payBills then sends an empty array.
		if (pendingBills.size() > 0) {
			if (pendingBills.size() == 1) {
				if (iv_radiobtn2.isSelected()) {
					String id = (String) pendingBills.get(0).get("billid");
					checkList.add(id);
				}
			} else {
				if (iv_radiobtn2.isSelected()) {
					String id = (String) pendingBills.get(pendingBills.size() - 1).get("billid");
					checkList.add(id);
				}
				if (iv_radiobtn3.isSelected()) {
					String id = (String) pendingBills.get(pendingBills.size() - 2).get("billid");
					checkList.add(id);
				}
			}

		}
	}

	/**
	 * The loading message goes out first, and the listener is set before the request so the reply
	 * reaches PayOrderListener. Each id must parse as an int, or NumberFormatException is thrown
	 * before anything is sent.
	 */
	private void payBills() {
		sendHandlerMessage(getString(R.string.loading));
		DataGetter.setListener(new PayOrderListener(this));

		int billlist[] = new int[checkList.size()];
		for (int i = 0; i < checkList.size(); i++) {
			billlist[i] = Integer.parseInt(checkList.get(i));
		}
		DataGetter.PayBillsApply(this, billlist, "L");
	}

	/**
	 * Index 1 slides the underline from tv2's x to tv1's x over 400 ms, and index 2 slides it
	 * back. Any other index does nothing.
	 */
	public void animactionBlue(int index, TextView tv1, TextView tv2,
			TextView blue) {
		Point outSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(outSize);
		switch (index) {
		case 1:
			ObjectAnimator
					.ofFloat(blue, "translationX", tv2.getX(), tv1.getX())
					.setDuration(400).start();

			break;
		case 2:

			ObjectAnimator
					.ofFloat(blue, "translationX", tv1.getX(), tv2.getX())
					.setDuration(400).start();
			break;
		}
	}

	/**
	 * The reply goes to BillInfoListener. Callers in onClick redraw right after this call, using
	 * whatever monthFees and pendingBills hold at that moment.
	 */
	protected void requestBill() {
		sendHandlerMessage(getString(R.string.loading));
		DataGetter.setListener(new BillInfoListener(this));
		DataGetter.TelChargeGetBill(TelChargeActivity.this);
	}

	/**
	 * Copies each status "0" entry into unpaidFees. Each yearmon's first six chars are parsed as
	 * an int, so they must be digits.
	 */
	protected void splitMonthFees() {
		HashMap<String, Object> ma;
		for (int i = 0; i < monthFees.size(); i++) {

			ma = monthFees.get(i);
			String status = (String) ma.get("status");
			if ("0".equals(status)) {
				unpaidFees.add(ma);
			}
		}
		Log.d("result",
				"monfees = size:" + unpaidFees.size() + " "
						+ unpaidFees.toString());
		// With more than two unpaid bills, pendingBills gets the latest month first, then the
		// second-latest. The whole "yyyyMM" value is compared, so the year counts too. With
		// two or fewer, they are added in reverse list order.
		if (unpaidFees.size() > 2) {
			// Starting from 0 lets any positive yyyyMM value become the maximum. For 201501,
			// 201502 and 201503 it ends at 201503.
			int maxM = 0;
			for (int i = 0; i < unpaidFees.size(); i++) {
				String dateString = (String) unpaidFees.get(i).get("yearmon");
				dateString = dateString.substring(0, 6);
				maxM = max(maxM, Integer.valueOf(dateString));
			}

			for (int i = 0; i < unpaidFees.size(); i++) {
				HashMap<String, Object> m = unpaidFees.get(i);
				String dateString = (String) m.get("yearmon");
				dateString = dateString.substring(0, 6);
				if (maxM == Integer.valueOf(dateString)) {
					// The latest entry is removed so that the second search finds the next month.
					// For the example above, maxM2 becomes 201502.
					unpaidFees.remove(i);
					pendingBills.add(m);
				}
			}
			Log.d("result",
					"monfees = size:" + unpaidFees.size() + " "
							+ unpaidFees.toString());

			int maxM2 = 0;
			for (int i = 0; i < unpaidFees.size(); i++) {
				String dateString = (String) unpaidFees.get(i).get("yearmon");
				dateString = dateString.substring(0, 6);
				maxM2 = max(maxM2, Integer.valueOf(dateString));
			}

			for (int i = 0; i < unpaidFees.size(); i++) {
				HashMap<String, Object> m = unpaidFees.get(i);
				String dateString = (String) m.get("yearmon");
				dateString = dateString.substring(0, 6);
				if (maxM2 == Integer.valueOf(dateString)) {
					// The second-latest entry is copied into pendingBills but stays in unpaidFees.
					// For two or fewer, [A, B] gives pendingBills [B, A].
					pendingBills.add(m);
				}
			}

		} else {
			for (int i = unpaidFees.size() - 1; i >= 0; i--) {
				HashMap<String, Object> m = unpaidFees.get(i);
				pendingBills.add(m);
			}
		}
		Log.d("result",
				"monfees_real = size:" + pendingBills.size() + " "
						+ pendingBills.toString());

	}

	/**
	 * Needs monLayout, hisLayout and fragments to exist. Flow page changes go to
	 * TelChargePageChangeListener, and charge page changes go to onPageSelected.
	 */
	public void initViewPager() {// 账单缴费
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		blue_line = (TextView) findViewById(R.id.blue_line);
		tv_left2 = (TextView) findViewById(R.id.tv_left2);
		tv_right2 = (TextView) findViewById(R.id.tv_right2);
		blue_line2 = (TextView) findViewById(R.id.blue_line2);
		telCharge_vp = (CustomViewPager) findViewById(R.id.telCharge_vp);

		vp_flow = (ViewPager) findViewById(R.id.vp_flow);
		VpFlowAdapter adapter = new VpFlowAdapter(getSupportFragmentManager(),
				fragments);
		vp_flow.setAdapter(adapter);
		vp_flow.setOnPageChangeListener(new TelChargePageChangeListener(this));
		telCharge_vp.setOnPageChangeListener(this);

		viewList = new ArrayList();
		if (viewList != null) {
			viewList.add(monLayout);
			viewList.add(hisLayout);
		}
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		tv_left2.setOnClickListener(this);
		tv_right2.setOnClickListener(this);

		telCharge_vp.setAdapter(new TelChargeVpAdapter(viewList));
	}

	/**
	 * Only logs. Returning false leaves the click unconsumed, so the list's default handling still
	 * runs.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		Log.d(tag, "********onChildClick()***********" + groupPosition + ":"
				+ childPosition + ":" + id);
		return false;
	}

	/**
	 * Only logs. Returning false leaves the long click unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {

		Log.d(tag, "********onItemLongClick()***********" + position + ":" + id);
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Recolours the two charge tabs and slides blue_line under the selected one. Pages other than
	 * 0 and 1 are ignored.
	 */
	@Override
	public void onPageSelected(int arg0) {

		switch (arg0) {
		case 0:
			whichPage = 0;
			tv_left.setTextColor(getResources().getColor(R.color.slate_blue));
			tv_right.setTextColor(getResources().getColor(R.color.gray));
			animactionBlue(1, tv_left, tv_right, blue_line);
			break;
		case 1:
			whichPage = 1;
			tv_left.setTextColor(getResources().getColor(R.color.gray));
			tv_right.setTextColor(getResources().getColor(R.color.slate_blue));
			animactionBlue(2, tv_left, tv_right, blue_line);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_telephone:
			serviceCallDialog.show();
			break;
		case R.id.tv_telephone2:
			serviceCallDialog.show();
			break;
		case R.id.tv_left:// 账单缴费
			// Each charge tab switches pages, requests bills and redraws both pages from the data
			// held now.
			telCharge_vp.setCurrentItem(0, true);
			requestBill();
			updatePayBills();
			updateMonthBills();
			break;
		case R.id.tv_right:// 历史账单
			telCharge_vp.setCurrentItem(1, true);
			requestBill();
			updatePayBills();
			updateMonthBills();
			break;

		// A page change loads the page in TelChargePageChangeListener; a second request at once
		// would be answered twice to the one listener.
		case R.id.tv_left2:
			// setCurrentItem to the page already shown reports no page change, so that page's
			// fragment is reloaded directly instead.
			if (vp_flow.getCurrentItem() == 0)
				packFrag.getFlowPackageList(false);
			vp_flow.setCurrentItem(0, true);
			break;
		case R.id.tv_right2:
			if (vp_flow.getCurrentItem() == 1)
				hisFrag.getFlowPackageConsumingRecordList(false);
			vp_flow.setCurrentItem(1, true);
			break;

		// Each month button selects its index 0 to 5 through changeState, then requests bills and
		// redraws the history page. currentPager records the index.
		case R.id.iv_month_n1:
			changeState.changeImageBtn(0);
			changeState.changeImageBtnTextColor();
			requestBill();
			updateMonthBills();
			currentPager = 0;
			break;
		case R.id.iv_month_n2:
			changeState.changeImageBtn(1);
			changeState.changeImageBtnTextColor();
			requestBill();
			updateMonthBills();
			currentPager = 1;

			break;
		case R.id.iv_month_n3:
			changeState.changeImageBtn(2);
			changeState.changeImageBtnTextColor();
			requestBill();
			updateMonthBills();
			currentPager = 2;

			break;
		case R.id.iv_month_n4:
			changeState.changeImageBtn(3);
			changeState.changeImageBtnTextColor();
			requestBill();
			updateMonthBills();
			currentPager = 3;

			break;
		case R.id.iv_month_n5:
			changeState.changeImageBtn(4);
			changeState.changeImageBtnTextColor();
			requestBill();
			updateMonthBills();
			currentPager = 4;

			break;
		case R.id.iv_month_n6:
			changeState.changeImageBtn(5);
			changeState.changeImageBtnTextColor();
			requestBill();
			updateMonthBills();
			currentPager = 5;

			break;

		// After each radio change the sum is recomputed from the new selection states.
		case R.id.ll_radiobtn:
			changeState.changeRadioBtn(0);
			updateSumAmount();
			break;
		case R.id.iv_radiobtn:
			changeState.changeRadioBtn(0);
			updateSumAmount();
			break;
		case R.id.ll_radiobtn2:
		case R.id.iv_radiobtn2:
			changeState.changeRadioBtn(1);
			updateSumAmount();
			break;

		case R.id.ll_radiobtn3:
			changeState.changeRadioBtn(2);
			updateSumAmount();
			break;
		case R.id.iv_radiobtn3:
			changeState.changeRadioBtn(2);
			updateSumAmount();
			break;
		case R.id.btn_pay:// 提交缴费按钮
			// The network check comes before checkList is cleared, so an offline tap only shows a
			// toast and leaves everything unchanged.
			if (! NetWorkUtil.isAvailableNetWork(this)) {
				Toast.makeText(this,
						getString(R.string.network_unavailable),
						Toast.LENGTH_LONG).show();
				return;
			}


			// Cleared so ids from an earlier tap are not paid again.
			checkList.clear();
			collectCheckedBills();
			payBills();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set first because initViewPager and initViews look up views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telcharge_manage_fragment);

		// 手势滑动,上一月，下一月
		mGestureDetector = new GestureDetector(this,
				new TelChargeGestureListener(this, this));

		// initData must come first, since initViews, initViewPager and initExpandableList read the
		// lists it creates.
		initData();
		setWhichTitlePressed(0, TelChargeActivity.this);
		initTitleBar();
		initViews();
		initImages();
		// Reset because the static value may hold a page index left by an earlier instance.
		whichPage = 0;
		initViewPager();
		initDialogs();
		initExpandableList();// 数据
		initLoadingDialog();// 提示dialog

		// Issued last, once the views, dialogs and handler exist, so the reply and loading message
		// have everything they need.
		requestBill();

	}
}
