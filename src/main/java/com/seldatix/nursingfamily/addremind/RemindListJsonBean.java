/*
 * An empty class with no fields or methods.
 */
package com.seldatix.nursingfamily.addremind;

public class RemindListJsonBean {
}
