// Stand-in for Banner 1.4's ImageLoader (not served): written from this app's calls.
// Subclasses load a path into the ImageView that createImageView makes for each page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
