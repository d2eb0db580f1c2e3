/*
 * Connects ProfileActivity's avatar image and its eleven profile text views to the views with
 * matching ids; no click handlers are attached. bind runs one findRequiredView and castView pair
 * per field, and unbind sets the same twelve fields back to null.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, so every field here must exist
   * in the layout. castView then checks that the view fits the field's declared type, for example
   * SimpleDraweeView for avatar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings appear only in the error raised by a failed lookup or cast.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.bloodType, "field 'bloodType'");
    target.bloodType = finder.castView(view, R.id.bloodType, "field 'bloodType'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.height, "field 'height'");
    target.height = finder.castView(view, R.id.height, "field 'height'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.liupai, "field 'liupai'");
    target.liupai = finder.castView(view, R.id.liupai, "field 'liupai'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.sign, "field 'sign'");
  }

  /**
   * After this runs, ProfileActivity must not touch these fields; code run later, such as init on
   * resume, would meet nulls.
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
    target.sign = null;
  }
}
