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
    private final String cardId;
    private final String random;
    private final byte[] key;
	SunfareAuthStep(BluetoothConnection bConnection,String cardId,String random,byte[] key) {
		bConn=bConnection;
		this.cardId=cardId;
		this.random=random;
		this.key=key;
	}

	@Override
	public void doStep() {
		// addr is fixed; sectionPos is read when the step runs, so SectionPosCallback must have
		// set it first. cardId and random are hex strings.
		byte[] addr = {0x00,0x02};
		bConn.sunfareAPI.SunfareAuth(DataSave.getInstance().sectionPos,addr,BLECommon.hexStringToBytes(cardId),BLECommon.hexStringToBytes(random),key );
	}

}
