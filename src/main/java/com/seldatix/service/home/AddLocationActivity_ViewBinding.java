/*
 * Connects AddLocationActivity's fields and click handlers to its inflated layout and undoes that
 * on unbind. The constructor looks up each required view by ID, casts it to the field's type and
 * attaches debouncing click listeners. Back, map text and delete all route to onViewClicked(View),
 * which switches on the view ID, while the save button goes to the no-argument onViewClicked().
 * Views that carry listeners are kept in fields only so unbind can detach them later.
 */
package com.seldatix.service.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class AddLocationActivity_ViewBinding<T extends AddLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Field names are kept as they stand. Each holds one clickable view until unbind clears its
   * listener.
   */
  private View view2131230785;

  private View view2131230872;

  private View view2131230786;

  private View view2131231671;

  /**
   * The description strings name the field or method the view serves, and Butter Knife uses them
   * in its error when a required view is missing.
   */
  public AddLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_location_choose_map_tv, "field 'addLocationChooseMapTv' and method 'onViewClicked'");
    target.addLocationChooseMapTv = Utils.castView(view, R.id.add_location_choose_map_tv, "field 'addLocationChooseMapTv'", TextView.class);
    view2131230785 = view;
    // Passes the clicked view so the activity's switch can tell which control fired. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addServiceAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.add_service_address_detail_tv, "field 'addServiceAddressDetailTv'", EditText.class);
    target.addServiceAddressNameTv = Utils.findRequiredViewAsType(source, R.id.add_service_address_name_tv, "field 'addServiceAddressNameTv'", EditText.class);
    target.addServiceAddressGenderRg = Utils.findRequiredViewAsType(source, R.id.add_service_address_gender_rg, "field 'addServiceAddressGenderRg'", RadioGroup.class);
    target.addServiceAddressPhoneTv = Utils.findRequiredViewAsType(source, R.id.add_service_address_phone_tv, "field 'addServiceAddressPhoneTv'", EditText.class);
    target.serverAddressTipRg = Utils.findRequiredViewAsType(source, R.id.server_address_tip_rg, "field 'serverAddressTipRg'", RadioGroup.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.add_location_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_location_delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.add_location_delete_tv, "field 'deleteTv'", TextView.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field of its own and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.choose_location_back_iv, "method 'onViewClicked'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button uses the no-argument overload, so it never reaches the view-ID switch.
    view = Utils.findRequiredView(source, R.id.server_address_add_btn, "method 'onViewClicked'");
    view2131231671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the view fields, then the listeners, then the target. A second call throws because
   * target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addLocationChooseMapTv = null;
    target.addServiceAddressDetailTv = null;
    target.addServiceAddressNameTv = null;
    target.addServiceAddressGenderRg = null;
    target.addServiceAddressPhoneTv = null;
    target.serverAddressTipRg = null;
    target.titleTv = null;
    target.deleteTv = null;

    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231671.setOnClickListener(null);
    view2131231671 = null;

    this.target = null;
  }
}
