// Stand-in for AMap search's DistrictSearch (AMap's web service can't be reached here): written
// from this app's calls. Answers from the stand-in place list (stubs.amap.Places): the region the
// keywords name (blank: the country), with its next level as sub-districts; nothing when no
// region matches. The answer comes on the main thread, like the real asynchronous search.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import stubs.amap.Places;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult districtResult);
    }

    private final Context context;
    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        Places.Region region = Places.findRegion(query.getKeywords());
        if (region != null) items.add(new DistrictItem(region));
        final DistrictResult result = new DistrictResult(items);
        final OnDistrictSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onDistrictSearched(result);
        });
    }
}
