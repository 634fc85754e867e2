/*
 * Request body for the paged temperature query: page number, page size and the ids to include. The
 * values are set once in the constructor and, with no getters, are only read by the serializer.
 */
package com.seldatix.nursingfamily.follow.tongji;

import java.util.List;

/**
 * 体温统计请求体（dmc/follow/queryDmcFollowDataTemperatureListWithPages），由 Gson 序列化
 */
public class TmpJson {

    private int pageNum;
    private int pageSize;
    private List<Integer> oldmanIdList;

    public TmpJson(int pageNum, int pageSize, List<Integer> oldmanIdList) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.oldmanIdList = oldmanIdList;
    }
}
