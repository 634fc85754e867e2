/*
 * Declares the requests the detail screen makes about one person's record, identified by oldId:
 * uploading a picture file, reading an attachment, setting the picture id, editing name, phone and
 * ID card, and deleting. None returns a value; each reports its outcome later through the
 * BaseCallInterface passed in.
 */
package com.seldatix.nursingfamily.olddetail;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface OldDetailModel extends Model{
    void updateUserPicInfo(BaseCallInterface iOldDetailInterface,
                           Context context,String filePath);

    void editUserName(BaseCallInterface iOldDetailInterface,
                                   Context context,String oldId,String oldName);

    void editPhone(BaseCallInterface iOldDetailInterface,
                      Context context,String oldId,String oldPhone,String name);

    void editIdCard(BaseCallInterface iOldDetailInterface,
                      Context context,String oldId,String oldIdCard,String name);

    void deleteOld(BaseCallInterface iOldDetailInterface, Context context, String oldId);

    void editUserPicInfo(BaseCallInterface iOldDetailInterface, Context context, String oldId, String oldPicId);
    void getUserPicInfo(BaseCallInterface iOldDetailInterface,
                        Context context,String attachmentId);

    void stopRequest();
}
