/*
 * Stores the external storage root path, captured once when the class loads.
 */
package com.ixvivia.northsalt.config;

import android.os.Environment;

public class APPConfig {
    public static  String CACHE_PATH = Environment.getExternalStorageDirectory().getPath();

}
