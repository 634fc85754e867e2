/*
 * Callback that the list presenter uses to deliver a successfully loaded bound-old-person list.
 */
package com.seldatix.nursingfamily.olderManager;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;

public interface OlderManagerView extends View {

    void showOldInfo(OldAllJsonBean oldAllJsonBean);
}
