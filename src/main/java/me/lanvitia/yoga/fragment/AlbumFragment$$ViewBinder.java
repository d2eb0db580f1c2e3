/*
 * Connects AlbumFragment's three bound views and its row click handler to the inflated layout, and
 * clears those references on unbind. findRequiredView looks each id up in source, and its text
 * names the field for the error raised when the id is missing.
 */
package me.lanvitia.yoga.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

public class AlbumFragment$$ViewBinder<T extends AlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the noteList field and the click listener attached to it.
    view = finder.findRequiredView(source, R.id.noteList, "field 'noteList' and method 'onItemClick'");
    target.noteList = finder.castView(view, R.id.noteList, "field 'noteList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
) {
          // Only the clicked row's position reaches onItemClick.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    // The id is spelled emtpy in the layout while the field is empty.
    view = finder.findRequiredView(source, R.id.emtpy, "field 'empty'");
    target.empty = finder.castView(view, R.id.emtpy, "field 'empty'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView, so the fragment drops references to
   * destroyed views.
   */
  @Override public void unbind(T target) {
    target.noteList = null;
    target.section = null;
    target.empty = null;
  }
}
