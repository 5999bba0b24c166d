/*
 * Mutable holder of six string fields that describe one app entry. Each getter and setter reads or
 * writes its field directly, with no validation or null check. The fields are public, so callers
 * can also bypass the accessors.
 */
package com.telnoza.blackboard.screen_casting.models;

public class MoreAppsModel {
    public String appname;
    public String app_icon_url;
    public String app_short_url;
    public String app_desc;
    public String app_feature_graphic;
    public String package_name;

    /**
     * Arguments come in the order name, description, package name, short URL, icon URL, feature
     * graphic, which differs from the field declaration order. All six are Strings, so a swapped
     * pair still compiles and only shows up as wrong data.
     */
    public MoreAppsModel(String appname, String app_desc, String package_name, String app_short_url, String app_icon_url, String app_feature_graphic) {
        this.appname = appname;
        this.app_desc = app_desc;
        this.package_name = package_name;
        this.app_short_url = app_short_url;
        this.app_icon_url = app_icon_url;
        this.app_feature_graphic = app_feature_graphic;
    }

    public String getAppname() {
        return this.appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getApp_desc() {
        return this.app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public String getPackage_name() {
        return this.package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_short_url() {
        return this.app_short_url;
    }

    public void setApp_short_url(String app_short_url) {
        this.app_short_url = app_short_url;
    }

    public String getApp_icon_url() {
        return this.app_icon_url;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public String getApp_feature_graphic() {
        return this.app_feature_graphic;
    }

    public void setApp_feature_graphic(String app_feature_graphic) {
        this.app_feature_graphic = app_feature_graphic;
    }
}
