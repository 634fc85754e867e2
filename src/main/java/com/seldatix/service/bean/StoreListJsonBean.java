/*
 * Holds one page of merchants in result.list. Each row has an id, a name and an open flag from the
 * reply, plus a selected flag the screen toggles. A freshly parsed row starts with selected false.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * One page of merchants serving a community. isBusiness 1 means open; selected is kept by the
 * screen only.
 */
public class StoreListJsonBean {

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
            private String merchantName;
            /**
             * isBusiness is an int, not a boolean; only 1 means open, so 0 or any other value
             * counts as closed.
             */
            private int isBusiness;
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public int getIsBusiness() {
                return isBusiness;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                // The only setter; it changes nothing that came from the reply.
                this.selected = selected;
            }
        }
    }
}
