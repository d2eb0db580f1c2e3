/*
 * Attaches NoteListFragment's three bound views to the widgets found in the source layout and
 * forwards list taps to the fragment. bind looks up each id, casts the view to the field's type
 * and stores it. unbind later sets the same fields back to null, so bind must run before the
 * fragment touches them and nothing may use them after unbind.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

/**
 * Fills NoteListFragment's bound views and routes list clicks to onItemClick. findRequiredView
 * throws when an id is missing and puts the description string in that error.
 */
public class NoteListFragment$$ViewBinder<T extends me.lanvitia.yoga.fragment.NoteListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noteList, "field 'noteList' and method 'onItemClick'");
    target.noteList = finder.castView(view, R.id.noteList, "field 'noteList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position p2 is passed on; the fragment looks the row up in its own
          // data list.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    view = finder.findRequiredView(source, R.id.emtpy, "field 'empty'");
    target.empty = finder.castView(view, R.id.emtpy, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.noteList = null;
    target.section = null;
    target.empty = null;
  }
}
