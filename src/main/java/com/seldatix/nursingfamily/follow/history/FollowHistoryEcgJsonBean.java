/*
 * Holds one page of ECG records, in the same code, message and result-list envelope as the other
 * history beans.
 */
package com.seldatix.nursingfamily.follow.history;

import java.util.List;

/**
 * 随访仪心电记录分页查询结果（ecg 为逗号分隔的波形数据）
 */
public class FollowHistoryEcgJsonBean {

    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String createdTime;
            /**
             * Kept as one raw string, so splitting it into samples is left to the caller; unlike
             * the other history entries, this one has no status field.
             */
            private String ecg;

            public String getCreatedTime() {
                return createdTime;
            }

            public String getEcg() {
                return ecg;
            }
        }
    }
}
