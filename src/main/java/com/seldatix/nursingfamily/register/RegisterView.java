/*
 * View callbacks: two plain success signals and one delivering a RegisterJsonBean.
 */
package com.seldatix.nursingfamily.register;

import com.seldatix.nursingfamily.base.View;

public interface RegisterView extends View {

    void registerOk();

    void registerCodeOk();

    void register(RegisterJsonBean registerJsonBean);


}
