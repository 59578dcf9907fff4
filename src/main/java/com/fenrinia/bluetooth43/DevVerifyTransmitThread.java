/*
 * Thread that waits 300 ms and then sends the stored bytes through the API's mBLEService.Transmit,
 * using a fixed head of {0,0,0,1,0}, offset 0 and the given length; errors are only printed.
 */
package com.fenrinia.bluetooth43;

class DevVerifyTransmitThread extends Thread {
    private final byte[] data;
    private final int length;
    final DevVerifyApi api;

    DevVerifyTransmitThread(DevVerifyApi api, byte[] data, int length) {
        this.api = api;
        this.data = data;
        this.length = length;
    }

    public void run() {
        try {
            Thread.sleep(300L);
            int[] head = new int[]{0, 0, 0, 1, 0};
            this.api.mBLEService.Transmit(this.data, head, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
