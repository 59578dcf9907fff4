/*
 * Reacts to JPush broadcasts whose extra JSON carries a "type" field. A received notification of
 * type "1" adds one to the unread count in shared preferences. Opening a notification starts
 * AuthorizeEntranceActivity for type "0". For type "1" it lowers that count and starts
 * AuthorizeConfirmActicity with the order id, and for type "3" it shows a toast saying
 * authorization was refused. Registration and custom-message broadcasts are only logged.
 */
package com.torritix.entranceguard_sh.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torritix.entranceguard_sh.activity.AuthorizeConfirmActicity;
import com.torritix.entranceguard_sh.activity.AuthorizeEntranceActivity;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        Bundle bundle = intent.getExtras();
        // Extras are required, because bundleToString walks their keys before the action is
        // checked.
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        	
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            	
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
                .equals(intent.getAction())) {  
        	// Unparseable extras or a missing "type" field are caught and printed, leaving the
        	// count unchanged.
        	try{
            	String eLog = (String) bundle.getString(JPushInterface.EXTRA_EXTRA);
            	JSONObject data = new JSONObject(eLog);
            	String tp = data.getString("type");
            	if("0".equals(tp)){
            		
            	}else if("1".equals(tp)){
                	// Type "1" raises the unread count, then is passed on as a local broadcast on
                	// this action, whose receiver shows the count.
                	SharedPreferences sp = context.getSharedPreferences(EntranceGuardFileUtil.SP_NAME,Context.MODE_PRIVATE);
                	// Example: a stored count of 2 becomes 3, and a missing value counts as 0 and
                	// becomes 1.
                	sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, sp.getInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0) + 1).commit();
                	context.sendBroadcast(new Intent("com.torritix.ca_entranceguard.notifydoprget"));
            	}else if("3".equals(tp)){
            		
            	}
            }catch(Exception e){
            	e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try{
            	String eLog = (String) bundle.getString(JPushInterface.EXTRA_EXTRA);
            	JSONObject data = new JSONObject(eLog);
            	String tp = data.getString("type");
            	if("0".equals(tp)){
            		Intent intent1 = new Intent(context,AuthorizeEntranceActivity.class);
            		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
            		// context.
            		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		context.startActivity(intent1);
            	}else if("1".equals(tp)){
            		SharedPreferences sp = context.getSharedPreferences(EntranceGuardFileUtil.SP_NAME,Context.MODE_PRIVATE);
            		int n = sp.getInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0);
            		// The count never drops below zero: 3 becomes 2, while 0 stays 0.
            		sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, n == 0?0:--n).commit();
            		
            		// A missing txt.orderid throws after the count has already been lowered, so no
            		// activity starts.
            		String orderid = data.getJSONObject("txt").getString("orderid");
            		Intent intent1 = new Intent(context,AuthorizeConfirmActicity.class);
            		intent1.putExtra("orderid", orderid);
            		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		context.startActivity(intent1);
            	}else if("3".equals(tp)){
            		Toast.makeText(context, "授权被拒绝", Toast.LENGTH_LONG).show();
            	}
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Reads the notification id as an int and every other extra as a string; entries are appended
     * with no separator between them.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
