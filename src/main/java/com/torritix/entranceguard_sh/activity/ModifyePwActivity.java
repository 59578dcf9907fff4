/*
 * Lets the user change the security-domain password. onCreate builds the form and a loading dialog
 * whose body is the shared contentView. doSan checks the three trimmed fields. When they pass,
 * requestHTTPNewPW encrypts both passwords with the RSA public key, reads casimId and randnum from
 * the stored Bluetooth data, shows the dialog and calls DataGetter.resetDomainPwd. authBle is a
 * separate path that starts an authentication task on the MiroTraManager when the Bluetooth link
 * is up.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.RSA;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.Md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/*******************************************************************************
 * 修改安全域页
 *******************/
public class ModifyePwActivity extends BaseActivity{
	public Context mContext;

	byte[] bCARandom = new byte[16];

	ProgressDialog loadingDialog;// 弹出界面
	private TextView tv_title;
	private TextView tvMsg;
	private View contentView;

	MiroTraManager simManager;

	String newpassword;
	String bfpwStr;

	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	TextView btnSubmit;
	
	//更新UI
	
	Handler handler = new ModifyPwHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_wy_password);
		mContext = this;
		setTitle("修改安全域密码");
		setRightIsImageVisible(View.INVISIBLE);
		
		simManager = MiroTraManager.getInstance(this, true);

		// Neither back nor an outside touch closes this dialog, so it stays up until code
		// dismisses it.
		loadingDialog = new ProgressDialog(this,R.style.dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		// Inflated once and reused as the dialog body; tvMsg and tv_title are views inside it, so
		// setting tvMsg changes the dialog's text.
		contentView = LayoutInflater.from(this).inflate(R.layout.view_loading, null);
		LinearLayout pro_ll = (LinearLayout) contentView.findViewById(R.id.pro_ll);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);    
		tv_title=(TextView)contentView.findViewById(R.id.tv_title);
		tv_title.setText("提示");
		
		setOnClickBack(new ModifyPwBackClickListener(this));
		
		oldPwdEdit = (EditText) findViewById(R.id.bfpw_edt);
		newPwdEdit = (EditText) findViewById(R.id.newpw_edt);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_edt);
		btnSubmit = (TextView) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener( new BluetoothSanClickListener(this));
	}
	
	  /**
	   * Decodes a hex string into exactly targetLength bytes: longer input is cut and shorter
	   * input is zero-padded at the end, so "0A0B" with targetLength 4 gives 0A 0B 00 00. A null
	   * string, or a null result from hexStringToBytes, yields all zeros.
	   */
	  final byte[]  hexToFixedBytes(String data,int targetLength){
		   byte[] sKey = new byte[targetLength];
		   Arrays.fill(sKey, (byte) 0x00);
		 
		   if(data == null) return sKey;
		 
		   byte[] byteArray = BLECommon.hexStringToBytes(data);
		   if(byteArray == null) return sKey;
		 
		   int getLength = byteArray.length;
		 
		   if ( getLength > targetLength)
		    getLength = targetLength;
		 
		   Arrays.fill(sKey, (byte) 0x00);
		   System.arraycopy(byteArray, 0, sKey, 0, getLength);
		   return sKey;
		  }
		 
		  /**
		   * getBytes uses the platform default charset, so the digest depends on it; a null
		   * password throws NullPointerException.
		   */
		  static byte[] md5Bytes(String password)
		  {
		   byte[] strdigest = Md5.MD5(password.getBytes(), 16);
		 
		   return strdigest;
		  }
		 
		  /**
		   * Standard JDK MD5 digest of the whole array; returns null only when the MD5 algorithm
		   * is unavailable, because that exception is caught and printed.
		   */
		  public byte[] MD5(byte[] data){
				byte[] b = null;
				try {
					MessageDigest md = MessageDigest.getInstance("MD5");
					md.update(data);
					b = md.digest();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				return b;
			}
	
	
public void authBle(String pincodeStr){
		
		if(simManager == null){
			simManager = MiroTraManager.getInstance(this, true);
		}
		
		// When the link is down the user gets a toast and no task is started.
		if(!simManager.bConn.isConnect){
			Log.i("result", "蓝牙已经断开");
			Toast.makeText(this.getApplicationContext(), "蓝牙已经断开", Toast.LENGTH_SHORT).show();;
			return;
		}
		
		// The three callbacks go to getAuthTask in this order, each holding a reference to this
		// activity.
		ArrayList list = new ArrayList();
		list.add(new ModifyPwSecurityCallback(ModifyePwActivity.this));
		list.add(new PublicKeyCallback2(ModifyePwActivity.this));
		list.add(new ModifyPwSuccessCallback(ModifyePwActivity.this));
		
		simManager.doTask(simManager.getAuthTask(ModifyePwActivity.this, pincodeStr, list));
		
	}

	/**
	 * 校验输入的密码
	 */
	public void doSan() {
		// Checks run in order, and the first failure shows a toast and stops; requestHTTPNewPW is
		// called only when all pass. Values are trimmed, so " 123 " and "123" count as the same
		// password.
		bfpwStr = oldPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(bfpwStr)) {
			showToast("请输入原始密码！");
			return;
		}

		newpassword =newPwdEdit.getText().toString().trim();
		String confroce =  confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newpassword)) {
			showToast("请输入新密码！");
			newPwdEdit.setText("");
		}else if(bfpwStr.equals(newpassword))
		{
			// This check comes before the confirmation checks, so a new password equal to the old
			// one clears both new fields whatever the confirmation holds.
			showToast("新密码与原密码不能相同!");
			newPwdEdit.setText("");
			confirmPwdEdit.setText("");
		}else if (TextUtils.isEmpty(confroce)) {
			showToast("请再输入一次新密码！");
			confirmPwdEdit.setText("");
		}else if(!newpassword.equals(confroce))
		{
			showToast("两次密码输入不一致，请重输入！");
		}else	
			requestHTTPNewPW(bfpwStr, newpassword);
	}
	/**
	 * 网络 请求修改安全域密码
	 */
	public void requestHTTPNewPW(String old,String change) {
		// Any exception from encryption, file reading or the request call is caught and only
		// printed, so the user sees no message in that case.
		try {
			// 公钥加密
			RSA rs = new RSA(null);

			String oldPassWord = rs.encryptByPublic(old);
			String newPassWord = rs.encryptByPublic(change);

			boolean isData = EntranceGuardFileUtil.isDataExist(getApplicationContext());
			boolean isPrivate = EntranceGuardFileUtil.isPrivateDataExist(getApplicationContext());

			// Either stored file is enough to proceed; with neither, only a toast is shown and
			// nothing is sent.
			if (isData || isPrivate) {
				// 读取casimId,randnum
				HashMap re = EntranceGuardFileUtil.readBluetoothData();
				String casimId = (String) re.get(EntranceGuardFileUtil.CASIMID);
				String randnum = (String) re.get(EntranceGuardFileUtil.RANDNUM);
				tvMsg.setText("正在检查密码");
				if (!loadingDialog.isShowing())
					loadingDialog.show();

				loadingDialog.setContentView(contentView);

				// The listener is set before resetDomainPwd is called, so it is in place when the
				// request runs.
				DataGetter
						.setListener(new ModifyPwResultListener(this));

				DataGetter.resetDomainPwd(this, casimId, randnum,
						oldPassWord, newPassWord);
			}else
			{
				Toast.makeText(getApplicationContext(), "文件出现异常", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 显示提示
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
