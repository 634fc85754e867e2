/*
 * Lists the callbacks the presenter can make on the screen once network results arrive.
 */
package com.seldatix.nursingfamily.forget;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.register.RegisterJsonBean;

public interface ForgetPasswordView extends View{

    void userLoginOk();
    void forget(RegisterJsonBean data);
    void forgetOk();
    void forgetCodeOk();
}
