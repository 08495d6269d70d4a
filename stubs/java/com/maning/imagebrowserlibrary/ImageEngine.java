package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the image browser library (not served): loads one picture into a page.
 */
public interface ImageEngine {
    void loadImage(Context context, String path, ImageView imageView, View progressView, View failView);
}
