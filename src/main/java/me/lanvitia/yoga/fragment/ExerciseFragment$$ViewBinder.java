/*
 * Wires ExerciseFragment's views from a layout: bind() looks up each required view by id, casts it
 * into the matching field on the target, and gives the two image views click listeners that
 * forward to the fragment's handlers. unbind() clears those fields again.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class ExerciseFragment$$ViewBinder<T extends me.lanvitia.yoga.fragment.ExerciseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call names the field and method it serves, so that text can describe a
   * view missing from the layout. castView then assigns the view to the field with the field's own
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startImage, "field 'mStartImage' and method 'startImageOnClick'");
    target.mStartImage = finder.castView(view, R.id.startImage, "field 'mStartImage'");
    // DebouncingOnClickListener comes from ButterKnife and limits bursts of repeated taps, so a
    // burst of taps reaches the fragment handler once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startImageOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finishImage, "field 'mFinishImage' and method 'finishImageOnClick'");
    target.mFinishImage = finder.castView(view, R.id.finishImage, "field 'mFinishImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishImageOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.startTime, "field 'mStartTimeText'");
    target.mStartTimeText = finder.castView(view, R.id.startTime, "field 'mStartTimeText'");
    view = finder.findRequiredView(source, R.id.costTime, "field 'mCostTimeText'");
    target.mCostTimeText = finder.castView(view, R.id.costTime, "field 'mCostTimeText'");
    view = finder.findRequiredView(source, R.id.currentTime, "field 'mCurrentTimeText'");
    target.mCurrentTimeText = finder.castView(view, R.id.currentTime, "field 'mCurrentTimeText'");
  }

  /**
   * Only the five view fields are nulled. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mStartImage = null;
    target.mFinishImage = null;
    target.mStartTimeText = null;
    target.mCostTimeText = null;
    target.mCurrentTimeText = null;
  }
}
