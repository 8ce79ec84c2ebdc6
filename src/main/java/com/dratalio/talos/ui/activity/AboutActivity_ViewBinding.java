/*
 * Binds an AboutActivity to its inflated views with Butter Knife. The constructor looks up the
 * version and disk-cache text views and attaches debounced click handlers that forward to the
 * activity's onRemoveDiskCacheClicked and onUpgrade. It also copies two string resources into
 * activity fields. unbind clears those fields and listeners and can succeed only once, because it
 * nulls target and a second call then throws.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners later.
   */
  private View viewRemoveDiskCache;

  private View viewUpgrade;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from source, and the quoted text names
    // the failed binding in that error.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_disk_cache, "field 'mDiskCache' and method 'onRemoveDiskCacheClicked'");
    target.mDiskCache = Utils.castView(view, R.id.tv_remove_disk_cache, "field 'mDiskCache'", AppCompatTextView.class);
    viewRemoveDiskCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveDiskCacheClicked();
      }
    });
    // The upgrade view gets only a click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "method 'onUpgrade'");
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgrade();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.aboutVersion = res.getString(R.string.about_version);
    target.rmDiskCache = res.getString(R.string.remove_disk_cache);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any repeated unbind fails at the check
    // above.
    this.target = null;

    target.mVersion = null;
    target.mDiskCache = null;

    viewRemoveDiskCache.setOnClickListener(null);
    viewRemoveDiskCache = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
  }
}
