/*
 * Handler for ModifyePwActivity that starts the card password change and reports how it ended.
 * Message 1 builds a Task from two steps, selecting the UICC with the old password and then
 * changing it, with two callbacks, and hands it to the SIM manager. Messages 2 to 5 each dismiss
 * the loading dialog and show a long toast, and message 3 also opens PersonalInfoActivity.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.baseimpl.Task;

import java.util.ArrayList;

class ModifyPwHandler extends Handler
{

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      ArrayList<BaseStep> steps = new ArrayList<BaseStep>();
      // ChangePasswordStep reads bCARandom, and the only writer of it here is RandomCallback2, so
      // the random must be saved from the select reply before the change step runs.
      steps.add(new SelectUiccStep(this));
      steps.add(new ChangePasswordStep(this));
      ArrayList<BaseCallback> callbacks = new ArrayList<BaseCallback>();
      callbacks.add(new RandomCallback2(this));
      callbacks.add(new ChangePwResultCallback(this));
      Task task = new Task(modifyPwActivity, false, steps, callbacks);
      modifyPwActivity.simManager.doTask(task);
      break;
    case 2:
      // Message 2 reports that the network is disconnected and asks the user to check it.
      modifyPwActivity.loadingDialog.dismiss();
      Toast.makeText(modifyPwActivity, "网络已断开，请检查网络连接", Toast.LENGTH_LONG).show();
      break;
    case 3:
      modifyPwActivity.loadingDialog.dismiss();	
      Toast.makeText(modifyPwActivity, "", Toast.LENGTH_LONG).show();
      //跳转到个人信息
      Intent intent=new Intent(modifyPwActivity.mContext,PersonalInfoActivity.class);
      // The Intent is built from mContext but started from the activity itself.
      modifyPwActivity.startActivity(intent);
      break;
    case 4:
      modifyPwActivity.loadingDialog.dismiss();	
      // Message 4 reports that the command failed, and ChangePwResultCallback sends it for any
      // non-"9000" result.
      Toast.makeText(modifyPwActivity, "指令操作失败", Toast.LENGTH_LONG).show();
      break;
    case 5:
      modifyPwActivity.loadingDialog.dismiss();
    Toast.makeText(modifyPwActivity, "", Toast.LENGTH_LONG).show();
    break;
   
    }
  }

  ModifyPwHandler(ModifyePwActivity modifyePwActivity)
  {
    modifyPwActivity = modifyePwActivity;
  }
  
  final ModifyePwActivity modifyPwActivity;
}
