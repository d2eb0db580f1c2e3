/*
 * Shows the album screen by putting a new AlbumFragment into the R.id.content container of the
 * activity_album layout, with a title taken from resources.
 */
package me.lanvitia.yoga.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.lanvitia.yoga.R;
import me.lanvitia.yoga.fragment.AlbumFragment;

public class AlbumActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setTitle(R.string.title_activity_album);
        init();
    }

    private void init() {
        AlbumFragment fragment = new AlbumFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in the container, and the commit adds no back stack
        // entry.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }
}
