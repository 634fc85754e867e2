/*
 * Holds the message field that Gson fills from an error response.
 */
package com.galmelin.retrofitmanager.bean;

public class ErrorMsgBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
