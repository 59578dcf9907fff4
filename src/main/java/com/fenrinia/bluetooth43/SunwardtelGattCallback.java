/*
 * Handles GATT events for SunwardtelClientService and drives its send and receive protocol through
 * the service's static fields. In non-CASIM mode with a device callback set, raw characteristic
 * and descriptor values are simply handed to bleDeviceCallback. Otherwise each notification starts
 * with a two-byte head, which BLECommon.OperReceiveHead decodes into five values. Frames whose
 * headInfo[0] is 1 are dispatched on headInfo[3]; all others are treated as indexed packets and
 * reassembled into mRecData. Connection changes update mConnectionState and broadcast connect or
 * disconnect actions, and an abnormal disconnect starts the worker thread.
 */
package com.fenrinia.bluetooth43;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import java.util.Arrays;

class SunwardtelGattCallback extends BluetoothGattCallback {
    final SunwardtelClientService service;

    SunwardtelGattCallback(SunwardtelClientService clientService) {
        this.service = clientService;
    }

    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        // Outside CASIM mode the raw value goes to the device callback and none of the parsing
        // below runs; without a callback, even non-CASIM notifications are parsed.
        if (!this.service.isCASIM && this.service.bleDeviceCallback != null) {
            this.service.bleDeviceCallback.bleDataCallback(gatt, characteristic.getValue(), 0);
        } else {
            try {
                byte[] receivedData = characteristic.getValue();
                // A frame needs at least the two head bytes; shorter or null values are dropped
                // without any broadcast.
                if (receivedData == null || receivedData.length < 2) {
                    return;
                }
                byte[] head = new byte[2];
                System.arraycopy(receivedData, 0, head, 0, 2);
                int[] headInfo = BLECommon.OperReceiveHead(head);
                // Every frame of valid length is broadcast raw before any filtering, including
                // frames that are ignored below.
                this.service.broadcastStatus(SunwardtelClientService.SUN_AVAILABLE_MSG, 1, receivedData);
                // Frames are acted on only while a transfer is active, except those whose
                // headInfo[3] is 20.
                if (this.service.isTran || headInfo[3] == 20) {
                    // Refreshing nDueTime restarts the stall timer that TimeoutCheckTask measures.
                    SunwardtelClientService.nDueTime = System.currentTimeMillis();
                    if (headInfo[0] == 1) {
                        if (headInfo[3] == 16) {
                            this.service.isSend = false;
                            // A zero first payload byte only sets isKeep; otherwise the payload is
                            // copied into a two-byte buffer, zero-padded when headInfo[4] is 1,
                            // and broadcast with code 131.
                            if (receivedData[2] == 0) {
                                SunwardtelClientService.isKeep = true;
                            } else {
                                byte[] recData = new byte[2];
                                // Rejects lengths above 2 or beyond the bytes received; for
                                // example, a 3-byte frame claiming headInfo[4]=2 fails because
                                // only one payload byte exists.
                                if (!payloadFits(receivedData, headInfo[4], recData.length)) {
                                    return;
                                }
                                System.arraycopy(receivedData, 2, recData, 0, headInfo[4]);
                                SunwardtelClientService.isKeep = false;
                                SunwardtelClientService.nRecLen = headInfo[4];
                                this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_RECMSG, 131, recData);
                            }
                        } else if (headInfo[3] == 20) {
                            // Ends the link, then broadcasts SUN_DATA_VERIFYMSG with code 101.
                            this.service.disconnect();
                            this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_VERIFYMSG, 101, null);
                        } else if (headInfo[3] == 4) {
                            this.service.resendData();
                        } else if (this.service.isSend) {
                            // While a send is in progress, other frames are compared with mHead;
                            // head is reused as the two-byte buffer, so at most two payload bytes
                            // are copied.
                            if (!payloadFits(receivedData, headInfo[4], head.length)) {
                                return;
                            }
                            System.arraycopy(receivedData, 2, head, 0, headInfo[4]);
                            if (Arrays.equals(head, SunwardtelClientService.mHead)) {
                                // Unless mTempPara[3] is 12, a match advances the send. When
                                // mTempPara[0] is 1, or nSendIndex has reached mTempPara[1]-1 (for
                                // example, index 4 of 5 packets), sending ends and mData is
                                // broadcast with code 112. Otherwise nSendIndex moves on and
                                // SendRetryThread sends the next packet.
                                switch (SunwardtelClientService.mTempPara[3]) {
                                    default:
                                        this.service.isDrop = false;
                                        if ((SunwardtelClientService.mTempPara[0] == 1)
                                                || (SunwardtelClientService.nSendIndex == SunwardtelClientService.mTempPara[1] - 1)) {
                                            this.service.isSend = false;
                                            this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_SENDMSG, 112, SunwardtelClientService.mData);
                                            break;
                                        }
                                        SunwardtelClientService.nSendIndex += 1;
                                        new SendRetryThread(this).start();
                                        break;
                                    case 12:
                                        // For mTempPara[3] equal to 12, sending stops and
                                        // startTimeout is given mTempPara[4].
                                        this.service.isSend = false;
                                        this.service.startTimeout(SunwardtelClientService.mTempPara[4]);
                                }

                            }
                        }
                        // Frames with headInfo[0] equal to 1 never reach the packet path below.
                        return;
                    }
                    int bagCount = headInfo[1];
                    int bagIndex = headInfo[2];
                    int payloadLength = headInfo[4];
                    // Rejects inconsistent heads: a packet count of zero or less, an index outside
                    // 0..count-1, or a payload longer than the bytes received.
                    if (bagCount <= 0 || bagIndex < 0 || bagIndex >= bagCount
                            || payloadLength < 0 || payloadLength > receivedData.length - 2) {
                        return;
                    }
                    SunwardtelClientService.isKeep = false;
                    SunwardtelClientService.nBag = bagCount;
                    // The first packet seen while isCheck is false resets mOK and allocates one
                    // acceptance flag per packet; nBag is still overwritten by every packet.
                    if (!this.service.isCheck) {
                        SunwardtelClientService.mOK = 0;
                        SunwardtelClientService.mTempAcceptBag = new byte[SunwardtelClientService.nBag];
                        this.service.isCheck = true;
                    }
                    // each packet carries 18 bytes of payload
                    int offset = bagIndex * 18;
                    // For example, packet 3 lands at offset 54. A packet past the flag array or
                    // one that would overflow mRecData is dropped, which also catches a later
                    // packet that claims a larger count than the first did.
                    if (bagIndex >= SunwardtelClientService.mTempAcceptBag.length
                            || offset > SunwardtelClientService.mRecData.length - payloadLength) {
                        return;
                    }
                    System.arraycopy(receivedData, 2, SunwardtelClientService.mRecData, offset, payloadLength);
                    // nRecLen grows only on the first copy of a packet, so a repeat is rewritten
                    // in place but not counted twice; it adds receivedData.length - 2, for example
                    // 18 for a 20-byte frame.
                    if (SunwardtelClientService.mTempAcceptBag[bagIndex] == 0) {
                        int previousLength = SunwardtelClientService.nRecLen;
                        SunwardtelClientService.nRecLen = previousLength + (receivedData.length - 2);
                        // Gives TimeoutCheckTask three reprocessing attempts after a later stall.
                        SunwardtelClientService.nRecSend = 3;
                    }
                    SunwardtelClientService.mTempAcceptBag[bagIndex] = 1;
                    // The highest index triggers processReceivedData with the packet count,
                    // whether or not every earlier flag is set.
                    if (bagIndex == SunwardtelClientService.nBag - 1) {
                        this.service.processReceivedData(SunwardtelClientService.nBag);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception is only logged, so a malformed frame does not end the callback.
                Log.e(SunwardtelClientService.TAG, e.getMessage());
            }
        }
    }

    /**
     * True when length is not negative, fits the destination capacity and is no more than the
     * bytes after the two-byte head.
     */
    private static boolean payloadFits(byte[] receivedData, int length, int capacity) {
        return length >= 0 && length <= capacity && length <= receivedData.length - 2;
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (!this.service.isCASIM && this.service.bleDeviceCallback != null) {
            this.service.bleDeviceCallback.bleDataCallback(gatt, characteristic.getValue(), status);
        }
    }

    public void onConnectionStateChange(BluetoothGatt gatt,
                                        int status, int newState) {
        // newState 2 and 0 are BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED; after an
        // abnormal disconnect, the next connection also broadcasts code 97.
        if (newState == 2) {
            String connectAction = SunwardtelClientService.SUN_CONNECT_MSG;
            this.service.mConnectionState = 2;
            this.service.broadcastAction(connectAction);
            Log.i(SunwardtelClientService.TAG, "Connected to GATT server.");
            // The discovery result arrives later in onServicesDiscovered.
            Log.i(SunwardtelClientService.TAG, "Attempting to start service discovery:" + this.service.mBluetoothGatt.discoverServices());
            if (this.service.isDisErr) {
                this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_VERIFYMSG, 97, null);
                this.service.isDisErr = false;
            }
        } else if (newState == 0) {
            // Status 0 (GATT_SUCCESS) is a normal disconnect and is broadcast; any other status
            // instead starts the worker thread and sets isDisErr, leaving mConnectionState
            // unchanged.
            if (status == 0) {
                String disconnectAction = SunwardtelClientService.SUN_DISCONNECT_MSG;
                this.service.mConnectionState = 0;
                Log.i(SunwardtelClientService.TAG, "Disconnected from GATT server.");
                this.service.broadcastAction(disconnectAction);
            } else {
                this.service.startWorkerThread();
                this.service.isDisErr = true;
            }
            // Clearing isTran also stops TimeoutCheckTask from posting itself again.
            this.service.isTran = false;
        }
    }

    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (!this.service.isCASIM && this.service.bleDeviceCallback != null)
            this.service.bleDeviceCallback.bleDataCallback(gatt, descriptor.getValue(), 0);
    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A discovery that does not succeed broadcasts nothing.
        if (status == 0)
            this.service.broadcastAction(SunwardtelClientService.SUN_DISCOVERED_MSG);
    }
}
