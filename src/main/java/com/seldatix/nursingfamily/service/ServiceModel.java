/*
 * Model whose stopRequest the presenter calls when its view is destroyed.
 */
package com.seldatix.nursingfamily.service;

import com.seldatix.nursingfamily.base.Model;

public interface ServiceModel extends Model {

    void stopRequest();
}
