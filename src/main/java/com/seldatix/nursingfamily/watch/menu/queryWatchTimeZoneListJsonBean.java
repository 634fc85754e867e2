/*
 * Models the list of time zones a watch can use: a code, a message, and a bare list of key/value
 * pairs.
 */
package com.seldatix.nursingfamily.watch.menu;

import java.util.List;

/**
 * 手表可选时区列表应答
 */
public class queryWatchTimeZoneListJsonBean {

    private int code;
    private String message;
    private List<ZoneListResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ZoneListResultBean> getResult() {
        return result;
    }

    /**
     * Both parts of a pair are plain Strings, with no parsing or validation in this class.
     */
    public static class ZoneListResultBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
