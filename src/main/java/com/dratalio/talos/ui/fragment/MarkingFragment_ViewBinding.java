/*
 * Connects a MarkingFragment to its inflated layout: the constructor finds the tab strip, pager
 * and mechanism button by id and writes them into the fragment's fields, and unbind clears those
 * same fields.
 */
package com.dratalio.talos.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.touch.TouchTabLayout;

public class MarkingFragment_ViewBinding implements Unbinder {
  private MarkingFragment target;

  public MarkingFragment_ViewBinding(MarkingFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TouchTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivAllMechanism = Utils.findRequiredViewAsType(source, R.id.iv_all_mechanism, "field 'ivAllMechanism'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MarkingFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivAllMechanism = null;
  }
}
