/*
 * Turns the result of the change-password command into a ModifyPwHandler message.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class ChangePwResultCallback implements BaseCallback
{

  @Override
  public void callback(String operation, int errorCode, String[] extras)
  {
    // Only the first extra is checked. "9000" posts message 3, which shows a toast and opens
    // PersonalInfoActivity, and any other value posts message 4.
    if ("9000".equals(extras[0])) {
      modifyPwHandler.sendEmptyMessage(3);
    }else{
      modifyPwHandler.sendEmptyMessage(4);
    }
  }

 ChangePwResultCallback(ModifyPwHandler modifyPwHandler)
  {
    this.modifyPwHandler = modifyPwHandler;
  }

  final ModifyPwHandler modifyPwHandler;
}
