/*
 * Finds the first 0x00 0x00 pair at an even offset in a hex reply and records where it is in the
 * shared DataSave, for later steps to read.
 */
package com.mirotra.operator.baseimpl;

import android.util.Log;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.Arrays;

/**
 * 解析头部数据，确定用户扇区的位置
 *
 * @ClassName: SectionPosCallback
 */
class SectionPosCallback implements BaseCallback {

    // 查找第一个两字节均为0x00的位置，用户扇区为该位置加2
    @Override
    public void callback(String addr, int barcode, String[] msglist) {
        byte[] flag = BLECommon.hexStringToBytes(msglist[1]);
        Log.i("4k里面第一个扇区的前30个字节", Arrays.toString(flag));
        for (int index = 0; index < flag.length; index += 2) {
            if (flag[index] == (byte) 0x00 && flag[index + 1] == (byte) 0x00) {
                // Example: if bytes 4 and 5 are the first such pair, position becomes 4 and
                // sectionPos becomes 6. If there is no pair, both keep their old values.
                DataSave.getInstance().position = (byte) index;
                DataSave.getInstance().sectionPos = DataSave.getInstance().position + 2;
                break;
            }
        }
    }

}
