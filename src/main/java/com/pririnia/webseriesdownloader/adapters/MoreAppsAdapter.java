/*
 * Holds one entry's app name, package and logo string. The values are set once in the constructor
 * and read back through getters, with no setters.
 */
package com.pririnia.webseriesdownloader.adapters;

public class MoreAppsAdapter {

    private String appName, appPackage, appLogo;

    public MoreAppsAdapter(String appName, String appPackage, String appLogo) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.appLogo = appLogo;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
