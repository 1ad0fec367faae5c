/*
 * Displays one drawable resource with a title, both taken from the launching Intent's extras under
 * TITLE_KEY and DRAWABLE_ID_KEY.
 */
package com.ixvivia.northsalt.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;

public class ImageShowActivity extends BaseActivity {
    public static final String TITLE_KEY = "title_key";
    public static final String DRAWABLE_ID_KEY = "drawable_id_key";
    private String titile;
    private int drawbleId;

    private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        init();
    }

    private void init() {
        imageView = (ImageView) findViewById(R.id.imageview);
        Intent intent = getIntent();
        titile = intent.getStringExtra(TITLE_KEY);
        // Callers must pass DRAWABLE_ID_KEY; with the -1 default, getDrawable throws
        // Resources.NotFoundException.
        drawbleId = intent.getIntExtra(DRAWABLE_ID_KEY, -1);
        setTitle(titile);

        Drawable drawable = getResources().getDrawable(drawbleId);
        imageView.setImageDrawable(drawable);
    }
}
