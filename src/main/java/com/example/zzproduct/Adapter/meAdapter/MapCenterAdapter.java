/*
 * Shows map locations as a single-choice list. A selected item's title is tinted yellow and its
 * marker icon shown; otherwise the title is black and the marker hidden. Tapping a row clears the
 * select flag on every item, sets it on the tapped one and redraws the list, and getSelectInfo
 * later reads the choice back. The adapter keeps the caller's list by reference, so refreshData
 * swaps it out while addAllData appends into it.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SpannableStringUtil;

import java.util.List;

/**
 * 描述：主界面地图列表Adapater
 */

public class MapCenterAdapter extends RecyclerView.Adapter<MapCenterAdapter.ViewHolder> {

    private List<MapSearch> mList;
    private Activity mContext;
    private LayoutInflater inflater;

    public MapCenterAdapter(Activity context, List<MapSearch> data) {
        mContext = context;
        mList = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_map_center, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final MapSearch item = getItem(position);

        if (item.isSelect()) {
            holder.ivLocal.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(SpannableStringUtil.getBuilder(item.getTitle())
                    .setForegroundColor(AppUtil.getColorId(mContext, R.color.yellow_30))
                    .create());
        }else {
            // INVISIBLE rather than GONE keeps the icon's space reserved in the row, so the row
            // layout does not shift when the selection moves.
            holder.ivLocal.setVisibility(View.INVISIBLE);
            holder.tvTitle.setText(SpannableStringUtil.getBuilder(item.getTitle())
                    .setForegroundColor(AppUtil.getColorId(mContext, R.color.black))
                    .create());
        }

        holder.tvDesc.setText(item.getDesc());
        holder.llItem.setOnClickListener((view) -> {

            // Clearing every flag before setting the tapped one leaves exactly one item selected
            // after a tap. A full notifyDataSetChanged is needed because the previously selected
            // row elsewhere in the list must repaint too.
            for (MapSearch mapSearch : mList) {
                mapSearch.setSelect(false);
            }

            item.setSelect(true);

            notifyDataSetChanged();
        });


    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvDesc;

        LinearLayout llItem;

        ImageView ivLocal;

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

    /**
     * Returns the first item whose flag is set, or null when nothing is selected or the list is
     * empty.
     */
    public MapSearch getSelectInfo() {

        for (MapSearch mapSearch : mList) {
            if (mapSearch.isSelect())
                return mapSearch;
        }

        return null;
    }
}
