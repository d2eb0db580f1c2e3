/*
 * Binds the blood-type dialog's views. It finds the wheel and the OK button by id, stores them in
 * the target's fields, and sends OK clicks through a debouncing listener to the target's ok
 * method.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class SelecteBooldFragment$$ViewBinder<T extends SelecteBooldFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boold, "field 'blood'");
    target.blood = finder.castView(view, R.id.boold, "field 'blood'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.ok();
        }
      });
  }

  /**
   * Clears both fields so that the fragment stops holding these views.
   */
  @Override public void unbind(T target) {
    target.blood = null;
    target.ok = null;
  }
}
