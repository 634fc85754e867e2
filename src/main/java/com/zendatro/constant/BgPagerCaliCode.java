/*
 * Declaration order runs C16 to C24; names must match the columns exactly.
 */
package com.zendatro.constant;

/**
 * Calibration code printed on a box of glucose test strips. Each name is a column of the BsValueAll
 * table in the asset BsVal.db.
 */
public enum BgPagerCaliCode {
    C16, C17, C18, C19, C20, C21, C22, C23, C24
}
