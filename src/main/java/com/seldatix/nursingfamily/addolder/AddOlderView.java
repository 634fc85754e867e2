/*
 * Screen callbacks for adding an elder: the uploaded picture result and a successful add.
 */
package com.seldatix.nursingfamily.addolder;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

public interface AddOlderView extends View {
    void updateUserPicInfo(UpdateFileInfoJsonBean updateFileInfoJsonBean);
    void addOldOk();
}
