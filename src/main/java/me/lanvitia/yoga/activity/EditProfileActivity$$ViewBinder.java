/*
 * Connects the edit-profile screen's views to EditProfileActivity's fields and click handlers.
 * bind looks up thirteen views by id in the source, casts each to its field's type and stores it
 * on the target. For seven of them it also attaches a click listener that calls the matching
 * method on the target. unbind nulls the same thirteen fields, so bind must run before any of them
 * are used, and the two lists must stay in step when a view is added or removed.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

// Generated code from Butter Knife. Do not modify!
public class EditProfileActivity$$ViewBinder<T extends me.lanvitia.yoga.activity.EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the same steps for each view: find the view by id, cast and assign it, then attach a
   * listener if that view also triggers a method. The finder abstracts over where views come from,
   * so the same code serves whatever source ButterKnife.bind passes in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found just before it.
    View view;
    // The description string is only used in the error Butter Knife raises when a required view is
    // missing or has the wrong type, naming both the field and the method bound to it.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'showSelectedDialog'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // DebouncingOnClickListener drops a rapid second tap, so a double tap on the avatar opens one
    // chooser dialog rather than two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showSelectedDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex' and method 'selectedSex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectedSex();
        }
      });
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.bloodType, "field 'bloodType' and method 'selectedBloodType'");
    target.bloodType = finder.castView(view, R.id.bloodType, "field 'bloodType'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectedBloodType();
        }
      });
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'selectedBirthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectedBirthday();
        }
      });
    view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'selectedLocation'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectedLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.height, "field 'height'");
    target.height = finder.castView(view, R.id.height, "field 'height'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.liupai, "field 'liupai'");
    target.liupai = finder.castView(view, R.id.liupai, "field 'liupai'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'selectedStartTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectedStartTime();
        }
      });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'submitProfile'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // A debounced tap on ok calls submitProfile; that method's own progress-state check handles
    // taps spread further apart.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.sign, "field 'sign'");
  }

  /**
   * Clears every field bind assigned, so the target no longer holds its views; listeners set on
   * the views themselves are left in place.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.age = null;
    target.bloodType = null;
    target.birthday = null;
    target.location = null;
    target.height = null;
    target.weight = null;
    target.liupai = null;
    target.startTime = null;
    target.ok = null;
    target.sign = null;
  }
}
