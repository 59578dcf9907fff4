/*
 * Shows one visitor appointment and lets the user approve it. onCreate sets up the image loader,
 * the loading dialog and the views, then reads the order id and parses any order JSON passed in
 * the intent. onStart then calls showVisitorInfo, which fills the screen from the parsed fields or
 * else fetches the order by id. Fetching and approval both go through DataGetter, and each
 * registers a new listener first. The dialog is driven only through dialogHandler: message 0
 * carries the text to show, and message 1 dismisses it.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONObject;

public class AuthorizeConfirmActicity extends BaseActivity implements View.OnClickListener {
	private String name;
	private String sex;
	private String phone;
	private String status;
	private String date;
	private String companyName;
	private TextView auth_tv_name;
	private TextView auth_tv_sex;
	private TextView auth_tv_companyName;
	private TextView auth_tv_date;
	private TextView tv_phone;
	private Button btn_auth_confirm;
	private ImageView auth_personal_logo;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new FadeImageLoadingListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();	
	ProgressDialog loadingDialog;
	View contentView;
	TextView tvMsg;
	String orderid;
	private String imageUrl;
	Handler dialogHandler = new AuthorizeConfirmHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_info);
		initImageLoader(getApplicationContext());
		// Images are cached in memory and on disc and are drawn with corners rounded by 20.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
		initLoadingDialog();
		initViews();
		// The order id and inline data are read here, before onStart, so the first showVisitorInfo
		// call already sees the parsed fields.
		orderid = getIntent().getStringExtra("orderid");
		parseOrderInfo(getIntent().getStringExtra("data"));
	}
	
	 /**
	  * Renders the order only when name, status, sex, phone, date and imageUrl are all set;
	  * companyName is not checked and may show empty. Otherwise it shows the wait dialog and
	  * requests the order by orderid. It runs on every onStart.
	  */
	 final void showVisitorInfo(){
		if(name!=null&&status!= null&&sex!= null&&phone!= null&&date!= null&&imageUrl!= null){
			// Status "1" or "2" hides both the refresh and confirm controls, which leaves the
			// order read-only; any other value, e.g. "0", keeps them visible.
			if("1".equals(status)||"2".equals(status)){
				right_info.setVisibility(View.INVISIBLE);
				btn_auth_confirm.setVisibility(View.INVISIBLE);
			}
			auth_tv_name.setText(name);
			auth_tv_sex.setText("f".equals(sex) ? "女" : "男");
			tv_phone.setText(phone);
			auth_tv_companyName.setText(companyName);
			auth_tv_date.setText(date);
			imageLoader.displayImage("http://"+imageUrl.trim(), auth_personal_logo, options);
		}else{
			showDialog("正在获取预约信息");
			DataGetter.setListener(new AuthorizeResultListener(this));
			DataGetter.OrdergetOrderInfoByid(getApplicationContext(), orderid);
		}
	}
	
	/**
	 * Reads the first element of the "data" array; a null argument changes nothing. Fields are
	 * assigned in order, so if "status" is missing the JSONException is caught with name, sex and
	 * phone already set and status still null, and showVisitorInfo then falls back to a fetch.
	 */
	final void parseOrderInfo(String orderinfo){
        if(orderinfo != null){
    		JSONObject order;
    		try {
    			order = new JSONObject(orderinfo).getJSONArray("data").getJSONObject(0);
    			   name = order.getString("ordername");
    	           sex = order.getString("ordersex");
    	           phone = order.getString("ordertelno");
    	           status = order.getString("status");
    	           date = order.getString("ordertime");
    	           companyName = order.getString("destination");
    	           imageUrl = order.getString("staffpic");
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
	}
	
	private void initViews() {
		setTitle("访客信息");

		// right_info and back_image come from the base activity; right_info becomes a refresh
		// button that stays visible until status 1 or 2 hides it.
		right_info.setBackground(getResources().getDrawable(R.drawable.btn_refresh2));
		right_info.setVisibility(View.VISIBLE);
		right_info.setOnClickListener(new AuthorizeConfirmClickListener(this));
		back_image.setOnClickListener(new AuthorizeBackClickListener(this));

		auth_personal_logo = (ImageView) findViewById(R.id.auth_personal_logo);
		
		auth_tv_name = (TextView) findViewById(R.id.auth_tv_name);
		auth_tv_sex = (TextView) findViewById(R.id.auth_tv_sex);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		auth_tv_companyName = (TextView) findViewById(R.id.auth_tv_companyName);
		auth_tv_date = (TextView) findViewById(R.id.auth_tv_date);
		btn_auth_confirm = (Button) findViewById(R.id.btn_auth_confirm);
		// The confirm button is the only view using this as its listener, so onClick does no id
		// check.
		btn_auth_confirm.setOnClickListener(this);
	}
	
	 final void showDialog(String msg){
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, msg));
	}
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);		
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_length);	
		tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
		ImageView ivBg = (ImageView) contentView.findViewById(R.id.ivBg);
		ivBg.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		// Back can cancel the dialog, but a touch outside cannot.
		loadingDialog = new ProgressDialog(this, R.style.dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new AuthorizeConfirmDismissListener(this));
	}
	
	 final void dismissDialog(){
		dialogHandler.sendEmptyMessage(1);
	}
	
	/**
	 * Configures the process-wide ImageLoader singleton, which must happen before displayImage.
	 * Loader threads run at priority 3 (5 minus 2), the newest request loads first, disc files are
	 * named by MD5, and only one size of each image is kept in memory.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onClick(View v) {
		showDialog("正在授权");
		DataGetter.setListener(new AuthorizeConfirmListener2(this));
		DataGetter.OrderApprove(getApplicationContext(),"Y", orderid);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showVisitorInfo();
	}
}
