/*
 * Annotated Glide module for the app; its only change is turning off manifest module parsing.
 */
package com.example.zzproduct.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块：由它生成 GlideApp / GlideRequest
 */
@GlideModule
public final class ZzAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for older Glide modules, so only annotated
        // modules apply.
        return false;
    }
}
