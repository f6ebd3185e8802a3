/*
 * Callback that receives the local path of the downloaded poster.
 */
package com.example.zzproduct.mvp.presenter;

import com.evrolix.appbase.view.widget.statusview.StatusView;

public interface GroupBuyShareView extends StatusView {
    void downLoadSharePosterSuccess(String path);
}
