/*
 * Binds ExerciseDetailActivity's text, image and edit-button fields to the views with the same ids
 * in an already inflated layout, and sends taps on the edit button to editExercise. bind must run
 * after the layout is set, because each lookup needs the view to exist. unbind only drops the
 * field references.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class ExerciseDetailActivity$$ViewBinder<T extends ExerciseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and its message uses the quoted
    // description; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.startTimeText, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.startTimeText, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.costTimeText, "field 'costTimeText'");
    target.costTimeText = finder.castView(view, R.id.costTimeText, "field 'costTimeText'");
    view = finder.findRequiredView(source, R.id.way, "field 'way'");
    target.way = finder.castView(view, R.id.way, "field 'way'");
    view = finder.findRequiredView(source, R.id.think, "field 'think'");
    target.think = finder.castView(view, R.id.think, "field 'think'");
    view = finder.findRequiredView(source, R.id.breath, "field 'breath'");
    target.breath = finder.castView(view, R.id.breath, "field 'breath'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
    view = finder.findRequiredView(source, R.id.realise, "field 'realise'");
    target.realise = finder.castView(view, R.id.realise, "field 'realise'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.startImage, "field 'startImage'");
    target.startImage = finder.castView(view, R.id.startImage, "field 'startImage'");
    view = finder.findRequiredView(source, R.id.finishImage, "field 'finishImage'");
    target.finishImage = finder.castView(view, R.id.finishImage, "field 'finishImage'");
    // One view backs both a field and a click method, so the lookup description names both, and
    // any error points at either use.
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'editExercise'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so rapid taps do not open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editExercise();
      }
    });
  }

  /**
   * Clears all eleven fields set in bind, leaving none holding a view; the click listener stays on
   * the edit view.
   */
  @Override public void unbind(T target) {
    target.startTimeText = null;
    target.costTimeText = null;
    target.way = null;
    target.think = null;
    target.breath = null;
    target.clean = null;
    target.realise = null;
    target.location = null;
    target.startImage = null;
    target.finishImage = null;
    target.edit = null;
  }
}
