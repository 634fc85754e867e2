/*
 * View contract adding nothing to the base View.
 */
package com.seldatix.nursingfamily.service.introduce;

import com.seldatix.nursingfamily.base.View;

public interface IntroduceView extends View {
}
