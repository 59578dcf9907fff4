/*
 * Callback that saves the card's random from the select reply into the activity's bCARandom, where
 * the later change-password step reads it.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.BLECommon;

class RandomCallback2 implements BaseCallback
{

  @Override
  public void callback(String opration, int errorCode, String[] extras)
  {
    // On "9000" the second extra is decoded from hex, and bytes 32 to 47 are copied. The decoded
    // reply needs at least 48 bytes, and bCARandom needs room for 16.
    if ("9000".equals(extras[0])) {
      // 从响应第32字节起取16字节随机数
      System.arraycopy(BLECommon.hexStringToBytes(extras[1]), 32, modifyPwHandler.modifyPwActivity.bCARandom, 0, 16);
    }
  }

  RandomCallback2(ModifyPwHandler modifyPwHandler)
  {
    this.modifyPwHandler = modifyPwHandler;
  }

  final ModifyPwHandler modifyPwHandler;
}
