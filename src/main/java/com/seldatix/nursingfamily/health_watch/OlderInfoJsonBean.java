/*
 * Empty data holder in the watch package; it declares no fields or methods.
 */
package com.seldatix.nursingfamily.health_watch;

public class OlderInfoJsonBean {
}
