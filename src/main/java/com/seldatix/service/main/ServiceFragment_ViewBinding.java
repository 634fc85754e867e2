/*
 * Looks up five tiles in the service home layout and routes their clicks to
 * ServiceFragment.onViewClicked. Each tile view is kept in a field so unbind can detach its
 * listener. DebouncingOnClickListener ignores a second tap that follows quickly, so a double tap
 * starts one activity, not two.
 */
package com.seldatix.service.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class ServiceFragment_ViewBinding<T extends ServiceFragment> implements Unbinder {
  protected T target;

  /**
   * One field per tile, each holding the view found for it in the constructor. The declaration
   * order differs from the lookup order, so match fields by the assignments below.
   */
  private View view2131231220;

  private View view2131231222;

  private View view2131231224;

  private View view2131231223;

  private View view2131231221;

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public ServiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all five tiles,
    // including the one whose click leads nowhere.
    view = Utils.findRequiredView(source, R.id.fragment_service_drug_tv, "method 'onViewClicked'");
    view2131231220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_service_introduce_tv, "method 'onViewClicked'");
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_service_server_tv, "method 'onViewClicked'");
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This tile is bound like the others, even though onViewClicked starts nothing for it.
    view = Utils.findRequiredView(source, R.id.fragment_service_maxmin_tv, "method 'onViewClicked'");
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_service_health_tv, "method 'onViewClicked'");
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops its reference to the fragment; the view fields are then nulled
    // as well.
    view2131231220.setOnClickListener(null);
    view2131231220 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
