// Part of the ImageSelector 2.x stand-in (not served): the camera screen, written from the
// contract this app reads. It asks the device's camera app (ACTION_IMAGE_CAPTURE, thumbnail in
// the "data" extra: a full-size photo would need a FileProvider), saves the photo in the app's
// cache, crops it when the config asks, and returns RESULT_OK with extra "result" = the path.
// No camera app, or no photo: RESULT_CANCELED. Needs a manifest entry.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;

public class ISCameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private ISCameraConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISCameraConfig) getIntent().getSerializableExtra(ISNav.EXTRA_CONFIG);
        if (config == null) config = new ISCameraConfig();
        if (savedInstanceState != null) return;
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        Object photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        String path = photo instanceof Bitmap ? ImageFiles.save(this, (Bitmap) photo, "IMG_") : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (config.needCrop) {
            path = ImageFiles.crop(this, path, config.aspectX, config.aspectY, config.outputX, config.outputY);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", path));
        finish();
    }
}
