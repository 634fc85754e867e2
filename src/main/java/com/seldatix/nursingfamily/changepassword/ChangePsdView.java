/*
 * View callback the presenter uses to report a successful change.
 */
package com.seldatix.nursingfamily.changepassword;

import com.seldatix.nursingfamily.base.View;

public interface ChangePsdView extends View {
    void changeOk();
}
