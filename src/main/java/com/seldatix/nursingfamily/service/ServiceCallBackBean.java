/*
 * Result of a service request: whether it succeeded and the message to show, both fixed at
 * construction.
 */
package com.seldatix.nursingfamily.service;

public class ServiceCallBackBean {

    private boolean status;
    private String message;

    public ServiceCallBackBean(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
