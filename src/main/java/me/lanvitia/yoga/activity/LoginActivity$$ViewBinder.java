/*
 * Connects LoginActivity's views to its fields and click handlers through ButterKnife's Finder.
 * bind looks up each required view by id in source, casts it into the matching field, and puts a
 * DebouncingOnClickListener on each of the six clickable views that calls the target's handler.
 * unbind nulls all eight view fields.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, rather than returning
    // null when the id is absent, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.userEdit, "field 'userEdit'");
    target.userEdit = finder.castView(view, R.id.userEdit, "field 'userEdit'");
    view = finder.findRequiredView(source, R.id.passwordEdit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.passwordEdit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
    // The debouncing listener ignores further clicks until the click just handled has been reset,
    // so a quick double tap calls login once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechatLogin, "field 'wechatLogin' and method 'wechat'");
    target.wechatLogin = finder.castView(view, R.id.wechatLogin, "field 'wechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // wechat takes no View, so the clicked view p0 is dropped here; the same holds for weibo,
        // qqLogin and toResetPasswordActivity, while login and toRegister receive it.
        target.wechat();
      }
    });
    view = finder.findRequiredView(source, R.id.sinaLogin, "field 'sinaLogin' and method 'weibo'");
    target.sinaLogin = finder.castView(view, R.id.sinaLogin, "field 'sinaLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.qqLogin, "field 'qqLogin' and method 'qqLogin'");
    target.qqLogin = finder.castView(view, R.id.qqLogin, "field 'qqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.qqLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.phoneRegister, "field 'phoneRegister' and method 'toRegister'");
    target.phoneRegister = finder.castView(view, R.id.phoneRegister, "field 'phoneRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'toResetPasswordActivity'");
    target.forgetPwd = finder.castView(view, R.id.forgetPwd, "field 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toResetPasswordActivity();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.userEdit = null;
    target.passwordEdit = null;
    target.loginButton = null;
    target.wechatLogin = null;
    target.sinaLogin = null;
    target.qqLogin = null;
    target.phoneRegister = null;
    target.forgetPwd = null;
  }
}
