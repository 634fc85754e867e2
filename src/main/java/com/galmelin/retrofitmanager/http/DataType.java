/*
 * Int codes for how a response body is parsed: plain string, JSON object or JSON array.
 */
package com.galmelin.retrofitmanager.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataType {

    public static final int STRING = 0x01;

    public static final int JSON_OBJECT = 0x03;
    public static final int JSON_ARRAY = 0x04;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

}
