/*
 * ButterKnife-style binding for RemindFragment. On construction it looks up the list, add icon and
 * notice views by id, and routes add-icon clicks through a debouncing listener to onViewClicked.
 * unbind nulls those fields, removes the listener and forgets the target, so a second unbind
 * throws.
 */
package com.seldatix.nursingfamily.service.remind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class RemindFragment_ViewBinding<T extends RemindFragment> implements Unbinder {
  protected T target;

  private View remindAddIvView;

  public RemindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.remindRv = Utils.findRequiredViewAsType(source, R.id.remind_rv, "field 'remindRv'", RecyclerView.class);
    // The description string goes into the error raised when the view is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.remind_add_iv, "field 'remindAddIv' and method 'onViewClicked'");
    target.remindAddIv = Utils.castView(view, R.id.remind_add_iv, "field 'remindAddIv'", ImageView.class);
    remindAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.remindNoticeTv = Utils.findRequiredViewAsType(source, R.id.remind_notice_tv, "field 'remindNoticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, which makes repeated unbinding fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remindRv = null;
    target.remindAddIv = null;
    target.remindNoticeTv = null;

    remindAddIvView.setOnClickListener(null);
    remindAddIvView = null;

    this.target = null;
  }
}
