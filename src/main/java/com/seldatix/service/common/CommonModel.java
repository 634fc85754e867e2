/*
 * Model interface for the common screen, adding nothing to Model.
 */
package com.seldatix.service.common;

import com.seldatix.nursingfamily.base.Model;

public interface CommonModel extends Model {

}
