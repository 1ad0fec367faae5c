package com.ixvivia.northsalt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * State badge of a list row: a text on a coloured background, both set by the adapter.
 */
public class StateImageView extends TextView {

    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
