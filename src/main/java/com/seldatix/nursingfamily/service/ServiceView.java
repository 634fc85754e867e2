/*
 * Service screen view contract; adds nothing beyond the base View.
 */
package com.seldatix.nursingfamily.service;

import com.seldatix.nursingfamily.base.View;

public interface ServiceView extends View {
}
