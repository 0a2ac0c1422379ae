/*
 * Stores the Context passed to its constructor in a package-visible field, nothing more.
 */
package com.pririnia.webseriesdownloader.notificationhandler;

import android.content.Context;

public class NotificationOpenedHandler {

    Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

}
