/*
 * Callbacks the presenter uses to give the screen the elder list and to report a successful bind
 * or unbind.
 */
package com.seldatix.nursingfamily.bindoldmore;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;

public interface BindOldMoreView extends View {

    void showOldInfo(OldAllJsonBean oldAllJsonBean);

    void deviceBindOldOk();

    void deviceUnbindOldOk();

}
