/*
 * Read-only holder that Gson fills from the version file: a build number, change notes and the
 * apkUrl string.
 */
package com.ixvivia.northsalt.model.entity;

/**
 * Content of the server's version file.
 */
public class VersionModel {

    private int versionCode;
    private String changeLog;
    private String apkUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
