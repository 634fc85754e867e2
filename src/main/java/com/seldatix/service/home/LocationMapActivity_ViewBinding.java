/*
 * Binds the toolbar, address field and map view of LocationMapActivity from its inflated layout
 * into the activity's package-visible fields, and clears those references on unbind.
 */
package com.seldatix.service.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class LocationMapActivity_ViewBinding<T extends LocationMapActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from the source view or the view found there is not of
   * the given type.
   */
  public LocationMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.serviceLocationMapToolbar = Utils.findRequiredViewAsType(source, R.id.service_location_map_toolbar, "field 'serviceLocationMapToolbar'", ToolBarLayout.class);
    target.chooseLocationMapAddressEt = Utils.findRequiredViewAsType(source, R.id.choose_location_map_address_et, "field 'chooseLocationMapAddressEt'", EditText.class);
    target.locationMap = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'locationMap'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serviceLocationMapToolbar = null;
    target.chooseLocationMapAddressEt = null;
    target.locationMap = null;

    // Clearing target also makes any later unbind fail at the check above.
    this.target = null;
  }
}
