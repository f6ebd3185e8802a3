/*
 * Lists map search results and lets the user pick one. Each title is built character by character,
 * tinting any character that appears in the highlight string, and a tap returns the chosen item to
 * the caller. The hosting Activity supplies colors and inflation and is also the screen finished
 * on selection, so this adapter belongs to a screen started for a result.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SpannableStringUtil;

import java.util.List;

/**
 * 描述：地图搜索结果列表Adapater
 */

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.ViewHolder> {

    private List<MapSearch> mList;
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Set through setHightLight, which does not notify the list. Rows already bound keep their old
     * coloring until refreshData or another notify redraws them.
     */
    private String hightLight = "";

    public MapSearchAdapter(Activity context, List<MapSearch> data) {
        mContext = context;
        mList = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_map_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final MapSearch item = getItem(position);

        char[] arr = item.getTitle().toCharArray();

        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");

        // Matching is per character, not per substring. With highlight "ab" and title "cab", "c"
        // stays black while "a" and "b" turn yellow, and every repeat of a matched character is
        // tinted too.
        for (char c : arr) {
            if (this.hightLight.contains(String.valueOf(c))) {
                builder.append(String.valueOf(c)).setForegroundColor(AppUtil.getColorId(mContext, R.color.yellow_30));
            }else {
                builder.append(String.valueOf(c)).setForegroundColor(AppUtil.getColorId(mContext, R.color.black));
            }
        }

        holder.tvTitle.setText(builder.create());
        holder.tvDesc.setText(item.getDesc());
        holder.tvDistance.setText(item.getDistance());
        holder.llItem.setOnClickListener((view) -> {
            // Reusing the Activity's own intent and putting the item under "result" hands it to
            // whoever started this screen for a result. finish then closes the search screen.
            Intent result = mContext.getIntent();
            result.putExtra("result", item);
            mContext.setResult(Activity.RESULT_OK, result);
            mContext.finish();

        });


    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvDesc;

        TextView tvDistance;

        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    public void refreshData(List<MapSearch> data) {
        mList = data;
        notifyDataSetChanged();
    }

    public void addAllData(List<MapSearch> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public List<MapSearch> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public MapSearch getItem(int position) {
        return mList.get(position);
    }

    public void setHightLight(String where) {
        hightLight = where;
    }
}
