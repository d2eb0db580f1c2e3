// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

/**
 * Called on the main thread when the work is done; e is null on success.
 */
public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
