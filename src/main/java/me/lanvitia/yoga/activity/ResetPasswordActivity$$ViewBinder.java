/*
 * Binds the password-reset views by id into the target's fields. It wires debounced clicks from
 * the send button to sendCode and from the ok button to reset. unbind nulls all six fields again;
 * the listeners stay on the views.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, with the description naming the field and, for
   * clickable views, the method.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendCode'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'reset'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // Debouncing stops a fast double tap on ok from calling reset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reset();
      }
    });
    view = finder.findRequiredView(source, R.id.newPwdAgain, "field 'newPwdAgain'");
    target.newPwdAgain = finder.castView(view, R.id.newPwdAgain, "field 'newPwdAgain'");
  }

  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.sendButton = null;
    target.code = null;
    target.pwd = null;
    target.ok = null;
    target.newPwdAgain = null;
  }
}
