/*
 * First step of the password-change task. It calls CaUiccSelectUUID2 with leading byte 0, a fixed
 * 16-byte value made by hexToFixedBytes, and md5Bytes of the old password bfpwStr.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseStep;

class SelectUiccStep implements BaseStep
{

  @Override
  public void doStep()
  {
    byte[] bfpwByte = ModifyePwActivity.md5Bytes(modifyPwHandler.modifyPwActivity.bfpwStr);
    // The second argument asks for exactly 16 bytes.
    byte[] DEFAULT_PW=modifyPwHandler.modifyPwActivity.hexToFixedBytes("", 16);
    modifyPwHandler.modifyPwActivity.simManager.bConn.caAPI.CaUiccSelectUUID2((byte) 0, DEFAULT_PW, bfpwByte);
  }

  SelectUiccStep(ModifyPwHandler modifyPwHandler)
  {
    this.modifyPwHandler = modifyPwHandler;
  }

  final ModifyPwHandler modifyPwHandler;
}
