/*
 * Wires the note-editing screen's views into a TakeNotesActivity. bind finds the title field, body
 * field and submit button by id, stores each in the target's fields and routes button clicks to
 * submit(); unbind clears those fields.
 */
package me.lanvitia.yoga.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

// Generated code from Butter Knife. Do not modify!
public class TakeNotesActivity$$ViewBinder<T extends TakeNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.titleEditView, "field 'titleEditView'");
    target.titleEditView = finder.castView(view, R.id.titleEditView, "field 'titleEditView'");
    view = finder.findRequiredView(source, R.id.textEditView, "field 'textEditView'");
    target.textEditView = finder.castView(view, R.id.textEditView, "field 'textEditView'");
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    // A debouncing listener filters out rapid repeat clicks before they reach submit().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleEditView = null;
    target.textEditView = null;
    target.submitButton = null;
  }
}
