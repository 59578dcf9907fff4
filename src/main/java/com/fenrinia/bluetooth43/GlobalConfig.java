/*
 * Holds the broadcast action strings the card link and its receivers match on. They are mutable
 * statics so they can be replaced at run time; an IntentFilter built before a replacement keeps
 * the old strings.
 */
package com.fenrinia.bluetooth43;

/**
 * Broadcast action names of the card link. MiroTraManagerImpl.loadActions overwrites them from the
 * asset "actions"; these are the defaults until then.
 */
public class GlobalConfig {
	public static String ACTION_RECEIVE_DATA = "com.sunwardtel.ble.action.RECEIVE_DATA";
	public static String ACTION_RECEIVE_ERROR = "com.sunwardtel.ble.action.RECEIVE_ERROR";
	public static String ACTION_CHANGE_MODE = "com.sunwardtel.ble.action.CHANGE_MODE";
	public static String ACTION_ACTIVITY_RETURN_COMMAND = "com.sunwardtel.ble.action.ACTIVITY_RETURN_COMMAND";
	public static String ACTION_USER_STOPBLE = "com.sunwardtel.ble.action.USER_STOPBLE";
	public static String ACTION_SYSTEM_BLUETOOTH_ALREADY = "com.sunwardtel.ble.action.SYSTEM_BLUETOOTH_ALREADY";
	public static String ACTION_SYSTEM_BLUETOOTH_UNAVAIBLE = "com.sunwardtel.ble.action.SYSTEM_BLUETOOTH_UNAVAIBLE";
}
