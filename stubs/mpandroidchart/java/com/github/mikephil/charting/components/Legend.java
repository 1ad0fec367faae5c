// A small stand-in for MPAndroidChart's Legend, written for this project.
package com.github.mikephil.charting.components;

public class Legend {
    /** The stand-in charts draw no legend, so there is nothing to switch. */
    public void setEnabled(boolean enabled) { }
}
