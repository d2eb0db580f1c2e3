/*
 * Connects MyEvaluationActivity's four view fields to the views with matching ids, and sends taps
 * on the two evaluation rows to the activity's navigation methods. bind looks up each id in the
 * source with findRequiredView, casts the view to the field's type and stores it. unbind nulls the
 * same four fields so the target stops holding the views.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class MyEvaluationActivity$$ViewBinder<T extends MyEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.bodyEvaluation, "field 'bodyEvaluation' and method 'toBodyEvaluation'");
    target.bodyEvaluation = finder.castView(view, R.id.bodyEvaluation, "field 'bodyEvaluation'");
    // The view found for the field also gets the click listener. A debouncing listener passes only
    // one of several rapid taps on to toBodyEvaluation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBodyEvaluation();
      }
    });
    view = finder.findRequiredView(source, R.id.evuluationReport, "field 'evuluationReport' and method 'toEvaluationReport'");
    target.evuluationReport = finder.castView(view, R.id.evuluationReport, "field 'evuluationReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toEvaluationReport();
      }
    });
  }

  /**
   * Run this only when the activity is done with its views; any later access to these fields meets
   * null.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.userName = null;
    target.bodyEvaluation = null;
    target.evuluationReport = null;
  }
}
