// Stand-in for ImageSelector 2.x's ISNav (not served): written from this app's calls.
// Holds the app's ImageLoader and starts the stand-in picker screens for a result:
// ui.ISListActivity (gallery; extra "result": ArrayList<String> of paths) and
// ui.ISCameraActivity (camera; extra "result": the photo's path). Both need manifest entries.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    public static final String EXTRA_CONFIG = "config";

    private static ISNav instance;

    private ImageLoader imageLoader;

    public static synchronized ISNav getInstance() {
        if (instance == null) instance = new ISNav();
        return instance;
    }

    public void init(ImageLoader loader) {
        this.imageLoader = loader;
    }

    /** The loader the app set with init (used by the picker's cells). */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void toListActivity(Object source, ISListConfig config, int reqCode) {
        start(source, ISListActivity.class, config, reqCode);
    }

    public void toCameraActivity(Object source, ISCameraConfig config, int reqCode) {
        start(source, ISCameraActivity.class, config, reqCode);
    }

    private static void start(Object source, Class<?> screen, java.io.Serializable config, int reqCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(intent(activity, screen, config), reqCode);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(intent(fragment.getActivity(), screen, config), reqCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a support Fragment: " + source);
        }
    }

    private static Intent intent(Context context, Class<?> screen, java.io.Serializable config) {
        return new Intent(context, screen).putExtra(EXTRA_CONFIG, config);
    }
}
