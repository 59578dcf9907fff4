/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.torritix.entranceguard_sh;

public final class Manifest$permission {
    public static final String JPUSH_MESSAGE = "com.torritix.ca_entranceguard.permission.JPUSH_MESSAGE";
}
