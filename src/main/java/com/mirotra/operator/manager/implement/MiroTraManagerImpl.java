/*
 * Implements the MiroTraManager API over a shared BluetoothConnection. Construction loads
 * broadcast action names from the "actions" asset, obtains and initialises the connection, and
 * reads the saved device data. Activities register and unregister: the first registration installs
 * ActionReceiver and optionally a HomeWatcher, and the last unregistration removes them and resets
 * the service. The get...Task methods build tasks through TaskFactory, most of them only while
 * connected. doTask runs a task and remembers it so that stopTask can mark it.
 */
package com.mirotra.operator.manager.implement;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseFlash;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.BaseUserStopBLE;
import com.mirotra.operator.base.HomeWatcher;
import com.mirotra.operator.baseimpl.Task;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BluetoothConnection;
import com.fenrinia.bluetooth43.FileOperation;
import com.fenrinia.bluetooth43.GlobalConfig;
import com.fenrinia.bluetooth43.SunwardtelClientService;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MiroTraManagerImpl extends MiroTraManager {
	
	/**
	 * One scan callback instance both starts scans in ReconnectThread and stops them in
	 * DeviceScanCallback's error path; Android stops an LE scan by the same callback object that
	 * started it.
	 */
	public BluetoothAdapter.LeScanCallback searchBluetooth = new DeviceScanCallback(this);
	
	/**
	 * Saved device data from FileOperation; DeviceScanCallback reads its "address" and
	 * "verify_code" entries, and it is reloaded on every mode change.
	 */
	HashMap bluetoothData;
	/**
	 * Context given to the constructor; the callbacks use it to build tasks and send broadcasts.
	 */
	Context context;
	/**
	 * Null with the boolean and stop-handler-only constructors, in which case FlashStatusCallback
	 * drops its status.
	 */
	public BaseFlash flash;
	public BaseUserStopBLE doStopBLE;
	/**
	 * Registered activities, at most one per component name; when its size moves between zero and
	 * one, the receiver is registered or removed.
	 */
	ArrayList acts;
	/**
	 * Last task given to doTask; stopTask only touches this one, even after it has finished.
	 */
	private Task currentTask;
	private Task temp;
	/**
	 * Non-null from the first activity registration until the last unregistration or exit.
	 */
	private ActionReceiver receiver;
	private HomeWatcher watcher;

	/**
	 * loadActions runs before the connection is obtained and service_init is called, so the action
	 * strings are already set when those run; the saved device data is read last.
	 */
	public MiroTraManagerImpl(Context context, BaseFlash flash) {
		super();
		loadActions(context);
		this.context = context;
		this.flash = flash;
		acts = new ArrayList();
		bConn = BluetoothConnection.getInstance(context,true);
		bConn.service_init();
		bluetoothData = FileOperation.readBluetoothData();
	}

	/**
	 * The boolean is passed straight to BluetoothConnection.getInstance in place of true, and no
	 * BaseFlash is kept.
	 */
	public MiroTraManagerImpl(Context context,boolean flash){
		super();
		loadActions(context);
		this.context = context;
		acts = new ArrayList();
		bConn = BluetoothConnection.getInstance(context,flash);
		bConn.service_init();
		bluetoothData = FileOperation.readBluetoothData();
	}
	
	/**
	 * Same setup as the first constructor, but with a stop handler and no BaseFlash.
	 */
	public MiroTraManagerImpl(Context context, BaseUserStopBLE baseStopBLE) {
		super();
		loadActions(context);
		this.doStopBLE = baseStopBLE;
		this.context = context;
		acts = new ArrayList();
		bConn = BluetoothConnection.getInstance(context,true);
		bConn.service_init();
		bluetoothData = FileOperation.readBluetoothData();
	}
	
	public MiroTraManagerImpl(Context context, BaseFlash flash, BaseUserStopBLE baseStopBLE) {
		super();
		loadActions(context);
		this.doStopBLE = baseStopBLE;
		this.context = context;
		this.flash = flash;
		acts = new ArrayList();
		bConn = BluetoothConnection.getInstance(context,true);
		bConn.service_init();
		bluetoothData = FileOperation.readBluetoothData();
	}
	
	/**
	 * Reads the "actions" asset as a JSON object and copies each named string into static fields
	 * of SunwardtelClientService and GlobalConfig. Every key is required. A missing key, bad JSON
	 * or a missing asset throws, the exception is only printed, and any fields not yet assigned
	 * keep their previous values.
	 */
	private void loadActions(Context context){

		try {
			AssetManager am = context.getAssets(); 
			InputStream is = am.open("actions");
			BufferedInputStream bis = new BufferedInputStream(is);
			StringBuilder sb = new StringBuilder();
			while (true) {
				int data = bis.read();
				if (data == -1)
					break;
				else {
					// Each byte becomes one char, so the asset is read as single-byte text.
					sb.append((char) data);
				}
			}
			Log.i("Actions",sb.toString());
			JSONObject object = new JSONObject(
					sb.toString());
			SunwardtelClientService.SUN_CONNECT_MSG = object
					.getString("SUN_CONNECT_MSG");
			SunwardtelClientService.SUN_DISCONNECT_MSG = object
					.getString("SUN_DISCONNECT_MSG");
			SunwardtelClientService.SUN_DISCOVERED_MSG = object
					.getString("SUN_DISCOVERED_MSG");
			SunwardtelClientService.SUN_AVAILABLE_MSG = object
					.getString("SUN_AVAILABLE_MSG");
			SunwardtelClientService.SUN_DATA_EXTRA = object
					.getString("SUN_DATA_EXTRA");
			SunwardtelClientService.SUN_DEVICE_DOES_NOT_SUPPORT_MSG = object
					.getString("SUN_DEVICE_DOES_NOT_SUPPORT_MSG");
			SunwardtelClientService.SUN_DATA_SENDMSG = object
					.getString("SUN_DATA_SENDMSG");
			SunwardtelClientService.SUN_DATA_RECMSG = object
					.getString("SUN_DATA_RECMSG");
			SunwardtelClientService.SUN_VALUE_STATUS = object
					.getString("SUN_VALUE_STATUS");
			SunwardtelClientService.SUN_VALUE_BYTES = object
					.getString("SUN_VALUE_BYTES");
			SunwardtelClientService.SUN_DATA_VERIFYMSG = object
					.getString("SUN_DATA_VERIFYMSG");
			
			GlobalConfig.ACTION_RECEIVE_ERROR = object.getString("ACTION_RECEIVE_ERROR");
			GlobalConfig.ACTION_RECEIVE_DATA = object.getString("ACTION_RECEIVE_DATA");
			GlobalConfig.ACTION_CHANGE_MODE = object.getString("ACTION_CHANGE_MODE");
			GlobalConfig.ACTION_ACTIVITY_RETURN_COMMAND = object.getString("ACTION_ACTIVITY_RETURN_COMMAND");
			GlobalConfig.ACTION_USER_STOPBLE=object.getString("ACTION_USER_STOPBLE");
			GlobalConfig.ACTION_SYSTEM_BLUETOOTH_ALREADY = object.getString("ACTION_SYSTEM_BLUETOOTH_ALREADY");
			GlobalConfig.ACTION_SYSTEM_BLUETOOTH_UNAVAIBLE = object.getString("ACTION_SYSTEM_BLUETOOTH_UNAVAIBLE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Unregisters through the application context, matching registerAppReceiver, then stops the
	 * HomeWatcher; the activity list and the connection are left as they are.
	 */
	@Override
	public void exit(Context context) {
		Log.i("注销常驻广播","程序退出");
		context.getApplicationContext().unregisterReceiver(receiver);
		receiver = null;
		if (watcher != null) {
			watcher.stopWatch(context.getApplicationContext());
		}
	}

	/**
	 * A null task is ignored, so doTask(getXTask(...)) does nothing when the getter returned null
	 * because there was no connection.
	 */
	@Override
	public void doTask(Task task) {
		if(task!=null){
			currentTask = task;
			task.execute();
		}
	}

	/**
	 * Marks the current task by setting its setpCount to -1; before any task has run, this does
	 * nothing.
	 */
	@Override
	public void stopTask() {
		if(currentTask!=null){
			currentTask.setpCount = -1;
		}
	}

	/**
	 * Like most getters below, returns null unless bConn.isConnect is true, and doTask then skips
	 * the null.
	 */
	@Override
	public Task getOpenApplicationTask(Context context,byte[] aid,
			byte type, ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getOpenApplicationTask(bConn,context, type,aid,callbacks);
		return null;
	}

	@Override
	public Task getAuthTask(Context context,String masterKey,
			ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getAuthTask(bConn,context, masterKey,callbacks);
		return null;
	}

	@Override
	public Task getInitUserTask(Context context,String cardNo, String expDate,
			byte[] secretKey,byte guestCount, ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getInitUserTask(bConn,context, cardNo, expDate, secretKey,guestCount,callbacks);
		return null;
	}

	/**
	 * Built without a connection check; DeviceScanCallback calls it right after it finds the saved
	 * device.
	 */
	@Override
	public Task getConnectVerifyTask(Context context,String identifier, String sec,
			List callbacks) {
		return TaskFactory.getConnectVerifyTask(bConn,context, identifier, sec,callbacks);
	}

	@Override
	public Task getVerifyTask(Context context,String secNumber, List callbacks) {
		return TaskFactory.getVerifyTask(bConn,context, secNumber,callbacks);
	}
	
	@Override
	public Task getConnectTask(Context context,String address, ArrayList callbacks) {
		return TaskFactory.getConnectTask(bConn,context, address,callbacks);
	}

	/**
	 * Uses the manager's stored context rather than a parameter.
	 */
	@Override
	public Task getDisconnectResetTask() {
		return TaskFactory.getDisconnectResetTask(bConn, context);
	}

	@Override
	public Task getEnsureLoginTask(Context context,byte[] cardId,
			ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getEnsureLoginTask(bConn,context, cardId,callbacks);
		return null;
	}

	@Override
	public Task getWriteResAndStatusTask(Context context,String phoneIndex,byte[] cardId,
			byte adminStatus, ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getWriteResAndStatusTask(bConn,context, phoneIndex,cardId,adminStatus,callbacks);
		return null;
	}

	/**
	 * Arguments reach TaskFactory in a different order: onOff comes before appointId.
	 */
	@Override
	public Task getPhoneChangeAppoint(Context context,byte index,byte idLen,
			String appointId, int onOff, ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getPhoneChangeAppoint(bConn,context, index,idLen,onOff,appointId,callbacks);
		return null;
	}

	/**
	 * No connection check here; onoff is passed right after numberLen.
	 */
	@Override
	public Task getPhoneAddNumber(Context context,byte appointLen, byte numberLen, byte appointId,
			byte[] appointName, byte[] number, byte[] customName, int onoff,
			ArrayList callbacks) {
		return TaskFactory.getPhoneAddNumber(bConn,context, appointLen,numberLen,onoff,appointId,appointName,number,customName,callbacks);
	}

	@Override
	public Task getPhoneDelAppoint(Context context,byte appointId,byte del_idLen,
			String objId, int onOff, ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getPhoneDelAppoint(bConn,context, appointId,del_idLen,onOff,objId,callbacks);
		return null;
	}

	@Override
	public Task getPhoneCardId(Context context,ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getPhoneCardId(bConn,context, callbacks);
		return null;
	}

	@Override
	public Task getIsManagerOrGeneralCardTask(Context context,ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getIsManagerOrGeneralCard(bConn,context, callbacks);
		return null;
	}

	@Override
	public Task getCheckIsOpenTask(Context context,ArrayList callbacks) {
		if(bConn.isConnect)
		return TaskFactory.getCheckIsOpenTask(bConn,context, callbacks);
		return null;
	}

	/**
	 * The entrance-guard delete, resume and modify tasks are all built without a connection check.
	 */
	@Override
	public Task getEntranceGuardKeyDelete(Context context,byte[] passId,
			ArrayList callbacks) {
		return TaskFactory.getEntranceGuardKeyDelete(bConn,context, passId,callbacks);
	}

	@Override
	public Task getEntranceGuardKeyResume(Context context,byte[] passId,
			ArrayList callbacks) {
		return TaskFactory.getEntranceGuardKeyResume(bConn,context, passId,callbacks);
	}


	/**
	 * bConn is passed third, after lock_flag and isFix.
	 */
	@Override
	public Task getEntranceGuardKeyModify(byte[] lock_flag,boolean isFix,Context context,int lockType,
			String passId, String newKeyId, byte[] limitUse,
			ArrayList callbacks) {
		return TaskFactory.getEntranceGuardModify(lock_flag,isFix,bConn,context, lockType,passId,newKeyId,limitUse,callbacks);
	}

	@Override
	public Task getSecondAuthTask(Context context,byte[] newMaster,
			List callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getSecondAuthTask(bConn,context, newMaster,callbacks);
		return null;
	}

	/**
	 * The section key comes from getSectionkey on this manager.
	 */
	@Override
	public Task getCheckBillTask(Context context,ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getCheckBillTask(bConn,context,this.getSectionkey(),callbacks);
		return null;
	}

	@Override
	public Task getBillInfoAndResponse(Context context,int roomId,
			ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getBillInfoAndResponse(bConn,context,roomId,callbacks);
		return null;
	}

	@Override
	public Task getClsAndIns(Context context,ArrayList callbacks) {
		if(bConn.isConnect)
		return TaskFactory.getPhoneClsIns(bConn,context,callbacks);
		return null;
	}

	@Override
	public Task getStatusTask(Context context,int guestStatus, ArrayList callbacks) {
		if(bConn.isConnect)
		return TaskFactory.getStatus(bConn,context, guestStatus,callbacks);
		return null;
	}

	@Override
	public Task getChooseSunfareTask(Context context,ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getChooseSunfareTask(bConn,context,callbacks);
		return null;
	}

	@Override
	public Task getPhoneReadAll(Context context,byte id, byte index,
			ArrayList callbacks) {
		if(bConn.isConnect)
			return TaskFactory.getPhoneReadAll(bConn, context,id,index,callbacks);
		return null;
	}

	@Override
	public Task getPhoneReadAppoint(Context context,ArrayList callbacks,
			byte appointId, byte pageId, int onOff) {
		if(bConn.isConnect)
			return TaskFactory.getPhoneReadIndex(bConn, context,appointId,pageId,onOff,callbacks);
		return null;
	}

	/**
	 * Passes the manager itself to the factory instead of bConn.
	 */
	@Override
	public Task getEntranceGuardKeySet(MiroTraManager manager, Context context, BaseKeyData key) {
		return TaskFactory.getEntranceGuardKeySet(manager, context, key);
	}

	@Override
	public Task getEntranceGuardKey(MiroTraManager manager, Context context, BaseKeyData key) {
		return TaskFactory.getEntranceGuardKey(manager, context, key);
	}

	/**
	 * Takes a single callback rather than a list.
	 */
	@Override
	public Task getInitSunfare(Context context, byte[] sunfare_no, BaseCallback callback) {
		return TaskFactory.getInitSunfare(bConn, context, sunfare_no, callback);
	}

	/**
	 * Adds an activity unless one with the same component name is already present. For example,
	 * registering A, then B, then A again leaves [A, B], and only the first addition registered
	 * the receiver.
	 */
	@Override
	public void registeActivity(Activity base) {
		for (Object object : acts) {
			Activity b = (Activity) object;
			if(b.getComponentName().equals(base.getComponentName()))
				return;
		}
		acts.add(base);
		if (acts.size() == 1) {
			// 注册广播
			
			receiver = new ActionReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(GlobalConfig.ACTION_CHANGE_MODE);
			intentFilter.addAction(GlobalConfig.ACTION_ACTIVITY_RETURN_COMMAND);
			intentFilter.addAction(GlobalConfig.ACTION_USER_STOPBLE);
			// Registration uses the application context, so the receiver outlives the activity
			// that triggered it.
			registerAppReceiver(base.getApplicationContext(), intentFilter);
			// isWatch comes from MiroTraManager; when it is set, Home presses reset the service
			// through HomePressedListener.
			if (isWatch) {
				Log.i("注册常驻广播","true");
				watcher = HomeWatcher.getInstance(context.getApplicationContext());
				watcher.setOnHomePressedListener(new HomePressedListener(this));
				watcher.startWatch(base.getApplicationContext());
			}
		}
	}

	private void registerAppReceiver(Context appContext, IntentFilter intentFilter) {
		// The flags overload exists from API 33, and RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering these actions; older releases use the two-argument call.
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * Removes the stored activity with the same component name, even if base is a different
	 * instance. For example, with [A, B], unregistering B keeps the receiver; unregistering A then
	 * unregisters it, resets the service and stops the watcher.
	 */
	@Override
	public void unregisteActivity(Activity base) {
		Activity temp = null;
		for (Object object : acts) {
			if(((Activity) object).getComponentName().equals(base.getComponentName())){
				temp = (Activity) object;
				break;
			}
				
		}
		if (temp != null)
			acts.remove(temp);
		if (acts.size() == 0) {
			Log.i("注销常驻广播","程序退出");
			// The null check avoids a second unregistration after exit has already cleared the
			// receiver.
			if (receiver != null) {
				base.getApplicationContext().unregisterReceiver(receiver);
				receiver = null;
			}
			bConn.ResetService();
			if (watcher != null) {
				watcher.stopWatch(base.getApplicationContext());
			}
		}
	}
	
}
