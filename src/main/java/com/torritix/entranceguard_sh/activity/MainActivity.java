/*
 * Main screen of the app. onCreate inflates the slide menu and binds the tiles and drawer rows to
 * onClick. It then registers a broadcast receiver and the MiroTraManager listeners, starts a
 * flash-record read, shows the unread badges from shared preferences, zeroes them and starts two
 * sync threads. A boolean SP_KEY_SYNING flag in the EntranceGuardFileUtil.SP_NAME preferences
 * gates record syncing: fetchFlashRecords sets it, uploadAuthorityRecords clears it when there is
 * nothing to send, and onCreate and onResume overwrite it. Results come back through listener
 * objects holding this activity, and dialogHandler turns them into UI work; this class sends it
 * codes 4 and 6.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.constant.Upgrade;
import com.torritix.entranceguard_sh.dialog.CusDialog;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.NetWorkUtil;
import com.torritix.entranceguard_sh.view.SlideMenu;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.GlobalConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页面
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * 拳头员工考勤栏目
	 */
	private LinearLayout ly_companyAttendance;
	/**
	 * 拳头我的考勤栏目
	 */
	private LinearLayout ly_Attendance;
	/**
	 * 拳头电子门卡栏目
	 */
	private LinearLayout ly_guard;
	/**
	 * 拳头话费结算栏目
	 */
	private LinearLayout ly_telSettlement;
	/**
	 * 左滑块主体
	 */
	private RelativeLayout left_drawer;
	/**
	 * 布局器
	 */
	private DrawerLayout drawer_layout;
	/**
	 * 用户头像
	 */
	private ImageView user_logo;

	/**
	 * 用户名
	 */
	private TextView user_name;
	/**
	 * 我的预订模块
	 */
	private RelativeLayout my_book;
	/**
	 * 权限变更记录模块
	 */
	private RelativeLayout ry_authorizationrecords;
	/**
	 * 人事通知模块
	 */
	private RelativeLayout preferential;
	/**
	 * 公司信息模块
	 */
	private RelativeLayout companyinfo;
	/**
	 * 关于模块
	 */
	private RelativeLayout layout_about;

	/**
	 * 手机图片显示
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in initViews only when the stored user data has a job title; the default head image is
	 * used as the stub, for an empty URI and on failure.
	 */
	private DisplayImageOptions options;
	private Button btn_logout;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private MainStatusReceiver receiver;
	private Button manager_notify_hint;
	private Button preferential_hint;
	private Button companyinfo_hint;
	/**
	 * Points at the same SP_NAME preferences file as sp; both are assigned in onCreate.
	 */
	SharedPreferences s;
	/**
	 * Obtained in onCreate with the flash-status and stop listeners; onResume reads its connection
	 * flag and onDestroy stops and unregisters it.
	 */
	MiroTraManager simManager;
	private Button notify_hint;

	private Button btn_left;

	private SlideMenu sm;

	/**
	 * Replaced by a new empty list at each accepted fetchFlashRecords call, so records from an
	 * earlier read are not carried over.
	 */
	private ArrayList tasks;
	/**
	 * cusDialog and logoutDialog are both created by initDialogs, so a null check on either one
	 * builds both.
	 */
	CusDialog cusDialog;
	Dialog logoutDialog;

	View contentView;

	ProgressDialog loadingDialog;

	TextView tvMsg;
	/**
	 * Builds the exit-confirmation dialog and the bottom logout dialog; every button hands the
	 * click to a listener object holding this activity. It is called lazily, from onBackPressed
	 * and from the logout click.
	 */
	private void initDialogs() {

		cusDialog = new CusDialog.Builder(this).setTitle("提示")
				.setMessage("确认退出程序?")
				.setPositiveButton("确定", getResources().getColor(R.color.dark_red), new ExitDialogClickListener(this))
				.setNegativeButton("取消", new DismissDialogClickListener(this)).create();

		View view = LayoutInflater.from(this).inflate(
				R.layout.page_dialog_logoutconfirm, null);
		view.setBackgroundResource(R.drawable.shape_custom_dialog_bg);
		((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(new LogoutConfirmClickListener(this));

		((Button) view.findViewById(R.id.btn_cancel))
				.setOnClickListener(new LogoutCancelClickListener(this));

		logoutDialog = new Dialog(this, R.style.BottomDialog);
		logoutDialog.setContentView(view);
		Window dialogWindow = logoutDialog.getWindow();
		dialogWindow.setWindowAnimations(2130968583);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The logout dialog spans the full window width.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.x = 0; // 新位置X坐标
		lp.y = 10000; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

	}

	/**
	 * Created with the activity, so it is ready before onCreate runs; this class posts code 4
	 * after an empty upload and code 6 when a sync is already marked as running.
	 */
	Handler dialogHandler = new MainMessageHandler(this);

	/**
	 * The msg argument only feeds the ticker; the content view always shows the fixed
	 * unpaid-message text. The notification is posted and cancelled at once under id R.id.error,
	 * so it does not stay in the notification list.
	 */
	private void showStaffNotification(String msg) {
		//显示Notification
		NotificationManager systemService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = msg;
		n.vibrate = null;
		n.sound = null;
		n.audioStreamType = AudioManager.STREAM_NOTIFICATION;

		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.system_notification_layout);
		rv.setTextViewText(R.id.init_step_txt, "您有一条未支付信息");
		n.contentView = rv;
		int notifyId = R.id.error;
		systemService.notify(notifyId, n);
		systemService.cancel(notifyId);
	}

	/**
	 * A non-empty list is uploaded with UploadResponseListener attached first. On an empty list
	 * this method clears SP_KEY_SYNING itself, so a later fetchFlashRecords can start again, and
	 * then posts code 4.
	 */
	void uploadAuthorityRecords(ArrayList tasks) {
		if (tasks.size() > 0) {
			DataGetter.setListener(new UploadResponseListener(this));
			DataGetter.AuthorityuploadRecord(getApplicationContext(), tasks);
		} else {
			getSharedPreferences(EntranceGuardFileUtil.SP_NAME,
					MODE_PRIVATE).edit()
					.putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false)
					.commit();
			dialogHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * Uses sp, so it must run after onCreate assigns it; each count is written with its own
	 * commit.
	 */
	private void resetHintCounts(){
		sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0).commit();
		sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0).commit();
		sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0).commit();
	}

	/**
	 * Prepares a "please wait" view with its animation and loading row hidden; tvMsg is kept so
	 * the text can be changed later.
	 */
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_loading_msg, null);
		LinearLayout llLoading = (LinearLayout) contentView
				.findViewById(R.id.llLoading);
		tvMsg = (TextView) contentView
				.findViewById(R.id.tvLoadingMsg);
		ImageView anim = (ImageView) contentView
				.findViewById(R.id.ivLoadingMsgAnim);
		anim.setVisibility(View.GONE);
		llLoading.setVisibility(View.GONE);
		tvMsg.setText("请稍后");

		loadingDialog = new ProgressDialog(this, R.style.DefaultDialog);

		// Back cancels the dialog but an outside touch does not; either way, dismissal is reported
		// to MainDismissListener.
		loadingDialog.setCancelable(true);

		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.setOnDismissListener(new MainDismissListener(this));

	}

	SharedPreferences sp;

	/**
	 * Reads SP_KEY_SYNING; if it is false, it sets it true, starts a fresh tasks list, posts a
	 * notification and starts the flash-record read with KeyDataListener. If the flag is already
	 * true, it only posts code 6. Example: with a read in progress, a tap on the upload tile sees
	 * true and sends 6. The method is synchronized on this activity, so two callers on this
	 * instance cannot both pass the check.
	 */
	final synchronized void fetchFlashRecords() {
	
		if (!getSharedPreferences(
				EntranceGuardFileUtil.SP_NAME,
				MODE_PRIVATE).getBoolean(
				EntranceGuardFileUtil.SP_KEY_SYNING, false)) {
			getSharedPreferences(EntranceGuardFileUtil.SP_NAME,
					MODE_PRIVATE).edit()
					.putBoolean(
							EntranceGuardFileUtil.SP_KEY_SYNING,
							true).commit();
			tasks = new ArrayList();
			
			showStaffNotification(getString(R.string.data_read));

			TaskFactory.newGetFlashRecord(getApplicationContext(), simManager,
					new KeyDataListener(this));
		} else {
			dialogHandler.sendEmptyMessage(6);
		}

	}

	/**
	 * Each thread gets this activity and is started without being joined, so onCreate does not
	 * wait for either.
	 */
	private void startBackgroundWorkers() {
		new PerentialSyncThread(this).start();
		new CompanySyncThread(this).start();
	}
	
	/**
	 * Needs the badge buttons from initViews. For each stored count, 0 hides its badge and any
	 * other value shows the number, e.g. 3 shows "3".
	 */
	final void refreshHintCounts(){
		SharedPreferences sharedPreferences = getSharedPreferences(EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE);
		int notify_count = sharedPreferences.getInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0);
		int perential_count = sharedPreferences.getInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0);
		int company_count = sharedPreferences.getInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0);
		
		if (notify_count == 0) {
			manager_notify_hint.setVisibility(View.GONE);
		} else {
			manager_notify_hint.setVisibility(View.VISIBLE);
			manager_notify_hint.setText(notify_count + "");
		}

		if (perential_count == 0) {
			preferential_hint.setVisibility(View.GONE);
		} else {
			preferential_hint.setVisibility(View.VISIBLE);
			preferential_hint.setText(perential_count + "");
		}

		if (company_count == 0) {
			companyinfo_hint.setVisibility(View.GONE);
		} else {
			companyinfo_hint.setVisibility(View.VISIBLE);
			companyinfo_hint.setText(company_count + "");
		}

	}
	
	final void onSyncDone(){
	}

	/**
	 * 菜单初始化
	 */
	private void initViews() {
		// 取得点击栏目LinearLayout
		ly_companyAttendance = (LinearLayout) this
				.findViewById(R.id.ly_companyAttendance);
		ly_Attendance = (LinearLayout) this.findViewById(R.id.ly_Attendance);
		ly_guard = (LinearLayout) this.findViewById(R.id.ly_guard);
		ly_telSettlement = (LinearLayout) this
				.findViewById(R.id.ly_telSettlement);
		// 包含用户名的左滑块布局
		left_drawer = (RelativeLayout) this.findViewById(R.id.left_drawer);
		my_book = (RelativeLayout) this.findViewById(R.id.my_book);
		ry_authorizationrecords = (RelativeLayout) this
				.findViewById(R.id.authorizationrecords);
		preferential = (RelativeLayout) this.findViewById(R.id.preferential);
		companyinfo = (RelativeLayout) this.findViewById(R.id.companyinfo);
		layout_about = (RelativeLayout) this.findViewById(R.id.layout_about);
		user_logo = (ImageView) this.findViewById(R.id.user_logo);
		user_name = (TextView) this.findViewById(R.id.user_name);
		btn_logout = (Button) this.findViewById(R.id.btn_logout);
		manager_notify_hint = (Button) findViewById(R.id.manager_notify_hint);
		preferential_hint = (Button) findViewById(R.id.preferential_hint);
		companyinfo_hint = (Button) findViewById(R.id.companyinfo_hint);
		notify_hint = (Button) findViewById(R.id.notify_hint);
		btn_left = (Button) this.findViewById(R.id.btn_left);
		// 用户头像设为可点击
		user_logo.setClickable(true);
		/** 为部分栏目添加点击事件监听 */
		// 用户头像
		user_logo.setOnClickListener(this);
		// 注销
		btn_logout.setOnClickListener(this);
		// 我的预订
		my_book.setOnClickListener(this);
		// 权限变更记录
		ry_authorizationrecords.setOnClickListener(this);
		// 人事通知记录
		preferential.setOnClickListener(this);
		// 公司信息
		companyinfo.setOnClickListener(this);
		// 关于模块
		layout_about.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		ly_companyAttendance.setOnClickListener(this);
		// 拳头我的考勤栏目
		ly_Attendance.setOnClickListener(this);
		// 拳头电子门卡栏目
		ly_guard.setOnClickListener(this);
		// 拳头话费结算栏目
		ly_telSettlement.setOnClickListener(this);
		ly_upload = (LinearLayout) findViewById(R.id.ly_upload);
		ly_upload.setOnClickListener(this);
		showStaffNotification();
		// Stored user data may be absent; an empty map makes the lookups below return null instead
		// of failing.
		HashMap userInof = EntranceGuardFileUtil
				.readDataFromSDcard(getApplicationContext());
		if (userInof == null) userInof = new HashMap();
		String staffpic = "http://" + (String) userInof.get(EntranceGuardFileUtil.STAFFPIC);
		String staffName = (String) userInof.get(EntranceGuardFileUtil.STAFFNAME);
		String jobTitle = (String) userInof.get(EntranceGuardFileUtil.JOBTITLE);
		// No job title means no stored login, so the login screen opens and this activity
		// finishes; the avatar and name are then not set.
		if (jobTitle == null) {
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			// parseInt throws NumberFormatException if the stored job title is not a decimal
			// number.
			int job = Integer.parseInt(jobTitle);

			// ImageLoader must be initialised before displayImage is called below.
			initImageLoader(getApplicationContext());
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.bg_default_head)
					.showImageForEmptyUri(R.drawable.bg_default_head)
					.showImageOnFail(R.drawable.bg_default_head)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
			// The rounded displayer below draws the avatar with a corner radius of 20 pixels.
			imageLoader.displayImage(staffpic, user_logo, options);
			user_name.setText(staffName);

		}

	}
	
	LinearLayout ly_upload ;
	
	/**
	 * Shows a greeting made from the stored staff name, and does nothing when there is no stored
	 * user data. It posts and cancels under id R.drawable.bg_open_door_success, an id separate
	 * from the R.id.error used by the other overload.
	 */
	private void showStaffNotification() {
		HashMap  userInof=EntranceGuardFileUtil.readDataFromSDcard(getApplicationContext());
		
		if (userInof != null ) {
			String staffName=(String) userInof.get(EntranceGuardFileUtil.STAFFNAME);
			
			String msg = staffName + getString(R.string.name_ditto);
			
			// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent made the
			// same way before a new one is created.
			PendingIntent pi = PendingIntent.getActivities(this, 0,
					new Intent[] { new Intent() },
					PendingIntent.FLAG_CANCEL_CURRENT);

			RemoteViews rv = new RemoteViews(getPackageName(),
					R.layout.system_notification_layout);
			rv.setTextViewText(R.id.init_step_txt, msg);

			NotificationManager systemService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification n = new Notification();

			n.icon = R.drawable.ic_launcher;
			n.contentIntent=pi;
			n.audioStreamType = AudioManager.STREAM_NOTIFICATION;
			n.vibrate = null;
			n.sound = null;

			n.contentView = rv;

			n.tickerText = msg;
			systemService.notify(R.drawable.bg_open_door_success, n);
			systemService.cancel(R.drawable.bg_open_door_success);

		}
	}


	/**
	 * Configures the shared ImageLoader instance: worker priority NORM_PRIORITY - 2 = 3,
	 * last-requested images load first (LIFO), disk cache files are named by MD5, and only one
	 * size of each image is kept in memory.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Back toggles the exit confirmation instead of leaving, and super is never called, so back
	 * alone never finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		if (cusDialog == null) {
			initDialogs();
		}

		if (cusDialog.isShowing()) {
			cusDialog.dismiss();
		} else
			cusDialog.show();

	}

	/**
	 * Most drawer items first check the network and show the net_error toast when it is offline;
	 * the four main tiles and the upload tile skip that check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 拳头我的预订栏目
		case R.id.my_book:
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error), Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MyBookRecordActivity.class);
				startActivity(intent);
			}
			break;
		// /权限变更记录
		case R.id.authorizationrecords:
			
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error), Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AuthorizeRecordActivity.class);
				startActivity(intent);

			}

			break;
		// 人事通知
		case R.id.preferential:
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			} else {
				SharedPreferences sp = getSharedPreferences(
						EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE);
				// The personnel badge count is zeroed before the screen opens, so the next badge
				// refresh hides it.
				sp.edit()
						.putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0)
						.commit();

				Intent intent = new Intent();
				intent.setClass(MainActivity.this, PerentialInfoActivity.class);
				startActivity(intent);

			}
			break;
		// 左滑条的公司信息栏目
		case R.id.companyinfo:
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			} else {
				showStaffNotification(getString(R.string.hint_update_start));
				// DataGetter keeps a single listener set through a static call, so it is set
				// before the request, and this replaces any listener left by
				// uploadAuthorityRecords.
				DataGetter
						.setListener(new CompanyInfoListener2(MainActivity.this));
				DataGetter.CompanyMessagegetMessageN(getApplicationContext(),
						"0", "1");

				SharedPreferences sp = getSharedPreferences(
						EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE);
				// The company count is cleared right after the request starts, not when its result
				// arrives.
				sp.edit()
						.putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0)
						.commit();
			}
			break;

		case R.id.btn_logout:
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			} else {
				if (logoutDialog == null) {
					initDialogs();
				}

				logoutDialog.show();
			}
			break;

		case R.id.btn_left:
			// Badges are re-read from preferences before the menu is toggled, so the drawer shows
			// current counts.
			refreshHintCounts();
			if (sm.isOpen()) {
				sm.close(true);
			} else {
				sm.open(false, true);
			}

			break;
		case R.id.user_logo:
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, PersonalInfoActivity.class);
				startActivity(intent);
			}
			break;
		
		case R.id.ly_companyAttendance:
			// This intent variable is declared in the switch's own scope, so the cases below can
			// reuse it by assignment; the earlier cases declare theirs inside if-blocks.
			Intent intent = new Intent();
			intent.setClass(this,DepartmentAttendanceActivity.class);
			startActivity(intent);
			break;
	
		case R.id.ly_Attendance:
			intent = new Intent();
			intent.setClass(this,MyAttendanceActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_guard:
			intent = new Intent();
			intent.setClass(this,GuardActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_telSettlement:
			intent = new Intent();
			intent.setClass(this,TelChargeActivity.class);
			startActivity(intent);
			break;
		// 关于模块：检查更新
		case R.id.layout_about:
			if (!NetWorkUtil.isAvailableNetWork(MainActivity.this)) {
				Toast.makeText(MainActivity.this, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			} else {
				Upgrade.checkUpgrade(getApplicationContext());
			}
			break;
		case R.id.ly_upload:
			// Subject to the same SYNING gate, so a tap while a sync is marked running only posts
			// code 6.
			fetchFlashRecords();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_main);

		s = getSharedPreferences(EntranceGuardFileUtil.SP_NAME,
				Context.MODE_PRIVATE);
		
		receiver = new MainStatusReceiver(this);
		// The receiver handles the network-error action, the two GlobalConfig actions and the
		// notify action.
		IntentFilter filter = new IntentFilter("com.torritix.entrancegurad.neterror");
		filter.addAction(GlobalConfig.ACTION_CHANGE_MODE);
		filter.addAction(GlobalConfig.ACTION_SYSTEM_BLUETOOTH_UNAVAIBLE);
		
		filter.addAction("com.torritix.ca_entranceguard.notifydoprget");
		
		registerReceiver(receiver, filter);
		sp = getSharedPreferences(
				EntranceGuardFileUtil.SP_NAME,
				MODE_PRIVATE);
		
		// The flag is reset at start so that a value left true by an earlier run, or by onResume,
		// does not block the first fetchFlashRecords below.
		sp.edit()
		.putBoolean(
				EntranceGuardFileUtil.SP_KEY_SYNING,
				false).commit();
		

		simManager = MiroTraManager.getInstance(getApplicationContext(),
				new FlashStatusListener(this), new StopBleListener(this));

		// Paired with unregisteActivity in onDestroy.
		simManager.registeActivity(this);

		sm = (SlideMenu) findViewById(R.id.slidemenu);

		LayoutInflater inflater = getLayoutInflater();
		// 给左右两个菜单分别填充布局内容
		inflater.inflate(R.layout.page_left, sm, true);
		inflater.inflate(R.layout.page_right, sm, true);
		
		// 初始化左滑栏目
		initViews();

		initLoadingDialog();

		fetchFlashRecords();
		
		// Badges show the stored counts, and resetHintCounts then clears them in storage, so a
		// later refresh shows only counts written after this point.
		refreshHintCounts();
		
		resetHintCounts();
		
		startBackgroundWorkers();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The receiver is unregistered and the manager is stopped and detached, undoing what
		// onCreate set up.
		unregisterReceiver(receiver);
		
		simManager.stopTask();
		simManager.unregisteActivity(this);
		// After the running task is stopped, the disconnect-reset task is handed to the manager.
		simManager.doTask(simManager.getDisconnectResetTask());
	}

	@Override
	protected void onNewIntent(Intent intent) {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the manager reports no connection, SYNING is forced true, so fetchFlashRecords
		// posts code 6 instead of reading. ACTION_CHANGE_MODE is broadcast, and this activity's
		// own receiver also listens for it.
		if(!simManager.bConn.isConnect){
			sp.edit()
			.putBoolean(
					EntranceGuardFileUtil.SP_KEY_SYNING,
					true).commit();
			sendBroadcast(new Intent(
					GlobalConfig.ACTION_CHANGE_MODE));
		}
	}

}
