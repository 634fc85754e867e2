/*
 * Contract for loading the bound-old-person list: results go to the given callback, and
 * stopRequest is called when the view is destroyed.
 */
package com.seldatix.nursingfamily.olderManager;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface OlderManagerModel extends Model {

    void getOldList(BaseCallInterface iOlderManagerInterface, Context context);

    void stopRequest();
}
