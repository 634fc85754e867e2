/*
 * Holds the list of first-level services: a status code, a message, and one id and name pair per
 * service the community offers.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * First-level services a community offers (助餐, 助洁, 助医, 远程看护).
 */
public class ServiceCatalogJsonBean {

    private int code;
    private String message;
    /**
     * result is the list itself, not a page wrapper as in the goods and store beans.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
