/*
 * Binds the WebView with id about into VisitSiteActivity's about field and clears that field on
 * unbind; binding fails if the layout lacks that id.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

// Generated code from Butter Knife. Do not modify!
public class VisitSiteActivity$$ViewBinder<T extends VisitSiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
  }

  @Override public void unbind(T target) {
    target.about = null;
  }
}
