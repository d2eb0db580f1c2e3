/*
 * Connects the views of EvaluationReportActivity's layout to its fields and wires three click
 * handlers. bind looks up each view by resource id in source, casts it to the field's declared
 * type and stores it on target. For the week, month and year views it also installs a listener
 * that calls the matching chart method on target. unbind sets each of those fields back to null.
 * bind must run before any code reads the fields; the activity calls it through
 * ButterKnife.bind(this) right after setContentView.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

/**
 * T is the activity type or a subclass of it. The field writes below compile only because those
 * fields are not private and this class shares their package.
 */
public class EvaluationReportActivity$$ViewBinder<T extends me.lanvitia.yoga.activity.EvaluationReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; with ButterKnife.bind(activity) that is the
   * activity itself. Every lookup is required, so the first id missing from the layout stops
   * binding with an exception and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only names the field in the error message raised when the id is not found.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    // castView casts to the declared field type, here a LineChart, so a view of another class
    // under this id makes binding fail.
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.reportText, "field 'reportText'");
    target.reportText = finder.castView(view, R.id.reportText, "field 'reportText'");
    view = finder.findRequiredView(source, R.id.way, "field 'way'");
    target.way = finder.castView(view, R.id.way, "field 'way'");
    view = finder.findRequiredView(source, R.id.think, "field 'think'");
    target.think = finder.castView(view, R.id.think, "field 'think'");
    view = finder.findRequiredView(source, R.id.breath, "field 'breath'");
    target.breath = finder.castView(view, R.id.breath, "field 'breath'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
    // The description names both the field and the handler method because the same view is used
    // for both.
    view = finder.findRequiredView(source, R.id.week, "field 'week' and method 'setWeekChart'");
    target.week = finder.castView(view, R.id.week, "field 'week'");
    // The debouncing listener ignores clicks that come in a burst before the main thread
    // re-enables it, so a quick double tap does not request the week data twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // This is the same method onCreate calls directly, so a click reloads the chart for a
          // 7-day span.
          target.setWeekChart();
        }
      });
    view = finder.findRequiredView(source, R.id.month, "field 'month' and method 'setMonthChart'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The month tab reloads the chart for a 30-day span.
          target.setMonthChart();
        }
      });
    view = finder.findRequiredView(source, R.id.year, "field 'year' and method 'setYearChart'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The year tab reloads for 365 days; the year view is also the one selectedItem
          // highlights for any position other than 1 or 2.
          target.setYearChart();
        }
      });
    view = finder.findRequiredView(source, R.id.division2, "field 'division2'");
    target.division2 = finder.castView(view, R.id.division2, "field 'division2'");
    view = finder.findRequiredView(source, R.id.height, "field 'height'");
    target.height = finder.castView(view, R.id.height, "field 'height'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.axunge, "field 'axunge'");
    target.axunge = finder.castView(view, R.id.axunge, "field 'axunge'");
    view = finder.findRequiredView(source, R.id.muscle, "field 'muscle'");
    target.muscle = finder.castView(view, R.id.muscle, "field 'muscle'");
    view = finder.findRequiredView(source, R.id.viscera, "field 'viscera'");
    target.viscera = finder.castView(view, R.id.viscera, "field 'viscera'");
    view = finder.findRequiredView(source, R.id.metabolism, "field 'metabolism'");
    target.metabolism = finder.castView(view, R.id.metabolism, "field 'metabolism'");
    view = finder.findRequiredView(source, R.id.water, "field 'water'");
    target.water = finder.castView(view, R.id.water, "field 'water'");
    view = finder.findRequiredView(source, R.id.protein, "field 'protein'");
    target.protein = finder.castView(view, R.id.protein, "field 'protein'");
    view = finder.findRequiredView(source, R.id.bone, "field 'bone'");
    target.bone = finder.castView(view, R.id.bone, "field 'bone'");
    view = finder.findRequiredView(source, R.id.sleep, "field 'sleep'");
    target.sleep = finder.castView(view, R.id.sleep, "field 'sleep'");
    // sleep is cast to RatingBar rather than TextView, matching the field that init fills with a
    // rating.
    view = finder.findRequiredView(source, R.id.BMI, "field 'BMI'");
    target.BMI = finder.castView(view, R.id.BMI, "field 'BMI'");
    view = finder.findRequiredView(source, R.id.bodyInfo, "field 'bodyInfo'");
    target.bodyInfo = finder.castView(view, R.id.bodyInfo, "field 'bodyInfo'");
    // The ten arrow ImageViews come last; init shows one of them only when a current value differs
    // from its stored old value.
    view = finder.findRequiredView(source, R.id.heightArrow, "field 'heightArrow'");
    target.heightArrow = finder.castView(view, R.id.heightArrow, "field 'heightArrow'");
    view = finder.findRequiredView(source, R.id.weightArrow, "field 'weightArrow'");
    target.weightArrow = finder.castView(view, R.id.weightArrow, "field 'weightArrow'");
    view = finder.findRequiredView(source, R.id.axungeArrow, "field 'axungeArrow'");
    target.axungeArrow = finder.castView(view, R.id.axungeArrow, "field 'axungeArrow'");
    view = finder.findRequiredView(source, R.id.muscleArrow, "field 'muscleArrow'");
    target.muscleArrow = finder.castView(view, R.id.muscleArrow, "field 'muscleArrow'");
    view = finder.findRequiredView(source, R.id.visceraArrow, "field 'visceraArrow'");
    target.visceraArrow = finder.castView(view, R.id.visceraArrow, "field 'visceraArrow'");
    view = finder.findRequiredView(source, R.id.metabolismArrow, "field 'metabolismArrow'");
    target.metabolismArrow = finder.castView(view, R.id.metabolismArrow, "field 'metabolismArrow'");
    view = finder.findRequiredView(source, R.id.waterArrow, "field 'waterArrow'");
    target.waterArrow = finder.castView(view, R.id.waterArrow, "field 'waterArrow'");
    view = finder.findRequiredView(source, R.id.proteinArrow, "field 'proteinArrow'");
    target.proteinArrow = finder.castView(view, R.id.proteinArrow, "field 'proteinArrow'");
    view = finder.findRequiredView(source, R.id.boneArrow, "field 'boneArrow'");
    target.boneArrow = finder.castView(view, R.id.boneArrow, "field 'boneArrow'");
    view = finder.findRequiredView(source, R.id.BMIArrow, "field 'BMIArrow'");
    target.BMIArrow = finder.castView(view, R.id.BMIArrow, "field 'BMIArrow'");
  }

  /**
   * Nulls all 32 bound fields so the activity no longer refers to the views; after this, any code
   * reading those fields gets null.
   */
  @Override public void unbind(T target) {
    target.chart = null;
    target.reportText = null;
    target.way = null;
    target.think = null;
    target.breath = null;
    target.clean = null;
    target.week = null;
    target.month = null;
    target.year = null;
    target.division2 = null;
    target.height = null;
    target.weight = null;
    target.axunge = null;
    target.muscle = null;
    target.viscera = null;
    target.metabolism = null;
    target.water = null;
    target.protein = null;
    target.bone = null;
    target.sleep = null;
    target.BMI = null;
    target.bodyInfo = null;
    target.heightArrow = null;
    target.weightArrow = null;
    target.axungeArrow = null;
    target.muscleArrow = null;
    target.visceraArrow = null;
    target.metabolismArrow = null;
    target.waterArrow = null;
    target.proteinArrow = null;
    target.boneArrow = null;
    target.BMIArrow = null;
  }
}
