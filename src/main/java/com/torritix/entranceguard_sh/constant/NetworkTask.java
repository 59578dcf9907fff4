/*
 * Base for request tasks. TAG is static, so toString returns the action passed to the most
 * recently constructed task, which may not be this one.
 */
package com.torritix.entranceguard_sh.constant;

public abstract class NetworkTask {
    public static String TAG;

    public NetworkTask(String action) {
        TAG = action;
    }

    @Override
    public String toString() {
        return TAG;
    }

    public abstract void excute();

}
