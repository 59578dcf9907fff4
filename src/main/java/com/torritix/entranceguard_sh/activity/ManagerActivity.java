/*
 * Personal-settings screen built on BaseActivity. onCreate loads the layout, the shared
 * preferences and a loading dialog, sets the title bar, then binds six entries to onClick. Most
 * entries only open another activity; the personnel and company entries also zero their unread
 * counts in the SP_NAME preferences. The company entry also starts a DataGetter request whose
 * result goes to CompanyInfoResultListener. Loading text and dismissal go through dialogHandler as
 * codes 0 and 1, and onResume redraws the three badges from the stored counts each time the screen
 * returns.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

import java.util.List;

public class ManagerActivity extends
		BaseActivity implements
		View.OnClickListener {
	TextView dialogEntry;
	RelativeLayout personalInfoEntry;
	RelativeLayout myBookEntry;
	RelativeLayout authorizeRecordEntry;
	RelativeLayout companyInfoEntry;
	RelativeLayout preferentialEntry;
	/**
	 * Assigned in onCreate; the company case in onClick writes through it, so clicks depend on
	 * onCreate having run.
	 */
	SharedPreferences s;

	List records = null;
	ProgressDialog loadingDialog;

	View contentView;
	private Button manager_notify_hint;
	private Button preferential_hint;
	private Button companyinfo_hint;

	TextView tvMsg;

	/**
	 * Code 0 carries the loading text as the message object, and code 1 asks for the loading
	 * dialog to be dismissed.
	 */
	Handler dialogHandler = new ManagerMessageHandler(this);

	/**
	 * Prepares a "please wait" view with its animation and loading row hidden; back cancels the
	 * dialog, outside touches do not, and dismissal goes to LoadingDismissListener.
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

		loadingDialog = new ProgressDialog(ManagerActivity.this,
				R.style.DefaultDialog);

		loadingDialog.setCancelable(true);

		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.setOnDismissListener(new LoadingDismissListener(this));

	}

	/**
	 * Posting through the handler created with the activity moves the dialog work onto that
	 * handler's thread, whoever the caller is.
	 */
	private void showLoadingMessage(String msg) {
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, msg));
	}

	/**
	 * Package-private so result listeners outside this class can close the loading dialog.
	 */
	final void dismissLoading() {
		dialogHandler.sendEmptyMessage(1);
	}

	/**
	 * Must run before onResume, which uses the three badge buttons found here; the badges get no
	 * click listener.
	 */
	public void intiView() {
		dialogEntry = (TextView) findViewById(R.id.dialog_record_entry);
		dialogEntry.setOnClickListener(this);
		
		manager_notify_hint = (Button) findViewById(R.id.manager_notify_hint);
		preferential_hint = (Button) findViewById(R.id.preferential_hint);
		companyinfo_hint = (Button) findViewById(R.id.companyinfo_hint);

		personalInfoEntry = (RelativeLayout) findViewById(R.id.personal_info_entry);
		personalInfoEntry.setOnClickListener(this);

		myBookEntry = (RelativeLayout) findViewById(R.id.my_book_entry);
		myBookEntry.setOnClickListener(this);

		authorizeRecordEntry = (RelativeLayout) findViewById(R.id.authorizationrecords);
		authorizeRecordEntry.setOnClickListener(this);

		companyInfoEntry = (RelativeLayout) findViewById(R.id.companyinfo);
		companyInfoEntry.setOnClickListener(this);

		preferentialEntry = (RelativeLayout) findViewById(R.id.preferential);
		preferentialEntry.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dialog_record_entry:
			Intent intent = new Intent();
			intent.setClass(this, DialogActivity.class);
			startActivity(intent);
			break;

		case R.id.personal_info_entry:

			intent = new Intent();
			intent.setClass(ManagerActivity.this, PersonalInfoActivity.class);
			startActivity(intent);
			break;

		case R.id.my_book_entry:
			intent = new Intent();
			intent.setClass(ManagerActivity.this, MyBookRecordActivity.class);
			startActivity(intent);
			break;

		case R.id.authorizationrecords:
			intent = new Intent();
			intent.setClass(ManagerActivity.this,
					AuthorizeRecordActivity.class);
			startActivity(intent);
			break;

		case R.id.preferential:
			// Zeroes the personnel count before opening, so onResume hides that badge when the
			// user returns.
			SharedPreferences sp = getSharedPreferences(
					EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE);
			sp.edit()
					.putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0)
					.commit();

			intent = new Intent();
			intent.setClass(ManagerActivity.this, PerentialInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.companyinfo:
			// The loading text is shown first, and the static DataGetter listener is set before
			// the request is sent; the company count is then cleared without waiting for the
			// result.
			showLoadingMessage(getString(R.string.hint_update_start));
			DataGetter
					.setListener(new CompanyInfoResultListener(this));
			DataGetter.CompanyMessagegetMessageN(getApplicationContext(), "0",
					"1");

			s.edit()
					.putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0)
					.commit();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_manager);

		s = this.getSharedPreferences(EntranceGuardFileUtil.SP_NAME,
				MODE_PRIVATE);

		initLoadingDialog();

		super.setTitle("个人设置");
		setRightIsImageVisible(View.INVISIBLE);
		// The title bar's back action goes to ManagerBackClickListener.
		setOnClickBack(new ManagerBackClickListener(this));
		intiView();

	}

	@Override
	protected void onResume() {
		// Reads the three stored counts; 0 hides a badge and any other value shows it, e.g. 5
		// shows "5". Unlike MainActivity's onCreate, this screen never clears the counts after
		// showing them.
		super.onResume();
		SharedPreferences sp = getSharedPreferences(
				EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE);

		int notify_count = sp.getInt(
				EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0);
		int perential_count = sp.getInt(
				EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0);
		int company_count = sp.getInt(
				EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0);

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

}
