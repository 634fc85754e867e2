/*
 * Empty callback payload that CommonPresenter receives through callBackData; it has no fields.
 */
package com.seldatix.service.common;

public class CommonCallBackBean {
}
