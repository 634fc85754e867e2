/*
 * The app's own view contract, not Android's View: a presenter can ask it to show a message.
 */
package com.seldatix.nursingfamily.base;

/**
 * View：主要用于展示数据
 */
public interface View {

    void showMessage(String message);

}
