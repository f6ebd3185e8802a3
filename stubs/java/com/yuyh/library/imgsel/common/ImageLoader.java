// Stand-in for ImageSelector 2.x's ImageLoader (not served): written from this app's calls.
// The app's loader shows an image file in the picker's cells.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
