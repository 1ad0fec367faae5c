/*
 * Returns a TextView's text as a String with surrounding whitespace removed.
 */
package com.ixvivia.northsalt.utils;

import android.widget.TextView;

public class TextViewUtil {

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
