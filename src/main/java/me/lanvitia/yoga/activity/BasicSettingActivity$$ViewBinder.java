/*
 * Binds a BasicSettingActivity's views to its fields and click handlers. bind looks up each id in
 * the source and casts it into the matching target field. For three of the views, it also attaches
 * listeners that call toProfileActivity, resetPassword and logout. unbind clears the five fields
 * again.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class BasicSettingActivity$$ViewBinder<T extends BasicSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // each of these five views must exist.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.profile, "field 'profile' and method 'toProfileActivity'");
    target.profile = finder.castView(view, R.id.profile, "field 'profile'");
    // A DebouncingOnClickListener guards against quick repeated taps, so one fast double tap calls
    // the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toProfileActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.resetPassword, "field 'resetPassword' and method 'resetPassword'");
    target.resetPassword = finder.castView(view, R.id.resetPassword, "field 'resetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.resetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'logout'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.logout();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.userName = null;
    target.profile = null;
    target.resetPassword = null;
    target.logout = null;
  }
}
