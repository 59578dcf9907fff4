/*
 * Runs charge screen UI work by message code. It covers bill query results, starting a
 * MobileSecurePayer payment, handling the payment result, and the loading dialog. Codes -2, 1 and
 * 3 show the empty-bill layout, and 0 shows the bill layout and refreshes both bill lists. Code 4
 * starts payment, and its result comes back to activity.messageHandler as code 5. Codes 6 and 7
 * show and hide the loading dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseHelper;
import com.torritix.entranceguard_sh.entity.PayInfor;
import com.torritix.entranceguard_sh.util.MobileSecurePayer;

import org.json.JSONObject;

class TelChargeHandler extends Handler {
    final TelChargeActivity activity;

	TelChargeHandler(TelChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("HandlerLeak") 
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// -2 shows the empty layout and asks the user to log in again.
		case -2:
			activity.updateBillVisibility(0,true);
			// 重登
			Toast.makeText(activity, activity.getString(R.string.the_moment_service_error_please_login_again),
					Toast.LENGTH_LONG).show();
			break;
		case 0:
			activity.updateBillVisibility(1,false);
			activity.updatePayBills();
			activity.updateMonthBills();
			break;
		case 1:
			activity.updateBillVisibility(0,true);
			Toast.makeText(activity, "没有账单数据", Toast.LENGTH_LONG).show();
			// "".equals(null) is false, so the null check is what keeps a null callNum out.
			if(!"".equals(activity.callNum) && activity.callNum != null){
				activity.tv_phoneNum.setText("手机号码："+activity.callNum);
				activity.tv_telnum.setText(activity.callNum);
			}
			break;
		case 2:
			Toast.makeText(activity, "账单查询错误", Toast.LENGTH_LONG).show();
			break;
		case 3:
			activity.updateBillVisibility(0,true);
			break;
		case 4:
			// msg.obj must be a PayInfor; it is turned into JSON and passed to pay() with reply
			// code 5.
			String exContentx = BaseHelper.toJSONString((PayInfor) msg.obj);
			new MobileSecurePayer().pay(exContentx, activity.messageHandler, 5, activity, false);
			break;
		case 5:
			JSONObject jsonObject = BaseHelper.string2JSON((String) msg.obj);
			String retCode = jsonObject.optString("ret_code");
			jsonObject.optString("ret_msg");
			String result = "";
			// Only ret_code "0000" counts as success. It shows a dialog, requests the bill again,
			// refreshes both lists and resets the total to 0.00. Any other code shows
			// cancelTraceDialog.
			if ("0000".equals(retCode)) {
				result = "支付成功，交易状态码：" + retCode;
				BaseHelper.showDialog(activity, "提示", result, android.R.drawable.ic_dialog_alert);
				
				activity.requestBill();
				activity.updatePayBills();
				activity.updateMonthBills();
				activity.tv_sum_amount.setText("0.00");
			} else {
				activity.cancelTraceDialog.show();
			}
			break;
		case 6:
			String message = msg.obj.toString();
			activity.tvMsg.setText(message);
			// show() runs only when the dialog is hidden, so repeated status messages just update
			// the text.
			if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}
			activity.loadingDialog.setContentView(activity.contentView);
			break;
		case 7:
			// The isShowing check makes code 7 harmless when the dialog is already closed.
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
