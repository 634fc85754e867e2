/*
 * Holds one page of goods: a status code, a message, and result.list. Each row has an id, a name,
 * a picture code and a unit price read from the reply. The screen also stores a picked count on
 * each row through setPayNumber, so the rows hold the selection alongside the data.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * One page of a merchant's goods. payNumber is the count the user picked, kept by the screen only.
 */
public class GoodListJsonBean {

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
            private String merchandiseName;
            private String imgsCode;
            private double unitPrice;
            private int payNumber;

            public String getId() {
                return id;
            }

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public String getImgsCode() {
                return imgsCode;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public int getPayNumber() {
                return payNumber;
            }

            /**
             * The only setter on the row. Because the picked count lives on the parsed object, a
             * freshly parsed page starts every count at 0.
             */
            public void setPayNumber(int payNumber) {
                this.payNumber = payNumber;
            }
        }
    }
}
