/*
 * Connects IntroduceDetailActivity's view fields to views found in a root view, and later clears
 * them. The constructor does every lookup at once. unbind nulls each field and the stored target,
 * so the bindings can be released only once.
 */
package com.seldatix.nursingfamily.introduce;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class IntroduceDetailActivity_ViewBinding<T extends IntroduceDetailActivity> implements Unbinder {
  protected T target;

  public IntroduceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different class. The
    // quoted field name is used in that error.
    target.introduce_tv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduce_tv'", WebView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.introduce_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.introduce_center_img, "field 'img'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.introduce_name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.introduce_phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.introduce_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introduce_tv = null;
    target.toolBarLayout = null;
    target.img = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;

    this.target = null;
  }
}
