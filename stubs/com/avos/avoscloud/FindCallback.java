// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

import java.util.List;

/**
 * Called on the main thread when the work is done; e is null on success.
 */
public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
