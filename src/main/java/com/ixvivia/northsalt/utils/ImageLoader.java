package com.ixvivia.northsalt.utils;

import android.widget.ImageView;

import org.xutils.x;

public class ImageLoader {

    /**
     * Shows a local image file.
     */
    public static void bind(ImageView imageView, String path) {
        x.image().bind(imageView, path);
    }

    /**
     * Shows a server image; the names the server sends are full http URLs.
     */
    public static void bindByName(ImageView imageView, String name) {
        x.image().bind(imageView, name);
    }
}
