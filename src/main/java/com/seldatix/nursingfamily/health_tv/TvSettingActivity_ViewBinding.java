/*
 * Binds TvSettingActivity's toolbar and checkbox to views found by id under the given root, and
 * clears them on unbind. findRequiredViewAsType throws when a view is missing or of the wrong
 * type, and the quoted field name goes into that message.
 */
package com.seldatix.nursingfamily.health_tv;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class TvSettingActivity_ViewBinding<T extends TvSettingActivity> implements Unbinder {
  protected T target;

  public TvSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tv_setting_toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.openCb = Utils.findRequiredViewAsType(source, R.id.tv_setting_open_cb, "field 'openCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once, because target is nulled at the end and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.openCb = null;

    this.target = null;
  }
}
