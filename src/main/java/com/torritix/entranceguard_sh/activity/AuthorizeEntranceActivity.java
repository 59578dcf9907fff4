/*
 * Syncs door keys with a Bluetooth device and lists the doors the user may authorize. onResume
 * checks that Bluetooth is on and that saved pairing data exists. With a live connection it reads
 * flash records through fetchFlashRecords; otherwise it starts a connect-and-verify task and posts
 * a 5-second timeout message. updateKeys writes the key lists to the device, and getlistViewData
 * loads doors into the pull-down list. The SP_KEY_SYNING preference flag keeps syncs from
 * overlapping: updateKeys sets it, and onStop and onDestroy clear it.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseFragmentActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.view.PullDownListView;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.mirotra.operator.manager.MiroTraManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthorizeEntranceActivity extends BaseFragmentActivity implements OnItemClickListener{
	HashMap readBluetoothData;
	ArrayList callbacks;
	SimpleAdapter adapter;
	 MiroTraManager simManager;
	 ArrayList keyId = new ArrayList();
	 ArrayList keyData = new ArrayList();
	 ArrayList tasks;
	 ProgressDialog loadingDialog;
	 View contentView;
	 TextView tvMsg;
	 Handler dialogHandler = new AuthorizeEntranceHandler(this);
	 Handler conTO = new BluetoothNoResponseHandler(this);
     PullDownListView listView;
     List doorList;
     /**
      * Filler entries of four and sixteen bytes, every byte -1, appended to keyId and keyData; the
      * same array instance fills every padded slot.
      */
     private byte[] emptyId = new byte[]{-1, -1, -1, -1};
 	 private byte[] emptyContent = new byte[]{-1, -1, -1, -1,-1, -1, -1, -1,-1, -1, -1, -1,-1, -1, -1, -1};
	 BaseKeyData bkd = new KeyDataSyncCallback(this);
		private void showDialog(String msg){
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, msg));
	}
		
		 /**
		  * Dismissing first lets the new text replace any open dialog. When no sync is flagged it
		  * reads flash records into RecordUploadCallback without setting the flag; when a sync is
		  * flagged it only closes the dialog and shows a toast.
		  */
		 final  void fetchFlashRecords() {
			 dismissDialog();
			showDialog("正在同步钥匙数据");
			if(!getSharedPreferences(EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE).getBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false)){
				TaskFactory.newGetFlashRecord(getApplicationContext(), simManager, new RecordUploadCallback(this));
			}else{
				dismissDialog();
				Toast.makeText(this, "正在同步钥匙数据...", Toast.LENGTH_LONG).show();
			}
		}
		
		/**
		 * Does nothing while the sync flag is set. The flag is committed synchronously before the
		 * task starts, so an immediate second call sees it.
		 */
		final void updateKeys(){
			if(!getSharedPreferences(EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE).getBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false)){
				showDialog("正在同步数据");
				getSharedPreferences(EntranceGuardFileUtil.SP_NAME, MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, true).commit();
				ArrayList taskList = new ArrayList();
				// The list holds 18 TaskFactory.empty entries followed by SyncDoneCallback, 19 in
				// all, so the callback sits at index 18.
				for (int i = 0; i < 18; i++) {
					 taskList.add(TaskFactory.empty);
				}
			    taskList.add(new SyncDoneCallback(this));
				// Pad ids and contents up to 120 entries
				if(keyId.size() < 120){
					// For example, 30 real ids gain 90 fillers; a list already at 120 or more is
					// left unchanged. The padding stays in the fields, so a later call adds
					// nothing.
					int missingIds = 120 - keyId.size();
					for (int i = 0; i < missingIds; i++) {
						keyId.add(emptyId);
					}
				}
				if(keyData.size() <120){
					int missingData = 120 - keyData.size();
					for (int i = 0; i < missingData; i++) {
						keyData.add(emptyContent);
					}
				}
				simManager.doTask(TaskFactory.newUpdateKey(this.getApplicationContext(),simManager.bConn,taskList, keyId, keyData, simManager.getSectionkey())); 
					
			}
		}
		 
		 private void initLoadingDialog() {
				contentView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);		
				LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_length);	
				tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
				ImageView ivBg = (ImageView) contentView.findViewById(R.id.ivBg);
				ivBg.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				tvMsg.setText("请稍后");
				loadingDialog = new ProgressDialog(this, R.style.dialog);
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.setOnDismissListener(new AuthorizeDismissListener(this));
			}
		 
		 final void dismissDialog(){
			dialogHandler.sendEmptyMessage(1);
		}
		 
     /**
      * Loads the door list only with a live connection; otherwise it returns without feedback.
      */
     public void getlistViewData(){
    	 if(simManager.bConn.isConnect){
   		 DataGetter.setListener(new DoorListDataListener(this));
   		 DataGetter.authoritygetAuthorityList(this); 
    	 }
     }   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize);	
		setTitle("授权门禁");			
		setRightIsImageVisible(View.INVISIBLE);	
		setOnClickBack(new CloseClickListener(this));
		simManager = MiroTraManager.getInstance(getApplicationContext(), true);
		initLoadingDialog();
		listView = (PullDownListView)findViewById(R.id.lv_pulldown);
		listView.setOnItemClickListener(this);
		// doorList backs the adapter, and each map's "doorunmber" and "doorintro" values fill the
		// two row text views.
		doorList = new ArrayList<HashMap<String, String>>();
		adapter = new SimpleAdapter(this, doorList, R.layout.listview_item_authority, new String[] {"doorunmber", "doorintro"},
				new int[] {R.id.item_doorunmber,R.id.item_doorintro });
		listView.setAdapter(adapter);
    	listView.setonRefreshListener(new RefreshListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The flag is cleared before tasks stop, so a later instance can start a sync.
		getSharedPreferences(EntranceGuardFileUtil.SP_NAME ,MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
		simManager.stopTask();
		super.onDestroy();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Passes the clicked row's map to the info screen as the serializable "doorHM" extra.
		startActivity(new Intent(this, AuthorizeEntranceInfoActivity.class).putExtra("doorHM", (HashMap) arg0.getItemAtPosition(arg2)));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BluetoothAdapter btAdapter = simManager.bConn.mBtAdapter;
		// Only STATE_ON counts; a turning-on or turning-off adapter is treated as off and only
		// gets a toast.
		boolean enable = btAdapter.getState() == BluetoothAdapter.STATE_ON;
		if(enable){
			if(EntranceGuardFileUtil.isDataExist(this.getApplicationContext())){
				if(simManager.bConn.isConnect){
					fetchFlashRecords();	
				}else{
					showDialog("正在连接CASIM");
					Toast.makeText(this, "检测到并未连接CASIM，后台自动连接", Toast.LENGTH_LONG).show();
					// Message 0 reaches conTO after 5000 ms unless something removes it first.
					conTO.sendEmptyMessageDelayed(0, 5000);
					readBluetoothData = EntranceGuardFileUtil.readBluetoothData();
					// The connect task gets ConnectVerifyCallback2 and then
					// DisconnectRetryCallback, along with the saved "address" and "verify_code".
					callbacks = new ArrayList();
					callbacks.add(new ConnectVerifyCallback2(this));
					callbacks.add(new DisconnectRetryCallback(this));
				    simManager.doTask(simManager.getConnectVerifyTask(getApplicationContext(), (String)readBluetoothData.get("address"), (String) readBluetoothData.get("verify_code"),callbacks));	
				}
			}else{
		    	Toast.makeText(this, "请先鉴权", Toast.LENGTH_LONG).show();
		    	// Without saved pairing data the user is sent to login and this screen closes.
		    	startActivity(new Intent(this, LoginActivity.class));
		    	finish();
		    }
		}else{
			Toast.makeText(this, "检测到蓝牙并未开启，请重新打开App更新门禁信息", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the flag on each stop lets a sync start again when the screen returns.
		getSharedPreferences(EntranceGuardFileUtil.SP_NAME ,MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
	}
}
