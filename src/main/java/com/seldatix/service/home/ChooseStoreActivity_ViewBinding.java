/*
 * Binds ChooseStoreActivity's toolbar, its two lists and its two total labels to their layout
 * views, and routes clicks on the submit view to onViewClicked through a debouncing listener.
 * unbind nulls those fields and detaches the listener. Because the first call clears target, a
 * second call throws IllegalStateException.
 */
package com.seldatix.service.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ChooseStoreActivity_ViewBinding<T extends ChooseStoreActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the submit view.
   */
  private View view2131231733;

  public ChooseStoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type, and the error message
    // names the field.
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.storeLv = Utils.findRequiredViewAsType(source, R.id.choose_store_lv, "field 'storeLv'", RecyclerView.class);
    target.storeGv = Utils.findRequiredViewAsType(source, R.id.choose_store_gv, "field 'storeGv'", RecyclerView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.item_store_total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.totalNumberTv = Utils.findRequiredViewAsType(source, R.id.item_store_number_tv, "field 'totalNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_submit_tv, "method 'onViewClicked'");
    view2131231733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.storeLv = null;
    target.storeGv = null;
    target.totalPriceTv = null;
    target.totalNumberTv = null;

    view2131231733.setOnClickListener(null);
    view2131231733 = null;

    this.target = null;
  }
}
