/*
 * Thread for VerifyDevApi that waits 300 ms and then calls mBLEService.Transmit with the stored
 * bytes, a fixed head of {0,0,0,1,0}, offset 0 and the given length; exceptions are only printed.
 */
package com.fenrinia.bluetooth43;

class VerifyDevTransmitThread extends Thread {

    private final byte[] data;
    private final int length;
    final VerifyDevApi api;

    VerifyDevTransmitThread(VerifyDevApi api, byte[] data, int length) {
        this.api = api;
        this.data = data;
        this.length = length;
    }

    @Override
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
