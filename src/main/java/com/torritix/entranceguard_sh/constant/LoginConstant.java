/*
 * Holds the secure-socket port and host, and declares the login entry point that Login and
 * LoginGDCA implement.
 */
package com.torritix.entranceguard_sh.constant;

public interface LoginConstant {

    int SSL_SOCKET_PORT = 8890;

    String SSL_SOCKET_IP = "203.0.113.10";

    void login(String cert, String nama, String posid);

}
