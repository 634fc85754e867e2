/*
 * Immutable pair read by RadarView: the title labels one axis, and the value is scaled against the
 * largest value in the list.
 */
package com.seldatix.nursingfamily.myview;

/**
 * One axis of the RadarView: its label and its value.
 */
public class RadarData {

    private final String title;
    private final int value;

    public RadarData(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
