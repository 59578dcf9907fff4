/*
 * Defines the BLE manager that callers reach through getInstance. One MiroTraManagerImpl is
 * created on the first call and kept in a static field, and later calls only swap new listeners
 * into it. Card operations are exposed as abstract factories that return Task objects, which
 * doTask accepts. The concrete methods here work directly on the GATT connection inside the public
 * bConn field. They are gated by the static isSIM flag: while it is true, openNotify returns false
 * and setCharacteristicNotification does nothing.
 */
package com.mirotra.operator.manager;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseFlash;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.BaseUserStopBLE;
import com.mirotra.operator.base.BleDeviceCallback;
import com.mirotra.operator.baseimpl.Task;
import com.mirotra.operator.manager.implement.MiroTraManagerImpl;
import com.fenrinia.bluetooth43.BluetoothConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 管理BLE蓝牙和APDU命令类
 *
 */
public abstract class MiroTraManager {
    /**
     * It is static, so one value is shared by every instance. Within this class, only setWatch
     * changes it.
     */
    protected static boolean isWatch = true;
    /**
     * Starts as true, and while it is true the GATT helpers below do nothing. Only the boolean
     * getInstance overload changes it, and it does so on every call, even after the instance
     * exists.
     */
    protected static boolean isSIM = true;

    /**
     * This class never assigns the field. openNotify tolerates it being null, but
     * getBleDeviceCallback, setBleDeviceCallback and setCharacteristicNotification (when isSIM is
     * false) dereference it directly, so it must be set before they are called.
     */
    public BluetoothConnection bConn;
    /**
     * Holds the one instance shared by all getInstance overloads. Whichever overload runs first
     * decides which constructor builds it.
     */
    private static MiroTraManagerImpl managerImpl = null;
    // 扇区密钥（占位值）
    private byte[] SectionKey = { (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    public static void setWatch(boolean watch) {
        isWatch = watch;
    }

    /**
     * 提供单例模式的对象
     *
     * @param appContext
     *            应用上下文
     * @return MiroTraManager对象
     */
    public static MiroTraManager getInstance(Context appContext, BaseFlash baseFlash) {
        // Only the first call uses appContext. Later calls keep the existing instance and just
        // replace its flash listener.
        if (managerImpl == null) {
            managerImpl = new MiroTraManagerImpl(appContext, baseFlash);
        } else {
            managerImpl.flash = baseFlash;
        }
        // Returns the implementation through the abstract type, so callers see only the methods
        // declared here.
        return managerImpl;
    }

    /**
     * 提供单例模式的对象
     *
     * @param appContext
     *            应用上下文
     * @return MiroTraManager对象
     */
    public static MiroTraManager getInstance(Context appContext, BaseFlash baseFlash,
                                              BaseUserStopBLE baseUserStopBLE) {
        // Later calls replace both doStopBLE and flash on the existing instance, and appContext is
        // then ignored.
        if (managerImpl == null) {
            managerImpl = new MiroTraManagerImpl(appContext, baseFlash, baseUserStopBLE);
        } else {
            managerImpl.doStopBLE = baseUserStopBLE;
            managerImpl.flash = baseFlash;
        }
        return managerImpl;
    }

    /**
     * 提供单例模式的对象
     *
     * @param appContext
     *            应用上下文
     * @return MiroTraManager对象
     */
    public static MiroTraManager getInstance(Context appContext, BaseUserStopBLE baseUserStopBLE) {
        // On later calls only doStopBLE is replaced, and the existing flash listener is kept.
        if (managerImpl == null) {
            managerImpl = new MiroTraManagerImpl(appContext, baseUserStopBLE);
        } else {
            managerImpl.doStopBLE = baseUserStopBLE;
        }
        return managerImpl;
    }

    /**
     * 提供单例模式的对象
     *
     * @param appContext
     *            应用上下文
     * @return MiroTraManager对象
     */
    public static MiroTraManager getInstance(Context appContext, boolean isSIM) {
        // This is set before the null check, so a later call can switch the GATT helpers on or off
        // while the existing instance is kept unchanged.
        MiroTraManager.isSIM = isSIM;
        if (managerImpl == null) {
            managerImpl = new MiroTraManagerImpl(appContext, isSIM);
        }
        return managerImpl;
    }

    /**
     * Returns true only when isSIM is false, the GATT handle exists, and both the service and the
     * characteristic are found. Every other path returns false without side effects.
     */
    public boolean openNotify(UUID serviceUUID, UUID chartUUID) {
        if (!isSIM) {
            // Each link of the chain is checked, so a missing connection yields false rather than
            // a NullPointerException.
            if (bConn != null && bConn.mService != null && bConn.mService.mBluetoothGatt != null) {
                BluetoothGattService gattService = bConn.mService.mBluetoothGatt
                        .getService(serviceUUID);
                if (gattService == null) {
                    return false;
                }
                BluetoothGattCharacteristic characteristic = gattService
                        .getCharacteristic(chartUUID);
                if (characteristic == null) {
                    return false;
                }
                // The boolean result of setCharacteristicNotification is discarded. So true here
                // means the characteristic was found and the request was made, not that it
                // succeeded.
                bConn.mService.mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 退出应用时要执行此方法
     */
    public abstract void exit(Context pContext);

    /**
     * Delegates to bConn.mService without a null check, so bConn and its service must already
     * exist.
     */
    public BleDeviceCallback getBleDeviceCallback() {
        return bConn.mService.getBleDeviceCallback();
    }

    public abstract Task getChooseSunfareTask(Context context, ArrayList<BaseCallback> callbacks);

    /**
     * 取得Sunfare钥匙的开门步骤
     */
    public abstract Task getEntranceGuardKey(MiroTraManager manager, Context context,
                                             BaseKeyData baseKeyData);

    public abstract Task getConnectTask(Context context, String address,
                                        ArrayList<BaseCallback> callbacks);

    public abstract Task getAuthTask(Context context, String masterKey,
                                     ArrayList<BaseCallback> callbacks);

    public abstract Task getCheckIsOpenTask(Context context, ArrayList<BaseCallback> callbacks);

    public abstract Task getVerifyTask(Context context, String secNumber,
                                       List<BaseCallback> callbacks);

    public abstract Task getIsManagerOrGeneralCardTask(Context context,
                                                       ArrayList<BaseCallback> callbacks);

    public abstract Task getConnectVerifyTask(Context context, String address, String sec,
                                              List<BaseCallback> callbacks);

    public abstract Task getClsAndIns(Context context, ArrayList<BaseCallback> callbacks);

    public abstract Task getOpenApplicationTask(Context context, byte[] datapiece,
                                                byte verificationI, ArrayList<BaseCallback> callbacks);

    public abstract Task getStatusTask(Context context, int verification,
                                       ArrayList<BaseCallback> callbacks);

    public abstract Task getInitUserTask(Context context, String longKey, String shotKey,
                                         byte[] i, byte pe, ArrayList<BaseCallback> callbacks);

    public abstract Task getWriteResAndStatusTask(Context context, String phoneIndex,
                                                  byte[] authenticationCode, byte verification, ArrayList<BaseCallback> callbacks);

    public abstract Task getBillInfoAndResponse(Context context, int recordNumber,
                                                ArrayList<BaseCallback> callbacks);

    public abstract Task getCheckBillTask(Context context, ArrayList<BaseCallback> callbacks);

    public abstract Task getInitSunfare(Context context, byte[] key, BaseCallback call);

    public abstract Task getPhoneReadAll(Context context, byte VerificationPer, byte version,
                                         ArrayList<BaseCallback> callbacks);

    public abstract Task getPhoneAddNumber(Context context, byte flag, byte verifyI8,
                                           byte bFlag, byte[] name, byte[] phoneNumber, byte[] Key, int sublenth,
                                           ArrayList<BaseCallback> callbacks);

    public abstract Task getPhoneReadAppoint(Context context, ArrayList<BaseCallback> callbacks, byte flag, byte verifyI8,int length);

    public abstract Task getEntranceGuardKeyDelete(Context context, byte[] key,
                                                   ArrayList<BaseCallback> callback);

    public abstract Task getEntranceGuardKeyModify(byte[] authenticationCode, boolean bhave,
                                                   Context context, int sectionNumber, String passId, String newKeyId, byte[] originalFlag,
                                                   ArrayList<BaseCallback> callback);

    public abstract Task getEntranceGuardKeySet(MiroTraManager manager, Context context,
                                                BaseKeyData baseKeyData);

    public abstract Task getEntranceGuardKeyResume(Context context, byte[] authenticationCode,
                                                   ArrayList<BaseCallback> callback);

    public abstract Task getPhoneChangeAppoint(Context context, byte flag, byte verifyI8, String phone,
                                               int sectionNumber, ArrayList<BaseCallback> callback);

    public abstract Task getPhoneDelAppoint(Context context, byte flag, byte verifyI8, String phone,
                                            int sectionNumber, ArrayList<BaseCallback> callback);

    public abstract Task getDisconnectResetTask();

    public abstract Task getPhoneCardId(Context context, ArrayList<BaseCallback> callback);

    public abstract Task getSecondAuthTask(Context context, byte[] sectionNumber,
                                           List<BaseCallback> callback);

    public abstract Task getEnsureLoginTask(Context context, byte[] cardId,
                                            ArrayList<BaseCallback> callbacks);

    /**
     * Takes a Task of the kind that the factory methods above return.
     */
    public abstract void doTask(Task task);

    public abstract void stopTask();

    /**
     * Like getBleDeviceCallback, this reaches bConn.mService unchecked, so both must be non-null.
     */
    public void setBleDeviceCallback(BleDeviceCallback callback) {
        bConn.mService.setBleDeviceCallback(callback);
    }

    /**
     * Enables or disables notification on a given {@code BluetoothGattCharacteristic}.
     *
     * @param characteristic
     *            The characteristic to change notification for.
     * @param enable
     *            Set to true to enable notifications
     */
    public void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enable) {
        // Unlike openNotify, this checks mBtAdapter and mBluetoothGatt but not bConn or mService
        // themselves, so a null bConn throws instead of logging.
        if (!isSIM) {
            if (bConn.mBtAdapter == null || bConn.mService.mBluetoothGatt == null) {
                // When the adapter or GATT handle is missing, the request is logged and dropped,
                // and the caller gets no signal.
                Log.w("error", "BluetoothAdapter not initialized");
                return;
            }
            bConn.mService.mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
        }
    }

    /**
     * 注册Activity，用于释放Activity中的工作
     */
    public abstract void registeActivity(Activity pActivity);

    /**
     * 注销Activity，用于释放Activity中的工作
     */
    public abstract void unregisteActivity(Activity pActivity);

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its bytes changes the
     * key every later caller sees.
     */
    public byte[] getSectionkey() {
        return SectionKey;
    }
}
