/*
 * A plain pair of a code and its text. Both fields are public and mutable, so receivers read them
 * directly.
 */
package com.seldatix.nursingfamily.utils;

/**
 * EventBus message: a code telling what happened and its text payload.
 */
public class MessageEvent {

    public int messageConstant;
    public String dataString;

    public MessageEvent(int messageConstant, String dataString) {
        this.messageConstant = messageConstant;
        this.dataString = dataString;
    }
}
