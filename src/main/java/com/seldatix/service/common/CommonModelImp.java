/*
 * Implementation of CommonModel with no fields or behaviour of its own.
 */
package com.seldatix.service.common;

public class CommonModelImp implements CommonModel{
}
