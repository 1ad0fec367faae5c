// A small stand-in for MPAndroidChart's Highlight, written for this project.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
