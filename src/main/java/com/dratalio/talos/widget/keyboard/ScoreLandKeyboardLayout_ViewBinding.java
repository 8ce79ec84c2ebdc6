/*
 * Connects a ScoreLandKeyboardLayout to its inflated views. The constructor stores the recycler,
 * both bottom controls and both side panels on the target. It sends clicks from nine views to the
 * target's onViewClicked and copies three colors, one dimension and two strings from resources
 * into the target. The target's switch on view id decides what each click does; here every view
 * just gets the same kind of forwarding listener. unbind clears the view fields and all nine
 * listeners, and a second call throws.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ScoreLandKeyboardLayout_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind to mark the binding as released.
   */
  private ScoreLandKeyboardLayout target;

  /**
   * These nine fields only remember the clicked views so that unbind can remove their listeners.
   */
  private View viewBottomTv;

  private View viewBottomIv;

  private View viewFillMenu;

  private View viewDrawerMenu;

  private View viewAllTrue;

  private View viewAllFalse;

  private View viewFillRight;

  private View viewFillWrong;

  private View viewFillScore;

  public ScoreLandKeyboardLayout_ViewBinding(final ScoreLandKeyboardLayout target, View source) {
    this.target = target;

    View view;
    target.scoreKeyBoardView = Utils.findRequiredViewAsType(source, R.id.land_recycler_view, "field 'scoreKeyBoardView'", RecyclerView.class);
    // One lookup serves both the field and the click handler. castView checks the type and throws,
    // naming the field, if the view is not an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.land_bottom_tv, "field 'bottomTv' and method 'onViewClicked'");
    target.bottomTv = Utils.castView(view, R.id.land_bottom_tv, "field 'bottomTv'", AppCompatTextView.class);
    viewBottomTv = view;
    // The debouncing listener ignores a repeat click delivered before the previous one has been
    // handed off, so a double tap on a panel button starts one animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.land_bottom_iv, "field 'bottomIv' and method 'onViewClicked'");
    target.bottomIv = Utils.castView(view, R.id.land_bottom_iv, "field 'bottomIv'", AppCompatImageView.class);
    viewBottomIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both panels are bound in the constructor, before any click is delivered; the bottom icon and
    // score buttons animate their widths.
    target.landRootView = Utils.findRequiredViewAsType(source, R.id.land_keyboard_root_view, "field 'landRootView'", LinearLayout.class);
    target.fillLandRootView = Utils.findRequiredViewAsType(source, R.id.fill_land_key_board_root_view, "field 'fillLandRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fill_score_land_menu, "method 'onViewClicked'");
    viewFillMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.land_drawer_menu, "method 'onViewClicked'");
    viewDrawerMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_land_all_true, "method 'onViewClicked'");
    viewAllTrue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_land_all_false, "method 'onViewClicked'");
    viewAllFalse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_land_right, "method 'onViewClicked'");
    viewFillRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_land_wrong, "method 'onViewClicked'");
    viewFillWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_land_score, "method 'onViewClicked'");
    viewFillScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Resource values are read once here. getDimensionPixelSize rounds dp_56 to whole pixels, the
    // width both side panels open to.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTransparent = ContextCompat.getColor(context, R.color.transparent);
    target.colorBlue = ContextCompat.getColor(context, R.color.colorBlue);
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_40);
    target.dimenDp56 = res.getDimensionPixelSize(R.dimen.dp_56);
    target.moreStr = res.getString(R.string.grade_answer_score_bottom_recycler_text_more);
    target.cancelStr = res.getString(R.string.grade_answer_score_bottom_recycler_text_cancel);
  }

  @Override
  public void unbind() {
    ScoreLandKeyboardLayout target = this.target;
    // target was cleared by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreKeyBoardView = null;
    target.bottomTv = null;
    target.bottomIv = null;
    target.landRootView = null;
    target.fillLandRootView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding the layout.
    viewBottomTv.setOnClickListener(null);
    viewBottomTv = null;
    viewBottomIv.setOnClickListener(null);
    viewBottomIv = null;
    viewFillMenu.setOnClickListener(null);
    viewFillMenu = null;
    viewDrawerMenu.setOnClickListener(null);
    viewDrawerMenu = null;
    viewAllTrue.setOnClickListener(null);
    viewAllTrue = null;
    viewAllFalse.setOnClickListener(null);
    viewAllFalse = null;
    viewFillRight.setOnClickListener(null);
    viewFillRight = null;
    viewFillWrong.setOnClickListener(null);
    viewFillWrong = null;
    viewFillScore.setOnClickListener(null);
    viewFillScore = null;
  }
}
