// Stand-in for AMap search's PoiSearch (AMap's web service can't be reached here): written from
// this app's calls. Answers from the stand-in place list (stubs.amap.Places): the places whose
// title, address or business area contains the keyword, those in the query's city first (only
// those, when the city has any), paged by the query's page size and page number (first page 1).
// The answer comes on the main thread with AMap's success code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import stubs.amap.Places;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        final String query;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        String keyword = query.query == null ? "" : query.query.trim();
        List<Places.Place> inCity = new ArrayList<>();
        List<Places.Place> elsewhere = new ArrayList<>();
        for (Places.Place place : Places.PLACES) {
            if (keyword.isEmpty() || place.title.contains(keyword) || place.address.contains(keyword)
                    || place.businessArea.contains(keyword)) {
                (place.inCity(query.city) ? inCity : elsewhere).add(place);
            }
        }
        List<Places.Place> matches = inCity.isEmpty() ? elsewhere : inCity;
        int size = query.pageSize > 0 ? query.pageSize : 20;
        int from = Math.max(0, query.pageNum - 1) * size;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = from; i < matches.size() && i < from + size; i++) pois.add(new PoiItem(matches.get(i)));
        final PoiResult result = new PoiResult(query, pois);
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onPoiSearched(result, CODE_SUCCESS);
        });
    }
}
