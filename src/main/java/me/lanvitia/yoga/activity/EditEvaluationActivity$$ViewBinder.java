/*
 * Wires the views of the evaluation-edit layout into the matching fields of an
 * EditEvaluationActivity, and clears those fields again. bind looks up each view by its resource
 * id in the source, casts it to the field's declared type and assigns it. The ok view also gets a
 * click listener that calls the activity's submitEvaluation. unbind nulls every field that bind
 * set, so the activity no longer points at the views. bind has to run before any code reads these
 * fields; in the activity that happens through ButterKnife.bind in onCreate.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

/**
 * The type parameter is bounded by EditEvaluationActivity, so a subclass of that activity can be
 * bound with this same binder.
 */
public class EditEvaluationActivity$$ViewBinder<T extends me.lanvitia.yoga.activity.EditEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the ok lookup needs it afterwards, to attach the
    // listener.
    View view;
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
    view = finder.findRequiredView(source, R.id.exerciseTime, "field 'exerciseTime'");
    target.exerciseTime = finder.castView(view, R.id.exerciseTime, "field 'exerciseTime'");
    view = finder.findRequiredView(source, R.id.extraInfo, "field 'extraInfo'");
    target.extraInfo = finder.castView(view, R.id.extraInfo, "field 'extraInfo'");
    view = finder.findRequiredView(source, R.id.division1, "field 'division1'");
    target.division1 = finder.castView(view, R.id.division1, "field 'division1'");
    view = finder.findRequiredView(source, R.id.liupai, "field 'liupai'");
    target.liupai = finder.castView(view, R.id.liupai, "field 'liupai'");
    view = finder.findRequiredView(source, R.id.frequency, "field 'frequency'");
    target.frequency = finder.castView(view, R.id.frequency, "field 'frequency'");
    view = finder.findRequiredView(source, R.id.baseInfo, "field 'baseInfo'");
    target.baseInfo = finder.castView(view, R.id.baseInfo, "field 'baseInfo'");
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
    view = finder.findRequiredView(source, R.id.BMI, "field 'BMI'");
    target.BMI = finder.castView(view, R.id.BMI, "field 'BMI'");
    view = finder.findRequiredView(source, R.id.bodyInfo, "field 'bodyInfo'");
    target.bodyInfo = finder.castView(view, R.id.bodyInfo, "field 'bodyInfo'");
    // The description names both the field and the click method, because this one view serves
    // both, so a missing-id error covers both uses.
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'submitEvaluation'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // The listener goes on the looked-up view, which is the same object just stored in target.ok.
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Uses the final target captured by bind, so a click after unbind still reaches the
          // activity even though its ok field is null.
          target.submitEvaluation(
        );
        }
      });
  }

  /**
   * Nulls the same fields bind assigned. The click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.age = null;
    target.bloodType = null;
    target.birthday = null;
    target.location = null;
    target.exerciseTime = null;
    target.extraInfo = null;
    target.division1 = null;
    target.liupai = null;
    target.frequency = null;
    target.baseInfo = null;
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
    target.ok = null;
  }
}
