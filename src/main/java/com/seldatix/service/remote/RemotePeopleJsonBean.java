/*
 * Holds one page of experts in result.list. Each row has an id, a name, a picture code, and two
 * double prices: consultPrice for a phone consultation and videoPrice for a video call. There are
 * no setters, so rows are filled reflectively by name.
 */
package com.seldatix.service.remote;

import java.util.List;

/**
 * One page of a community's experts, with the price of a phone consultation and of a video call.
 */
public class RemotePeopleJsonBean {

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

            private String id;
            private String name;
            /**
             * imgsCode is a picture code, as in the goods beans, not a ready address.
             */
            private String imgsCode;
            private double consultPrice;
            private double videoPrice;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgsCode() {
                return imgsCode;
            }

            public double getConsultPrice() {
                return consultPrice;
            }

            public double getVideoPrice() {
                return videoPrice;
            }
        }
    }
}
