package com.zendatro.constant;

/**
 * Holds four private int fields; the class declares no methods at all.
 */
public class UserInfo {

    private int sex;

    private int age;

    private int height;

    private int weight;

}
