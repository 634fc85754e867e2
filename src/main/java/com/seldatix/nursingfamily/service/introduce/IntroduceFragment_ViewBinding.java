/*
 * ButterKnife binding for IntroduceFragment. The constructor finds the search EditText and the
 * RecyclerView in source and stores them in the fragment's fields, throwing if either is missing
 * or has the wrong type.
 */
package com.seldatix.nursingfamily.service.introduce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class IntroduceFragment_ViewBinding<T extends IntroduceFragment> implements Unbinder {
  protected T target;

  public IntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both views are nulled, and then the target. A second unbind finds a null target and throws.
    target.searchEt = null;
    target.recyclerView = null;

    this.target = null;
  }
}
