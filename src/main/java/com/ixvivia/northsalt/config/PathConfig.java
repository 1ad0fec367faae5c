/*
 * Builds a NorthSalt/cache path under external storage, fixed when the class loads.
 */
package com.ixvivia.northsalt.config;

import android.os.Environment;

public class PathConfig {
  public static String PATH_BASE = Environment.getExternalStorageDirectory()+"/NorthSalt/cache";
}
