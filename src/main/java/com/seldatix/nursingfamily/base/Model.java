package com.seldatix.nursingfamily.base;

/**
 * Model：主要用于存储、获取数据
 */
public interface Model {

}
