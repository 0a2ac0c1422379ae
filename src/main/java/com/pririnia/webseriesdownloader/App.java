/*
 * Stores the server base address in GetData's static URL field when the application process
 * starts, before any activity is created.
 */
package com.pririnia.webseriesdownloader;

import android.app.Application;

import com.pririnia.webseriesdownloader.firebaseandadsutils.GetData;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        /* URL FORMAT: https://{your-domain-name}/{your-folder-name/} */
        GetData.URL = "http://webseries-server.example/webseries/";
    }


}
