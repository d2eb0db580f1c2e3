package me.lanvitia.yoga.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Stored under the "journal" class name, the one TakeNotesActivity saves and RecordFragment
 * queries.
 */
@AVClassName("journal")
public class Journal extends AVObject {

    public String getTitle() {
        return getString("title");
    }

    public String getText() {
        return getString("text");
    }
}
