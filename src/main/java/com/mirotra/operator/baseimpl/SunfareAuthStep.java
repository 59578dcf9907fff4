package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * Sunfare验证（加解密验证）
 * @ClassName: SunfareAuthStep
 */
class SunfareAuthStep implements BaseStep{

    private final BluetoothConnection bConn;
    private final String str1;
    private final String str2;
    private final byte[] key;
	SunfareAuthStep(BluetoothConnection bConnection,String str1,String str2,byte[] key) {
		bConn=bConnection;
		this.str1=str1;
		this.str2=str2;
		this.key=key;
	}

	@Override
	public void doStep() {
		// addr is fixed; sectionPos is read when the step runs, so SectionPosCallback must have
		// set it first. str1 and str2 are hex strings.
		byte[] addr = {0x00,0x02};
		bConn.sunfareAPI.SunfareAuth(DataSave.getInstance().sectionPos,addr,BLECommon.hexStringToBytes(str1),BLECommon.hexStringToBytes(str2),key );
	}

}
