/*
 * Maps a strip resistance to its row in the blood sugar table.
 */
package com.zendatro.whealthService.task;

/**
 * Row lookup of the blood sugar table (BsVal.db, BsValueAll): row i holds the glucose values for a
 * strip resistance in [10 i, 10 i + 10). 300 marks a resistance outside the table.
 */
public final class BsTask {

    private BsTask() {
    }

    public static int getBsValue(double resistance) {
        if (resistance < 0 || resistance >= 3000) {
            return 300;
        }
        // The division truncates: 1234.5 gives row 123, and 2999.9 gives 299.
        return (int) (resistance / 10);
    }
}
