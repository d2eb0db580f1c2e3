/*
 * Base for the app's services, giving each a log tag made from its simple class name.
 */
package me.lanvitia.yoga.service;

import android.app.Service;

public abstract class BaseService extends Service {

    protected final String TAG = getClass().getSimpleName();
}
