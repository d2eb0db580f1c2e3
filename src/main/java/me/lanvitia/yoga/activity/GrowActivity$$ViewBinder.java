/*
 * Binds GrowActivity.growGrid to the layout view with the same id, failing with that field named
 * if it is missing, and unbind clears the reference.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

public class GrowActivity$$ViewBinder<T extends GrowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.growGrid, "field 'growGrid'");
    target.growGrid = finder.castView(view, R.id.growGrid, "field 'growGrid'");
  }

  @Override public void unbind(T target) {
    target.growGrid = null;
  }
}
