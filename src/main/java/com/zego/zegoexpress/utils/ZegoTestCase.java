/*
 * ZegoExpressInnerAgent passes these four public fields unchanged, in declaration order.
 */
package com.zego.zegoexpress.utils;

/**
 * 测试项，字段原样交给 native 层的 setTestCase
 */
public class ZegoTestCase {
    /** 测试项 ID，见 ZegoUnitTest.ZegoUnitTestCaseID */
    public int caseID;
    public int function;
    public String param;
    public boolean config;
}
