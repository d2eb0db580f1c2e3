/*
 * Binds the registration screen's views. Each required view is looked up in source by id, cast and
 * stored in the target's field. The send, area and register buttons also get debounced click
 * listeners that call sendCode, selectedArea and register. unbind nulls the same fields.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * If an id is not found in source, findRequiredView fails, and the description string passed
   * with it names the field, and the method where there is one.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.verificationEdit, "field 'verificationEdit'");
    target.verificationEdit = finder.castView(view, R.id.verificationEdit, "field 'verificationEdit'");
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendCode'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first click's reset
    // has run on the main thread, so a quick double tap calls sendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.selectedArea, "field 'selectedArea' and method 'selectedArea'");
    target.selectedArea = finder.castView(view, R.id.selectedArea, "field 'selectedArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectedArea();
      }
    });
    view = finder.findRequiredView(source, R.id.passwordEdit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.passwordEdit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'register'");
    target.registerButton = finder.castView(view, R.id.registerButton, "field 'registerButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // register is passed the clicked view, while sendCode and selectedArea take no arguments.
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
    target.confirmPwd = finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
  }

  /**
   * Clears the eight fields that bind set. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.verificationEdit = null;
    target.sendButton = null;
    target.nickName = null;
    target.selectedArea = null;
    target.passwordEdit = null;
    target.registerButton = null;
    target.confirmPwd = null;
  }
}
