/*
 * Wires the settings screen to its fragment. It finds the avatar image, the user-name text and six
 * clickable rows by id, and casts each into the matching field of the target. Each row gets its
 * own debouncing click listener. unbind nulls all eight fields.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id. A layout missing any of these ids therefore fails
    // during bind rather than leaving a field null. The quoted description names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.userName, "field 'username'");
    target.username = finder.castView(view, R.id.userName, "field 'username'");
    // The description names both the field and the click method, because this id backs both of
    // them.
    view = finder.findRequiredView(source, R.id.grow, "field 'grow' and method 'onClick'");
    target.grow = finder.castView(view, R.id.grow, "field 'grow'");
    // Each row gets its own debouncing listener, but all six forward to the same onClick, which
    // tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Album row: bound to its field and given its own listener, in the same way as grow.
    view = finder.findRequiredView(source, R.id.album, "field 'album' and method 'onClick'");
    target.album = finder.castView(view, R.id.album, "field 'album'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Test row, wired the same way. Its click reaches onClick with R.id.test.
    view = finder.findRequiredView(source, R.id.test, "field 'test' and method 'onClick'");
    target.test = finder.castView(view, R.id.test, "field 'test'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Settings row, wired the same way. Its click reaches onClick with R.id.settings.
    view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onClick'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Language row, wired the same way. Its click reaches onClick with R.id.language.
    view = finder.findRequiredView(source, R.id.language, "field 'language' and method 'onClick'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // About row, the last of the six rows that forward clicks to onClick.
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Runs through ButterKnife.unbind from the fragment's onDestroyView. Once it has run, the
   * target's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.grow = null;
    target.album = null;
    target.test = null;
    target.settings = null;
    target.language = null;
    target.about = null;
  }
}
