/*
 * View interface for the common screen, adding nothing to View.
 */
package com.seldatix.service.common;

import com.seldatix.nursingfamily.base.View;

public interface CommonView extends View{
}
