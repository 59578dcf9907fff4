/*
 * Second step of the password-change task that ModifyPwHandler builds: it hashes the old and new
 * passwords with md5Bytes and sends the card's change-password command.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseStep;

class ChangePasswordStep implements BaseStep
{

  @Override
  public void doStep()
  {
    byte[] bfpwByte = ModifyePwActivity.md5Bytes(modifyPwHandler.modifyPwActivity.bfpwStr);
    byte[] npwByte = ModifyePwActivity.md5Bytes(modifyPwHandler.modifyPwActivity.newpassword);
    // bCARandom must already hold the 16 bytes that RandomCallback2 copies in. The leading byte
    // here is 1, while SelectUiccStep passes 0.
    modifyPwHandler.modifyPwActivity.simManager.bConn.caAPI.CaUiccChangePassword((byte) 1, modifyPwHandler.modifyPwActivity.bCARandom, bfpwByte, npwByte);
  }

  ChangePasswordStep(ModifyPwHandler modifyPwHandler)
  {
    this.modifyPwHandler = modifyPwHandler;
  }

  final ModifyPwHandler modifyPwHandler;
}
