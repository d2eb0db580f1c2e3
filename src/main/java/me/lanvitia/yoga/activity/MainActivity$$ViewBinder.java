/*
 * Binds MainActivity's tabBar field to the required R.id.tabBar view in bind and clears it in
 * unbind; a missing view makes findRequiredView throw.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
    target.tabBar = finder.castView(view, R.id.tabBar, "field 'tabBar'");
  }

  @Override public void unbind(T target) {
    target.tabBar = null;
  }
}
