/*
 * Binds SelecteAreaFragment's two wheels and its ok button to views in the fragment's inflated
 * view. It also routes ok taps to the fragment's ok method. Every lookup fails with the field
 * named if the id is missing.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class SelecteAreaFragment$$ViewBinder<T extends SelecteAreaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.province, "field 'province'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    // The ok view is both a field and a click target, so the description names both.
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // Debounced, so rapid taps do not run ok again while an earlier tap is still being handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.ok();
        }
      });
  }

  /**
   * Clears the three view fields; the listener set in bind stays on the ok view.
   */
  @Override public void unbind(T target) {
    target.province = null;
    target.city = null;
    target.ok = null;
  }
}
