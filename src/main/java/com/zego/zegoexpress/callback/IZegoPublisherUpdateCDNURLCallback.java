/*
 * Gets the stream ID and error code of a CDN URL update.
 */
package com.zego.zegoexpress.callback;

public interface IZegoPublisherUpdateCDNURLCallback {
    void onPublisherUpdateCDNURLResult(String streamID, int errorCode);
}
