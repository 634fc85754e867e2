/*
 * Holds fixed network constants: two device IP addresses for a Wi-Fi connection and one shared
 * port number.
 */
package com.seldatix.nursingfamily.deviceselect;

public class ConstBean {
    /**
     * wifi 连接设备IP
     * */
    public final static String IP = "192.168.43.1";
    /**
     * wifi 连接设备IP
     * */
    public final static String IP2 = "192.168.4.1";

    /**
     * wifi 连接设备端口号
     * */
    public final static int PORT =8080;
}
