/*
 * Looks up twelve views of BaseScoreInitActivity by id inside a root view and stores each one in
 * the matching activity field, and unbind later sets the same fields back to null. The constructor
 * does every lookup at once, so the layout must already hold every id, and unbind may run only
 * once per binding.
 */
package com.dratalio.talos.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.ScoreHeaderLayout;
import com.dratalio.talos.widget.ScoreToolbarLayout;
import com.dratalio.talos.widget.keyboard.ScoreLandKeyboardLayout;
import com.dratalio.talos.widget.keyboard.ScorePortKeyboardLayout;
import com.dratalio.talos.widget.touch.DragRecyclerView;
import com.alnevel.library.widget.custom.CustomViewPager;

public class BaseScoreInitActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null means the bindings were already cleared.
   */
  private BaseScoreInitActivity target;

  public BaseScoreInitActivity_ViewBinding(BaseScoreInitActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseScoreInitActivity_ViewBinding(BaseScoreInitActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is not under source or the view is
    // not of the given class; the quoted text names the field in that message.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.score_drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.score_drawer_menu, "field 'drawerMenu'", RecyclerView.class);
    target.scoreToolbar = Utils.findRequiredViewAsType(source, R.id.score_toolbar, "field 'scoreToolbar'", ScoreToolbarLayout.class);
    target.scoreHeader = Utils.findRequiredViewAsType(source, R.id.score_header, "field 'scoreHeader'", ScoreHeaderLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.score_content_layout, "field 'contentLayout'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.score_view_pager, "field 'viewPager'", CustomViewPager.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.score_drag_view, "field 'dragView'", DragRecyclerView.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.score_chronometer, "field 'mChronometer'", Chronometer.class);
    // The two page arrows are taken as plain View, with no type check or cast.
    target.nextImage = Utils.findRequiredView(source, R.id.score_next_page, "field 'nextImage'");
    target.prevImage = Utils.findRequiredView(source, R.id.score_previous_page, "field 'prevImage'");
    target.scoreLandKeyboard = Utils.findRequiredViewAsType(source, R.id.score_land_keyboard, "field 'scoreLandKeyboard'", ScoreLandKeyboardLayout.class);
    target.scorePortKeyboard = Utils.findRequiredViewAsType(source, R.id.score_port_keyboard, "field 'scorePortKeyboard'", ScorePortKeyboardLayout.class);
  }

  @Override
  public void unbind() {
    BaseScoreInitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind throw at the check above
    // instead of clearing twice.
    this.target = null;

    target.drawer = null;
    target.drawerMenu = null;
    target.scoreToolbar = null;
    target.scoreHeader = null;
    target.contentLayout = null;
    target.viewPager = null;
    target.dragView = null;
    target.mChronometer = null;
    target.nextImage = null;
    target.prevImage = null;
    target.scoreLandKeyboard = null;
    target.scorePortKeyboard = null;
  }
}
