/*
 * Shows one flow package product passed in through the launching intent and lets the user pay for
 * it or call a service line. onCreate reads the extras into fProduct and callno and fills a list
 * that pairs icons with the phone number, price and validity text. It then builds the title bar,
 * the dialogs and the loading dialog. A pay click sends a bill request through DataGetter with a
 * FlowPayOrderListener. Requests to show or dismiss loading go as messages to handlerDialog
 * instead of touching the dialog directly.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.FlowDetailAdapter;
import com.torritix.entranceguard_sh.base.BaseFragmentActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.dialog.CusDialog2;
import com.torritix.entranceguard_sh.dialog.CusDialog3;
import com.torritix.entranceguard_sh.entity.FlowDetailInfo;
import com.torritix.entranceguard_sh.entity.FlowPackProductInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	Context context;
	private Resources res;
	private FlowPackProductInfo fProduct;
	
	private ImageView iv_flow_icon;
	private ListView lv_flow_info;
	private Button btn_pay;
	private TextView tv_tel;
	
	View contentView;
	ProgressDialog loadingDialog;
	TextView tv_phonenum;
	TextView tvMsg;
	CusDialog3 cancelTraceDialog;
	CusDialog2 serviceCallDialog;
	CusDialog2 payFailDialog;
	CusDialog2 paySuccessDialog;
	
	private FlowDetailAdapter fAdapter;
	private String flag;
	private String callno;
	String resttime=null;

	/**
	 * Each of the three handlers takes this activity, and the pay, result and loading steps are
	 * routed through them as messages.
	 */
	Handler handler = new FlowPayHandler(this);
	Handler handler2 = new FlowResultHandler(this);
	private Handler handlerDialog = new FlowLoadingHandler(this);
	
	private void showDialogMessage(String string) {
		// Message code 6 carries the text as obj. dismissLoading sends code 7 to the same handler,
		// so show and dismiss requests are queued in order.
		handlerDialog.sendMessage(Message.obtain(handlerDialog, 6, string));
	}

	/**
	 * Inflates the custom progress layout and hides its image and circle, leaving only the message
	 * text. The dialog can be cancelled with back but not by touching outside, and
	 * FlowDetailDismissListener runs on each dismissal.
	 */
	@SuppressLint("InflateParams")
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog, null);
    	LinearLayout llCircle = (LinearLayout)contentView.findViewById(R.id.ll_circle);
		tvMsg = (TextView)contentView.findViewById(R.id.tv_msg);
		ImageView loadingImage = (ImageView)contentView.findViewById(R.id.pbProgressImage);
		loadingImage.setVisibility(View.GONE);
		llCircle.setVisibility(View.GONE);
		tvMsg.setText("请稍后...");		
        loadingDialog = new ProgressDialog(context,2131296258);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new FlowDetailDismissListener(this));
	}

	final void dismissLoading() {
		handlerDialog.sendEmptyMessage(7);
	}
	
	/**
	 * fProduct and callno stay null unless flag is exactly "FlowPackageFragment". In that case
	 * initFlowInfo falls back to its default rows and payFlowPackage sends nothing.
	 */
	private void readIntentExtras(){
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle && !"".equals(bundle)) {
			flag = bundle.getString("flag");
			if ("FlowPackageFragment".equals(flag)) {
				fProduct = (FlowPackProductInfo) bundle.getSerializable("FlowPackProduct");	
				callno = bundle.getString("callno");
			}
		}
	}
	
	private void initFlowInfo(){
		this.btn_pay.setOnClickListener(this);
		fAdapter = new FlowDetailAdapter(context);
		lv_flow_info.setAdapter(fAdapter);
		List<FlowDetailInfo> list = new ArrayList<FlowDetailInfo>();
		int[] icons = null;
		String[] content = null;
		icons = new int[]{R.drawable.icon_flowdetail_phone,R.drawable.icon_flowdetail_charge,R.drawable.icon_flowdetail_time};
		// There are three cases. A product named "1G" gets six-month validity text, and any other
		// non-empty name gets end-of-month text. No product at all gets a fixed ¥15.00 row with an
		// empty phone. A product whose name is null or empty leaves content null, so no rows are
		// added.
		if (null != fProduct) {
			String pro_name = fProduct.getPro_name();
			if (!"".equals(pro_name) && null != pro_name) {
				if ("1G".equals(pro_name)) {
					content = new String[]{callno,"¥"+fProduct.getPro_amount(),"六个月内有效"};
				} else {
					content = new String[]{callno,"¥"+fProduct.getPro_amount(),"当月有效，将于次月1日零时失效"};
				}
			}			
		}else {
			content = new String[]{"","¥15.00","当月有效，将于次月1日零时失效"};
		}
		
		// Only matching indices are paired, so row i is icons[i] with content[i]. With three icons
		// and three texts the list gets three rows: callno, "¥" plus the amount, and the validity
		// text.
		for(int i=0;i<icons.length && null != content;i++)
			for(int j=0;j<content.length;j++){
				if(i == j){
					FlowDetailInfo info = new FlowDetailInfo(icons[i], content[i]);
					list.add(info);
				}
			}		
		fAdapter.addAll(list);
		if (null != fProduct) {
			// The picture is only loaded when a product came in; otherwise iv_flow_icon keeps
			// whatever the layout gives it.
			ImageLoader.getInstance().displayImage(fProduct.getPro_picurl(), iv_flow_icon);
		}
		tv_tel.setOnClickListener(this);
		// The number is wrapped in <u> so that Html.fromHtml shows it underlined. Tapping it goes
		// through onClick to serviceCallDialog.
		tv_tel.setText(Html.fromHtml("<u>12345678</u>"));
	}
	
	private void findViews(){
		iv_flow_icon = (ImageView) findViewById(R.id.iv_flow_detail_icon);
		lv_flow_info = (ListView) findViewById(R.id.lv_flow_detail_information);
		btn_pay = (Button) findViewById(R.id.btn_flow_detail_pay);
        tv_tel = (TextView) findViewById(R.id.TextView02);
	}
	
	private void initContext(){
		context = this;
		res = context.getResources();
	}
	
	private void initTitleBar(){
		setTitle("流量包详情");
		setOnClickBack(new FlowDetailBackListener(this));
		// The right title button goes through FlowServiceCallListener, which is a separate path
		// from the tv_tel click in onClick.
		setRightBackground(getResources().getDrawable(R.drawable.selector_btn_call_phone), new FlowServiceCallListener(this));
	}
	
	/**
	 * serviceCallDialog's confirm listener is given the same inflated view the dialog shows.
	 * cancelTraceDialog gets only a positive button.
	 */
	private void initDialogs() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View serviceDialogContentView = inflater.inflate(R.layout.cus_dialog02_view, null);
		serviceCallDialog = new CusDialog2.Builder(this).setContentView(serviceDialogContentView)
				.setPositiveButton(getResources().getString(R.string.cus_dialog_positive_text)
						,getResources().getColor(R.color.dialog_btn)
						,new FlowServiceCallConfirmListener(this, serviceDialogContentView))
						.setNegativeButton(R.string.cus_dialog_cancel_service, new DismissServiceDialogListener(this)).create();		
		initPayResultDialogs();
		cancelTraceDialog = new CusDialog3.Builder(context)
				.setTitle("提示")
				.setMessage("交易取消")
				.setPositiveButton(getResources().getString(R.string.cus_dialog_positive_text)
						,new FlowCancelTraceListener(this))
				.setNegativeButton(null, null).create();
	}

	/**
	 * resttime is joined into the messages when the dialogs are built; FlowResultHandler builds
	 * them again once the count has come.
	 */
	void initPayResultDialogs() {
        paySuccessDialog = new CusDialog2.Builder(context)
        		.setTitle("支付成功")
        		.setMessage("该流量包当月还可\n购买充值"+resttime+"次")
        		.setPositiveButton("确 定",res.getColor(R.color.dialog_btn),new DismissPaySuccessListener(this))
        		.setNegativeButton(null, null).create();
        payFailDialog = new CusDialog2.Builder(context)
        		.setTitle("支付失败")
        		.setMessage("该流量包当月还可\n购买充值"+resttime+"次")
        		.setPositiveButton("确 定",res.getColor(R.color.dialog_btn),new FlowPayFailListener(this))
        		.setNegativeButton(null, null).create();
	}
	
	/**
	 * The flag lets a caller skip the loading dialog. Nothing is sent when fProduct is null.
	 */
	protected void payFlowPackage(boolean ignoreloading) {
		// Without a product there is no model or amount to bill, so no dialog is shown and no
		// request is sent.
		if (null == fProduct) {
			return;
		}
		if (!ignoreloading){
			showDialogMessage(getString(R.string.msg_loading));
		}
		// The listener is set just before the request, and queryRestTimes does the same with its
		// own listener for the rest-count query.
		DataGetter.setListener(new FlowPayOrderListener(this));
		// Bills callno for the product's model and amount, with the literal "L" as the last
		// argument.
		DataGetter.flowpackagePayBillRequest(context, callno, fProduct.getPro_model(),fProduct.getPro_amount(),"L");
	}
	
	/**
	 * Unlike payFlowPackage this runs even without a product, since the query takes only the
	 * context.
	 */
	protected void queryRestTimes(boolean ignoreloading) {
		if (!ignoreloading){
			showDialogMessage(getString(R.string.msg_loading));
		}
		DataGetter.setListener(new FlowRestTimeListener(this));
		DataGetter.getConsumingRestTimes(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_flow_detail_pay: // 支付请求
			payFlowPackage(false);
			break;
		case R.id.TextView02: //电话请求
			serviceCallDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_detail);
		// initContext must come first because context and res are used by initFlowInfo,
		// initPayResultDialogs and initLoadingDialog. readIntentExtras and findViews must come
		// before initFlowInfo, which reads fProduct, callno and the views.
		initContext();
		readIntentExtras();
		findViews();
		initFlowInfo();
		initTitleBar();
		initDialogs();
		initLoadingDialog();
	}
}
