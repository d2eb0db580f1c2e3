/*
 * Looks up the languageList view by id, casts it into the target's field and nulls the field again
 * on unbind.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import me.lanvitia.yoga.R;

public class SelectedLanguageActivity$$ViewBinder<T extends SelectedLanguageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.languageList, "field 'languageList'");
    target.languageList = finder.castView(view, R.id.languageList, "field 'languageList'");
  }

  @Override public void unbind(T target) {
    target.languageList = null;
  }
}
