/*
 * A single-method callback that receives one message string.
 */
package com.seldatix.nursingfamily.health;

public interface IGetMessageCallBack {
    void setMessage(String message);
}
