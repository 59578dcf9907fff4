/*
 * Keeps one process-wide link to SunwardtelClientService: getInstance creates the single object,
 * and service_init binds the service through mServiceConnection and registers
 * SUNStatusChangeReceiver for the service's SUN_* actions and adapter state changes. The three
 * package-visible handlers read SUN_VALUE_STATUS from an incoming intent and turn it into
 * broadcasts on GlobalConfig actions, most of them carrying a two-element receiveData string array
 * of code and message. A status of 96 builds the SIM API wrappers over the current mService.
 * ResetService tears the binding down and runs service_init again. mService, isConnect and the API
 * fields are public, so any caller shares them.
 */
package com.fenrinia.bluetooth43;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.util.Log;

import com.mirotra.operator.base.BleDeviceCallback;
import com.mirotra.operator.base.DataSave;

public class BluetoothConnection {
    String TAG = "Android 4.3 bluetooth";
    /**
     * This class only ever sets it to null. getBleDeviceCallback and setBleDeviceCallback
     * dereference it without a check, so both need a service that is already bound.
     */
    public SunwardtelClientService mService = null;
    protected String safekey;
    public BluetoothAdapter mBtAdapter;
    public BluetoothDevice mDevice;
    /**
     * Set true only when status 96 arrives with a payload of at least four bytes. Cleared on
     * statuses 98, 100 and 101 and by ResetService.
     */
    public boolean isConnect;
    /**
     * These wrappers are rebuilt on every status 96 and hold the mService of that moment. After
     * ResetService they refer to the closed service until the next 96 replaces them.
     */
    public SimCAAPI caAPI;
    public Sim4kApi sim4kAPI;

    public SimPhonesApi simPhonesAPI;
    public SimPhones2Api simPhones2API;
    public SimSunfareApi sunfareAPI;

    public VerifyDevApi verifyAPI;

    public String strVerifyUUID;
    public String strVerifyCode;

    private Context context;
    /**
     * The constructor is private, so getInstance is the only way to get this shared instance.
     */
    private static BluetoothConnection conn;
    public boolean isCASIM = true;

    private BluetoothConnection (Context context,boolean isCASIM) {
        this.isCASIM = isCASIM;
        this.context = context;
    }

    /**
     * Runs only while a service is held. Order: disconnect and close the link, unbind, stop the
     * service, drop the reference, unregister the receiver, then bind and register again through
     * service_init. Any exception is printed and stops the remaining steps, so a failure before
     * service_init leaves the instance unbound.
     */
    public void ResetService(){
        if (mService!=null){
            try {
                mService.disconnect();
                mService.close();
                isConnect = false;
                context.unbindService(mServiceConnection);
                mService.stopSelf();
                mService = null;
                context.unregisterReceiver(SUNStatusChangeReceiver);
                service_init();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public BleDeviceCallback getBleDeviceCallback(){
        return mService.getBleDeviceCallback();
    }


    /**
     * After the first call the context and isCASIM arguments are ignored and the existing instance
     * is returned.
     */
    public static BluetoothConnection getInstance(Context context,boolean isCASIM){
        if (conn==null){
            conn = new BluetoothConnection(context,isCASIM);
        }

        return conn;
    }

    // Binding to SunwardtelClientService
    public ServiceConnection mServiceConnection = new BluetoothServiceConnection(this);


    /**
     * Closes any held service first, then binds with BIND_AUTO_CREATE and registers the receiver.
     * Both calls use the context captured when the singleton was created.
     */
    public void service_init() {
        try {
            if (mService != null)
                mService.close();

            final android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBtAdapter = bluetoothManager.getAdapter();
            Intent bindIntent = new Intent(context, SunwardtelClientService.class);
            Log.i("绑定服务并创建",context.bindService(bindIntent, mServiceConnection, context.BIND_AUTO_CREATE)+"");
            // The receiver is unregistered only in ResetService, which calls this method again
            // straight away. A reset therefore ends with a single registration.
            context.registerReceiver(SUNStatusChangeReceiver, buildIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for the service's connection, discovery, data and verify actions plus adapter on/off
     * changes. A receiver registered with this filter sees nothing else.
     */
    private static IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SunwardtelClientService.SUN_CONNECT_MSG);
        intentFilter.addAction(SunwardtelClientService.SUN_DISCONNECT_MSG);
        intentFilter.addAction(SunwardtelClientService.SUN_DISCOVERED_MSG);
        intentFilter.addAction(SunwardtelClientService.SUN_AVAILABLE_MSG);
        intentFilter.addAction(SunwardtelClientService.SUN_DEVICE_DOES_NOT_SUPPORT_MSG);
        intentFilter.addAction(SunwardtelClientService.SUN_DATA_RECMSG);
        intentFilter.addAction(SunwardtelClientService.SUN_DATA_SENDMSG);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(SunwardtelClientService.SUN_DATA_VERIFYMSG);
        return intentFilter;
    }


    // Service status changed event
    public BroadcastReceiver SUNStatusChangeReceiver = new SunwardtelEventReceiver(this);




    /**
     * Uses the same receiveData contract as the handlers below, with "0" as the code.
     */
    final void sendDisconnectBroadcast(){
        Intent intent = new Intent();
        intent.setAction(GlobalConfig.ACTION_RECEIVE_DATA);
        intent.putExtra("receiveData", new String[]{"0", "设备断开"});
        context.sendBroadcast(intent);
    }

    /**
     * A missing status extra defaults to 0, which matches no case and does nothing.
     */
    final void handleStatusChange(Intent intent){
        final int nStatus = intent.getIntExtra(SunwardtelClientService.SUN_VALUE_STATUS, 0);
        switch (nStatus) {
            case 96: // bond verified; byte 3 of the payload holds the card type
                byte[] Data = intent.getByteArrayExtra(SunwardtelClientService.SUN_VALUE_BYTES);
                // Card type is read from index 3, so shorter payloads are logged and dropped
                // without marking the link connected.
                if (Data == null || Data.length < 4) {
                    Log.d(TAG, "bond verified payload too short");
                    break;
                }
                isConnect = true;

                byte cardType = (byte) (Data[3] & 0xFF);
                // Stored in the shared DataSave singleton for other readers. simPhones2API also
                // gets the value directly.
                DataSave.getInstance().cardType = cardType;

                caAPI = new SimCAAPI(mService);
                sim4kAPI = new Sim4kApi(mService);
                sunfareAPI = new SimSunfareApi(mService);
                simPhonesAPI = new SimPhonesApi(mService);
                simPhones2API = new SimPhones2Api(mService,cardType);
                // Tells listeners the link is usable, using "9000" as the success code.
                Intent intentSC = new Intent(GlobalConfig.ACTION_RECEIVE_DATA);
                intentSC.putExtra("receiveData",new String[]{"9000","success"});
                context.sendBroadcast(intentSC);
                break;
            case 97:
                Log.i("info", "设备连接成功!");
                break;
            case 98://配对码错误，绑定失败
                Log.i("info", "配对码错误，绑定失败");
                isConnect = false;
                Intent intentPKError = new Intent(GlobalConfig.ACTION_RECEIVE_DATA);
                intentPKError.putExtra("receiveData",new String[]{"0x62","配对码错误，绑定失败"});
                context.sendBroadcast(intentPKError);
                break;
            case 99:        //随机数验证失败
                Log.i("info", "随机数验证失败,需重新绑定!");
                Intent intentRMError = new Intent(GlobalConfig.ACTION_RECEIVE_DATA);
                intentRMError.putExtra("receiveData", new String[]{"0x63", "随机数验证失败,需重新绑定!"});
                context.sendBroadcast(intentRMError);
                break;
            case 100:            //连接密码未设置
                Log.i("info", "连接密码尚未设置，请到系统STK菜单中设置!");
                isConnect = false;
                Intent intentPWError = new Intent(GlobalConfig.ACTION_RECEIVE_DATA);
                intentPWError.putExtra("receiveData", new String[]{"0x64", "连接密码尚未设置，请到系统STK菜单中设置!"});
                context.sendBroadcast(intentPWError);
                break;
            case 101:              //模式转变
                Log.i("info", "当前转变工作模式，蓝牙断开，恢复请手动连接!");
                isConnect = false;
                Intent intentMC = new Intent();
                intentMC.setAction(GlobalConfig.ACTION_CHANGE_MODE);
                context.sendBroadcast(intentMC);
                // The mode-change broadcast goes out before the reset, so listeners hear it even
                // if the reset fails.
                ResetService();
                break;
        }
    }

    /**
     * Statuses 113 and 114 have no break, so they log their own message and then continue into
     * 115's branch. All three end in one ACTION_RECEIVE_ERROR broadcast, which carries no extras.
     */
    final void handleErrorStatus(Intent intent){
        final int nStatus = intent.getIntExtra(SunwardtelClientService.SUN_VALUE_STATUS, 0);
        switch (nStatus) {
            case 113:
                Log.i("info", "设备为空!");
            case 114:
                Log.i("info", "服务为空!");
            case 115:
                Log.i("info", "数据发送失败!");
                Intent intentSendError = new Intent(GlobalConfig.ACTION_RECEIVE_ERROR);
                context.sendBroadcast(intentSendError);
                break;
            case 116:
                // Resets the binding before telling listeners about the error.
                ResetService();
                Intent intentGlobal = new Intent(GlobalConfig.ACTION_RECEIVE_ERROR);
                context.sendBroadcast(intentGlobal);
                break;

        }
    }

    /**
     * Only status 128 is handled. The received bytes are pulled from the service into a buffer,
     * then split into a data part and a two-byte status word.
     */
    final void handleReceivedData(Intent intent){
        final int nStatus = intent.getIntExtra(SunwardtelClientService.SUN_VALUE_STATUS, 0);
        switch (nStatus){
            case 128:

                if (null != mService) {
                    BLECommon HEX = new BLECommon(context.getApplicationContext());
                    // Holds up to 260 bytes; ReceiveData fills OutData and sets OutDataLen.
                    BLECommon.ClsOutData_S clsOutData_s = HEX.new ClsOutData_S(260);

                    mService.ReceiveData(clsOutData_s);
                    int nDataLen = clsOutData_s.OutDataLen;

                    // The break leaves the switch, so an empty read sends no broadcast.
                    if (nDataLen == 0) {
                        Log.d("DealData", "nDataLen == 0");
                        break;
                    }
                    /*****************显示接收到的数据****************************/
                    byte[] SW1SW2 = new byte[2];
                    String str = null;

                    //去掉状态字
                    if (nDataLen > 2) {
                        byte[] data = new byte[nDataLen - 2];
                        System.arraycopy(clsOutData_s.OutData, 0, data, 0, nDataLen - 2);
                        str = BLECommon.bytesToHexString(data);

                        System.arraycopy(clsOutData_s.OutData, nDataLen - 2, SW1SW2, 0, 2);
                    }else {
                        SW1SW2[0] = clsOutData_s.OutData[0];
                        SW1SW2[1] = clsOutData_s.OutData[1];
                    }

                    Log.i("sw", BLECommon.bytesToHexString(SW1SW2));
                    Intent intentSW = new Intent(GlobalConfig.ACTION_RECEIVE_DATA);
                    // Listeners get the status word as the code and the data hex (or null) as the
                    // message.
                    intentSW.putExtra("receiveData", new String[]{BLECommon.bytesToHexString(SW1SW2), str});
                    context.sendBroadcast(intentSW);
                }
                break;
        }
    }




    /**
     * Needs mService to be non-null, the same as getBleDeviceCallback.
     */
    public  void setBleDeviceCallback(BleDeviceCallback bleDeviceCallback){
        mService.setBleDeviceCallback(bleDeviceCallback);
    }

}
