/*
 * Attaches RecordFragment's four bound views from the source layout and routes two events to the
 * fragment. A tap on the journal list calls onItemClick with the row position, and a tap on the
 * floating button calls toTakeNoteActivity. The button's handler is ButterKnife's
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. unbind nulls all
 * four fields, so the fragment must not use them after that.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.lanvitia.yoga.R;

public class RecordFragment$$ViewBinder<T extends me.lanvitia.yoga.fragment.RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emtpy, "field 'empty'");
    target.empty = finder.castView(view, R.id.emtpy, "field 'empty'");
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onItemClick'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only position p2 is forwarded; the fragment reads its journal from mJournals.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'toTakeNoteActivity'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toTakeNoteActivity();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.empty = null;
    target.list = null;
    target.section = null;
    target.fab = null;
  }
}
