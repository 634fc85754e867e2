/*
 * Model for the service page whose stopRequest has nothing to cancel.
 */
package com.seldatix.nursingfamily.service;

/**
 * 服务页本身不请求数据，提醒和机构列表由各自的 Fragment 请求
 */
public class ServiceModelImp implements ServiceModel {

    @Override
    public void stopRequest() {
    }
}
