/*
 * Runs a bound Android service that owns one GATT connection to a BLE device and moves framed byte
 * messages over a single characteristic. Callers get the instance through LocalBinder, call
 * initialize and then connect. Transmit appends a two-byte checksum to a message, and
 * sendNextPacket writes it as packets of up to 20 bytes. GATT events go to SunwardtelGattCallback,
 * which is given this service. processReceivedData checks a complete reply, asks the device to
 * resend missing or corrupt data, and reports results as broadcast intents. The status codes in
 * those intents also decide, in broadcastStatus, when a transfer ends; transfer progress, buffers
 * and retry counts live in static fields shared by every instance.
 */
package com.fenrinia.bluetooth43;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.mirotra.operator.base.BleDeviceCallback;

import java.util.List;
import java.util.UUID;

public class SunwardtelClientService extends Service {
	
	static final String TAG = SunwardtelClientService.class.getSimpleName();

	/**
	 * Service Level
	 */
	public static String SUN_CONNECT_MSG          = "com.sunwardtel.ble.connect";
	public static String SUN_DISCONNECT_MSG       = "com.sunwardtel.ble.disconnect";
	public static String SUN_DISCOVERED_MSG       = "com.sunwardtel.ble.discover";
	public static String SUN_AVAILABLE_MSG        = "com.sunwardtel.ble.available";
	public static String SUN_DATA_EXTRA          = "com.sunwardtel.ble.extradata";
	public static String SUN_DEVICE_DOES_NOT_SUPPORT_MSG = "com.sunwardtel.ble.unsupport";
	public static String SUN_DATA_SENDMSG         = "com.sunwardtel.ble.send";
	public static String SUN_DATA_RECMSG          = "com.sunwardtel.ble.receive";
	/**
	 * Extra keys used by broadcastStatus: SUN_VALUE_STATUS carries the int status code and
	 * SUN_VALUE_BYTES the optional packet or data bytes.
	 */
	public static String SUN_VALUE_STATUS         = "com.sunwardtel.ble.status";
	public static String SUN_VALUE_BYTES          = "com.sunwardtel.ble.bytes";
	public static String SUN_DATA_VERIFYMSG       = "com.sunwardtel.ble.verify";
	
	/**
	 * GATT
	 * */
	public final static UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/*------------------------*/
	/*BLE SEND/RECEIVE UUID   */
	/*------------------------*/
	public final static UUID SEND_MESUREMENT = UUID.fromString("00001866-0000-1000-8000-00805f9b34fb");
	public final static UUID SEND_CHARAC     = UUID.fromString("00002a88-0000-1000-8000-00805f9b34fb");
	/**
	 * The receive UUIDs equal the send UUIDs, so notifications are expected on the same
	 * characteristic that packets are written to.
	 */
	private final static UUID REC_MESUREMENT = UUID.fromString("00001866-0000-1000-8000-00805f9b34fb");
	private final static UUID REC_CHARAC     = UUID.fromString("00002a88-0000-1000-8000-00805f9b34fb");


	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	public  BluetoothGatt mBluetoothGatt;
	private String mBluetoothDeviceAddress;
	int mConnectionState  = STATE_DISCONNECTED;
	private static final int STATE_DISCONNECTED    = 0;
	private static final int STATE_CONNECTING      = 1;
	private static final int STATE_CONNECTED       = 2;
	/**
	 * A packet is at most 20 bytes: a 2-byte header from BLECommon.OperSendHead followed by up to
	 * 18 data bytes.
	 */
	public final static int SUN_SINGLE_LEN = 20;
	private static final int SUN_SINGLE_DATALEN = 18;
	private static final int DEVICE_INFO_LEN = 6;
	/**
	 * startTimeout(99) waits a flat 5000 ms; any other argument waits that many multiples of 150
	 * ms.
	 */
	private static final int TIME_WAIT = 5000;
	private static final int TIME_REC_SINGLE = 150;

	/**
	 * mData is the outgoing message plus checksum; mTempPara is the private copy of the parameter
	 * array, whose slots sendNextPacket rewrites for each packet.
	 */
	static int nSendIndex;
	public static int mOK                      = 0;
	static byte[] mData;
	static int[] mTempPara;
	static int nRecLen =          0;      
	static byte[] mHead		=     new byte[2]; 
	/**
	 * Reply buffer of up to 260 bytes; nRecLen gives how many are valid, the last two of which are
	 * the checksum.
	 */
	static byte[] mRecData      = new byte[260];
	static int nBag = 		        0; 
	static int nRecSend =          3; 
	static int nReAllSend =        3;
	static boolean isKeep =       false;  
	static long nDueTime =         0;  
	/**
	 * One flag per expected reply packet; processReceivedData treats a 0 entry as a packet that
	 * never arrived.
	 */
	static byte[] mTempAcceptBag =  null; 
	/**
	 * The send service and characteristic are looked up once and cached for later packets.
	 */
	BluetoothGattCharacteristic sendCharacteristic = null;
	BluetoothGattService sendService = null;
	BluetoothGattService recService = null;
	BluetoothGattCharacteristic recCharacteristic = null;
	BluetoothGattDescriptor cccDescriptor = null;
	/**
	 * isVerify becomes true once the first good reply after connect is accepted as device info;
	 * until then, ending statuses in broadcastStatus also disconnect.
	 */
	boolean isVerify = false;
	boolean isDisErr = false;
	boolean isCheck = false;
	/**
	 * isTran marks a transfer in progress and blocks new Transmit calls; isSend gates
	 * sendNextPacket; isDrop records that a missing-packet request is outstanding.
	 */
	boolean isSend,isTran,isDrop;
	private BluetoothDevice mDevice = null;
	/**
	 * mTempDevice survives disconnect, which clears mDevice, so connect can restore mDevice when
	 * it reuses the existing GATT.
	 */
	BluetoothDevice mTempDevice = null;
	/**
	 * The handler and task exist only while a timeout is pending; cancelTimeout clears both.
	 */
	Handler handler_Time = null;
	private Runnable runnable_Time = null;
	boolean isCASIM = true;

	@Override
	public IBinder onBind(Intent arg0) 
	{
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) 
	{
		// Releasing the GATT here means an unbinding client drops the link, and a later connect
		// builds a new one.
		close();
		return super.onUnbind(intent);
	}

	private final IBinder mBinder = new LocalBinder(this);

	/**
	 * Gives in-process clients direct access to this service instance.
	 */
	public static class LocalBinder extends Binder {
		final SunwardtelClientService service;

		public LocalBinder(SunwardtelClientService service) {
			super();
			this.service = service;
		}

		public SunwardtelClientService getService() {
			return this.service;
		}
	}

	/**
	 * BluetoothGattCallback is used to get GATT event
	 * */
	private final BluetoothGattCallback mGattCallback = new SunwardtelGattCallback(this);
	 BleDeviceCallback bleDeviceCallback;
	
	final void broadcastAction(final String action)
	{
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/**
	 * Broadcasts the status and then decides from it whether the transfer continues. Status 0
	 * (sent with every outgoing packet), 1, 112 and 117 leave the transfer running. Any other
	 * code, including the success code 128 and errors such as 113, 114, 118 and 129, clears isTran
	 * and cancels the timer. It also disconnects unless the device has been verified.
	 */
	final void broadcastStatus(final String action, int status, byte[] data)
	{
		try {
			final Intent intent = new Intent(action);
			intent.putExtra(SUN_VALUE_STATUS,status);
			if(data != null)
			{
				intent.putExtra(SUN_VALUE_BYTES, data);
			}
			sendBroadcast(intent);
			switch (status) {
			case 0:
				break;
			case 1:
			case 112:
			case 117:
				break;
			default:
				// Any other status ends the current transfer
				isTran = false;
				cancelTimeout();
				if(!isVerify)
				{
					disconnect();
					
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to send command.
	 * */
	private void sendCommand(byte[] byCmd,int nStatus){
		try {
			int[] mTempCmd = new int[5];
			mTempCmd[0] = 1;
			mTempCmd[2] = 0;
			mTempCmd[3] = (byte)nStatus;
			mTempCmd[4] = byCmd.length;
			Transmit(byCmd,mTempCmd,4,0);
		} catch (Exception e) {
			logError(e.getMessage());
		}
	}


	private void logError(String msg)
	{
		Log.e(TAG, msg);
	}


	/**
	 * Returns two bytes: the sum of all bytes wrapped to 8 bits, and the XOR of all bytes. For
	 * example, {1, 2, 3} gives sum 6 and XOR 0; an empty array gives {0, 0}.
	 */
	private byte[] computeChecksum(byte[] data)
	{
		byte[] checkSum = new byte[2];

		for (int i = 0; i < data.length; i++) 
		{
			checkSum[0] += data[i];
			checkSum[1] ^= data[i];
		}

		return checkSum;
	}

	/**
	 * Send the data packet one by one.
	 * */
	
	final boolean sendNextPacket(int nCommand) {
		boolean returnStatus = false;
		byte[] byData = null;
		int nLen = 0;
		if(mDevice == null)
		{
			broadcastStatus(SUN_DATA_SENDMSG, 113, null);
			return false;
		}
		if(mBluetoothGatt == null)
		{
			
			broadcastStatus(SUN_DATA_SENDMSG, 114, null);
			
			return false;
		}
		if(isSend)
		{
			// Byte offset of this packet inside mData.
			nLen = nSendIndex * SUN_SINGLE_DATALEN;
			int nMayLen = mData.length - nLen;
			// Slot 2 carries the packet index and slot 4 the data length into the header.
			mTempPara[2] = nSendIndex;
			switch (nCommand) {
			case 0:
				if(nMayLen > SUN_SINGLE_DATALEN)
				{
					byData = new byte[SUN_SINGLE_LEN];
					mTempPara[4] = SUN_SINGLE_DATALEN;
				}
				else
				{
					mTempPara[4] = nMayLen;
					byData = new byte[nMayLen + 2];
				}
				break;
			case 1:
				byData = new byte[nMayLen + 2];
				break;
			default:
				break;
			}
			mHead = BLECommon.OperSendHead(mTempPara);
			System.arraycopy(mHead, 0, byData, 0, 2);
			// When nothing remains, the packet is just the 2-byte header.
			if(nMayLen != 0)
			{
				System.arraycopy(mData, nLen, byData, 2, byData.length - 2);
			}
			broadcastStatus(SUN_AVAILABLE_MSG, 0, byData);
			if(sendService == null)
			{
				sendService = mBluetoothGatt.getService(SEND_MESUREMENT);
				if(sendService == null)
				{
					return false;
				}
			}
			if(sendCharacteristic == null)
			{
				sendCharacteristic = sendService.getCharacteristic(SEND_CHARAC);
				if(sendCharacteristic == null)
				{
					return false;
				}
			}
			sendCharacteristic.setValue(byData);
			if(mBluetoothGatt != null)
			{
				returnStatus = mBluetoothGatt.writeCharacteristic(sendCharacteristic);
			}
		}
		return returnStatus;
	}

	/**
	 * Handle the data sent by GATT
	 * */
	final void processReceivedData(int nIndex)
	{
		byte[] byErr;
		int nId = 0;
		try {
			// 128 marks a reply that is already accepted, so later calls for the same reply do
			// nothing.
			if(mOK == 128)
			{
				return;
			}         
			// Collect the indexes of packets that were not received
			byErr = new byte[nIndex];
			for(int i=0;i<nIndex;i++)
			{
				if(mTempAcceptBag[i] == 0)
				{
					byErr[nId] = (byte) i;
					nId++;
				}
			}
			if(nId == 0)
			{
				isDrop = false;
				if(verifyChecksum())
				{
					mOK = 128;
					if(isVerify==false) 
					{
						// The first good reply after connect is the verification answer. More than
						// 4 bytes means success, and the first 6 bytes go out with status 96. A
						// shorter reply is matched on its first two bytes and mapped to status 98,
						// 99 or 100, each followed by disconnect.
						if(nRecLen>4)                          
						{ 
							byte by[]=new byte[DEVICE_INFO_LEN];
							System.arraycopy(mRecData, 0, by, 0, DEVICE_INFO_LEN);
							isVerify=true;
							broadcastStatus(SUN_DATA_VERIFYMSG,96, by);
						}
						else          
						{ 
							if(mRecData[0]==-114&&mRecData[1]==8 )  
							{ 
								
								isVerify=false;
								broadcastStatus(SUN_DATA_VERIFYMSG,98, null);
								disconnect(); 
							}
							else if(mRecData[0]==-114&&mRecData[1]==16)   
							{ 
								isVerify=false;
								broadcastStatus(SUN_DATA_VERIFYMSG,99, null);
								disconnect(); 
							}
							else if(mRecData[0]==-114&&mRecData[1]==-1)
							{ 
								
								isVerify=false;
								broadcastStatus(SUN_DATA_VERIFYMSG,100, null);
								disconnect();
							}
							else           
							{ 
								
								isVerify=false;
								broadcastStatus(SUN_DATA_VERIFYMSG,98, null);
								disconnect();
							}
						}
					} 
					else
					{
						// Status 128 is not in broadcastStatus's continue list, so this also ends
						// the transfer and cancels the timer.
						broadcastStatus(SUN_DATA_RECMSG, mOK, null);
					}	
					return;
				}
				else
				{
					if(nReAllSend > 0)
					{
						// A 2-byte zero payload with status 8 asks for the whole reply again;
						// Transmit keeps nReAllSend for status 8, so the count keeps falling.
						byErr =  new byte[2];
						sendCommand(byErr,8);
						nReAllSend--;
						return;
					}
					else
					{                            
						broadcastStatus(SUN_DATA_RECMSG, 129, null);
						return;
					}                     
				}
			}
			else
			{
				isDrop = true;
				// Only the first nId entries of byErr hold indexes; Transmit resets nReAllSend to
				// 3 for this status-12 request.
				byte[] byMissing = new byte[nId];
				System.arraycopy(byErr, 0, byMissing, 0, byMissing.length);
				sendCommand(byMissing, 12);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}


	/**
	 * Arms the single timeout task, posting one only when none is pending. Code 99 leaves a
	 * pending timer in place and does not restart it. Other values cancel the pending timer first
	 * and so restart it; for example, nTime 4 gives 4 × 150 = 600 ms.
	 */
	final void startTimeout(int nTime)
	{
		long newTimeOut;
		if(nTime == 99)
		{
			newTimeOut = TIME_WAIT;
		}
		else
		{
			newTimeOut = nTime * TIME_REC_SINGLE;
			cancelTimeout();
		}
		if(handler_Time == null)
		{

			// The handler uses the main looper, so TimeoutCheckTask runs on the main thread.
			handler_Time = new Handler(getApplication().getMainLooper());
			runnable_Time = new TimeoutCheckTask(SunwardtelClientService.this,newTimeOut);
			handler_Time.postDelayed(runnable_Time, newTimeOut);
		}
	}


	/**
	 * Compares the last two reply bytes with computeChecksum of the bytes before them. Example:
	 * nRecLen 10 checks bytes 0–7 against bytes 8 and 9.
	 */
	private boolean verifyChecksum()
	{
		int nBLEcheckSumLength = nRecLen - 2;
		byte[] checksumSource = new byte[nBLEcheckSumLength];
		System.arraycopy(mRecData, 0, checksumSource, 0, nBLEcheckSumLength);
		byte[] checksumNew = computeChecksum(checksumSource);
		return (((checksumNew[0] == mRecData[nBLEcheckSumLength]) && (checksumNew[1] == mRecData[nBLEcheckSumLength + 1]))) ?  true : false;
	}

	/**
	 * Restarts sending from the first packet while retries remain.
	 */
	final void resendData()
	{
		// Rewinding to packet 0 happens before the retry check. nReAllSend is not decremented
		// here, and status 118 ends the transfer.
		nSendIndex = 0;
		isSend = true;
		if(nReAllSend <= 0)
		{
			broadcastStatus(SUN_DATA_SENDMSG, 118, null);
		}
		else
		{
			new ReAllSendThread(SunwardtelClientService.this).start();
		}
	}

	final void startWorkerThread()
	{
		new ConnectRetryThread(SunwardtelClientService.this).start();
	}

/**
 * Gets the Bluetooth manager and adapter.
 */
public boolean initialize() 
{
	if (mBluetoothManager == null)
	{        
		mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);        
		if (mBluetoothManager == null) 
		{            
			Log.e(TAG, "Unable to initialize BluetoothManager.");            
			return false;        
		}    
	}
	mBluetoothAdapter = mBluetoothManager.getAdapter();    
	if (mBluetoothAdapter == null) 
	{        
		Log.e(TAG, "Unable to obtain a BluetoothAdapter.");            
		return false;    
	}    
	return true;
}


/**
 * Initiates a connection to the specified device.
 */
public boolean connect(final String address) 
{    
	if (mBluetoothAdapter == null || address == null)
	{
		Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");        
		return false;
	}
	// Clearing isVerify makes the next good reply on this link count as the verification answer.
	isVerify = false;
	// Reconnects the existing GATT for the same address; mDevice is restored from mTempDevice
	// because disconnect cleared it.
	if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null)
	{        
		Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");  
		if (mBluetoothGatt.connect())
		{         
			mDevice = mTempDevice;
			mConnectionState = BluetoothGatt.STATE_CONNECTING;  
			return true;
		} 
		else
		{            
			return false;        
		}
	}
	final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
	if (device == null) 
	{        
		Log.w(TAG, "Device not found.  Unable to connect.");
		return false;
	}

	// autoConnect false makes a direct connection attempt; all GATT events go to mGattCallback.
	mBluetoothGatt = device.connectGatt(this, false, mGattCallback);    
	Log.d(TAG, "Trying to create a new connection.");
	mBluetoothDeviceAddress = address;
	mConnectionState = STATE_CONNECTING;
	mDevice = device;
	mTempDevice = device;
	return true;
}


/**
 * To enable REC character notification.
 */
public boolean enableRECNotification()
{
	boolean result = false;
	final BluetoothGattService service = mBluetoothGatt.getService(REC_MESUREMENT);
	if(service==null)
	{
		Log.e(TAG, "Rec service not found!");
		broadcastAction(SUN_DEVICE_DOES_NOT_SUPPORT_MSG);
		disconnectOnError();
		
	}
	else
	{
		final BluetoothGattCharacteristic characteristic = service.getCharacteristic(REC_CHARAC);
		if(characteristic==null)
		{
			logError("Tx charateristic not found!");
			broadcastAction(SUN_DEVICE_DOES_NOT_SUPPORT_MSG);
			disconnectOnError();
			
		}
		else
		{    
			mBluetoothGatt.setCharacteristicNotification(characteristic,true);        
			final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			result=mBluetoothGatt.writeDescriptor(descriptor);
		}
	}
	return result;
}


public boolean disableRECNotification()
{    
	boolean result = false;
	if(mBluetoothGatt == null)
		Log.d(TAG, "Gatt is null");
	else{
		final BluetoothGattService service = mBluetoothGatt.getService(REC_MESUREMENT);
		if(service==null){
			Log.e(TAG, "REC service not found!");
			broadcastAction(SUN_DEVICE_DOES_NOT_SUPPORT_MSG);
			disconnectOnError();
			
		}else{
			final BluetoothGattCharacteristic characteristic = service.getCharacteristic(REC_CHARAC);
			if(characteristic==null){
				Log.e(TAG, "Sunwardtel MEASUREMENT charateristic not found!");
				broadcastAction(SUN_DEVICE_DOES_NOT_SUPPORT_MSG);
				disconnectOnError();
				
			}else{
				mBluetoothGatt.setCharacteristicNotification(characteristic,false);
				final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
				if(descriptor==null){
					Log.e(TAG, "CCC for Sunwardtel MEASUREMENT charateristic not found!");
				}else{
					descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
					result=mBluetoothGatt.writeDescriptor(descriptor);
					Log.i(TAG, "Disable Notification:"+result);
				}
			}
		}
	}
	return result;
}

/**
 * Disconnects an existing connection or cancel a pending connection. 
 * The disconnection result is reported asynchronously through the
 * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
 * callback.
 */
public void disconnect()
{
	cancelTimeout();
	// Clearing mDevice makes Transmit and sendNextPacket report status 113 until connect runs
	// again; the GATT object is kept so connect can reuse it.
	mDevice = null;
	if (mBluetoothAdapter == null || mBluetoothGatt == null) 
	{
		Log.w(TAG, "BluetoothAdapter not initialized");        
		return;
	}
	mBluetoothGatt.disconnect();
}

/**
 * After using a given BLE device, the app must call this method to ensure resources are released properly.
 */
public void close() {
	if (mBluetoothGatt != null)
	{
		Log.w(TAG, "mBluetoothGatt closed");
		// Clearing the address makes the next connect create a new GATT instead of reusing one.
		mBluetoothDeviceAddress = null;
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}
}

/**
 * Request a read on a given {@code BluetoothGattCharacteristic}. The read result
 * is reported asynchronously through the GATT callback.
 * @param characteristic The characteristic to read from.
 */
public void readCharacteristic(BluetoothGattCharacteristic characteristic)
{
	if (mBluetoothAdapter == null || mBluetoothGatt == null)
	{
		Log.w(TAG, "BluetoothAdapter not initialized");        
		return;
	}    
	mBluetoothGatt.readCharacteristic(characteristic);
}

/**
 * Enables or disables notification on a give characteristic.
 * @param characteristic Characteristic to act on.
 * @param enabled If true, enable notification. False otherwise.
 */
public void setCharacteristicNotification (BluetoothGattCharacteristic characteristic, boolean enabled)
{    
	if (mBluetoothAdapter == null || mBluetoothGatt == null)
	{
		Log.w(TAG, "BluetoothAdapter not initialized");       
		return;    
	}    
	mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
}


/**
 * Returns the services of the connected device, or null if there is no GATT connection.
 */
public List getSupportedGattServices(){
	if (mBluetoothGatt == null) return null;

	return mBluetoothGatt.getServices();
}
	
public List getDeviceServices(){
	return mBluetoothGatt.getServices();
}

/**
 * Prints the UUIDs of services, characteristics and descriptors, nested, to standard output.
 */
public void getServices(){
	if (mBluetoothGatt == null) return;
	for (final BluetoothGattService gattService : mBluetoothGatt.getServices()) {
		System.out.println("Service UUID"+gattService.getUuid());
		for ( final BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
			System.out.println("---Char:"+gattCharacteristic.getUuid());
			for ( final BluetoothGattDescriptor desc : gattCharacteristic.getDescriptors()) {
				System.out.println("------Des:"+desc.getUuid());
			}
		}
	}
}

/**
 * BLE Communication SECTION
 *
 */
public void setCASIM(boolean isCASIM) {
	this.isCASIM = isCASIM;
}
public boolean isCASIM() {
	return isCASIM;
}
/**
 * Send command to BLE Device
 */
public void Transmit(byte[] byAPDU, int[]mTempPara, int nCommand, int nSW)
{
	
	if(mDevice == null)
	{
		broadcastStatus(SUN_DATA_SENDMSG, 113, null);
		return;
	}
	if(mBluetoothGatt == null)
	{
		broadcastStatus(SUN_DATA_SENDMSG, 114, null);
		return;
	}
	if(isTran&&nCommand != 4)
	{
		broadcastStatus(SUN_DATA_SENDMSG, 117, null);
		return;
	}
	
	nSendIndex = 0;
	isTran = true;
	isSend = true;
	mOK = 0;
	nRecSend = 3;
	isKeep = false;
	// A status-12 request keeps the receive state so the reply can be completed, and it resets
	// nReAllSend. A status-8 request clears the receive state but keeps the retry count. Any other
	// message starts fully fresh.
	if(mTempPara[0] == 1&&mTempPara[3] == 12)
	{
		isDrop = true;
		nReAllSend = 3;
	}
	else if(mTempPara[0] == 1&&mTempPara[3] == 8)
	{
		isDrop = false;
		isCheck = false;
		nBag = 0;
		nRecLen = 0;
	}
	else
	{
		isDrop = false;
		isCheck = false;
		nBag = 0;
		nRecLen = 0;
		nReAllSend = 3;
	}
	int nLen;
	if(byAPDU != null)
	{
		nLen = byAPDU.length;
	}
	else
	{
		nLen = 0;
		// A null payload is sent as just its checksum {0, 0}.
		byAPDU = new byte[0];
	}
	mData = new byte[nLen + 2];
	System.arraycopy(byAPDU, 0, mData, 0, nLen);
	byte[] byVerify = computeChecksum(byAPDU);
	System.arraycopy(byVerify, 0, mData,nLen, 2);
	if(mTempPara[0] == 0)
	{
		int nBagLength = mData.length/SUN_SINGLE_DATALEN;
		if((mData.length%SUN_SINGLE_DATALEN) == 0)
		{
			mTempPara[1] = nBagLength;
		}
		else
		{
			mTempPara[1] = nBagLength + 1;
		}
	}
	// The copy keeps sendNextPacket's slot rewrites out of the caller's array.
	this.mTempPara = new int[mTempPara.length];
	System.arraycopy(mTempPara, 0, this.mTempPara, 0, mTempPara.length);
	nDueTime = System.currentTimeMillis();
	sendNextPacket(mTempPara[0]);
	startTimeout(99);
}

/**
 * Copies the received data, without its two checksum bytes, into the given output.
 */
public void ReceiveData(BLECommon.ClsOutData_S pApduResInfo)
{
	int nLength;                          
	if(nRecLen > 2)
	{
		nLength = nRecLen - 2;   
	}
	else
	{
		nLength = 0;
	}
	pApduResInfo.OutDataLen = (short) nLength;
	System.arraycopy(mRecData, 0, pApduResInfo.OutData, 0, nLength);
}

public BleDeviceCallback getBleDeviceCallback() {
	return bleDeviceCallback;
}
public void setBleDeviceCallback(BleDeviceCallback bleDeviceCallback) {
	this.bleDeviceCallback = bleDeviceCallback;
}

private void cancelTimeout()
{
	// The handler and task are set and cleared together, so testing one covers both.
	if(runnable_Time != null)
	{
		handler_Time.removeCallbacks(runnable_Time);
		runnable_Time = null;
		handler_Time = null;
	}
}

/**
 * Handle the connect status;
 * */
private void disconnectOnError()
{
	try {
		disconnect();
		mConnectionState = STATE_DISCONNECTED;
		broadcastAction(SUN_DISCONNECT_MSG);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
