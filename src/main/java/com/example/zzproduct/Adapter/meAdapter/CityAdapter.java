/*
 * Sorts the given city list in place by the first letter of nameSort. It then maps each letter to
 * the first row of its group, for jumping to a section. Rows are built in code as a letter header
 * above a 44dp name line. getView shows the header only on the row the map names as first of its
 * letter.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.data.module.CityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 城市列表：按首字母（nameSort）排好，每组第一行上显示字母；getCityMap 为字母 → 该组第一行
 */
public class CityAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<CityInfo> mList;
    private final HashMap<String, Integer> mCityMap = new HashMap<>();

    public CityAdapter(Context context, ArrayList<CityInfo> list) {
        mContext = context;
        // The passed list itself is sorted, not a copy, so the caller sees the new order.
        mList = list == null ? new ArrayList<>() : list;
        // 按字母排，"#" 在最后；同字母保持原顺序
        Collections.sort(mList, (a, b) -> sortKey(a).compareTo(sortKey(b)));
        // Only the first index per letter is stored, e.g. sorted letters A, A, B, # give {A=0,
        // B=2, #=3}.
        for (int i = 0; i < mList.size(); i++) {
            String letter = letter(mList.get(i));
            if (!mCityMap.containsKey(letter)) {
                mCityMap.put(letter, i);
            }
        }
    }

    private static String letter(CityInfo info) {
        String sort = info.getNameSort();
        // A null or empty nameSort becomes "#". Otherwise the first character is upper-cased, and
        // a character without a case, such as a digit, stays as it is.
        return sort == null || sort.isEmpty() ? "#" : sort.substring(0, 1).toUpperCase();
    }

    private static String sortKey(CityInfo info) {
        String letter = letter(info);
        // Keys outside A-Z become "~", which compares after "Z", so all such rows sort last while
        // keeping their input order.
        return letter.matches("[A-Z]") ? letter : "~";
    }

    /**
     * Returns the live internal map, so changes by the caller affect which rows show headers.
     */
    public HashMap<String, Integer> getCityMap() {
        return mCityMap;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // Dimensions are converted from dp by hand, e.g. 15dp at density 2 gives 30 px.
            int pad = (int) (15 * density);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvLetter = new TextView(mContext);
            holder.tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.tvLetter.setTextColor(0xff999999);
            holder.tvLetter.setBackgroundColor(0xfff5f5f5);
            holder.tvLetter.setPadding(pad, (int) (4 * density), pad, (int) (4 * density));
            row.addView(holder.tvLetter, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.tvName = new TextView(mContext);
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.tvName.setTextColor(0xff333333);
            holder.tvName.setGravity(Gravity.CENTER_VERTICAL);
            holder.tvName.setPadding(pad, 0, pad, 0);
            row.addView(holder.tvName, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            // The holder rides on the row's tag so a recycled row skips building its views again.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityInfo info = mList.get(position);
        String letter = letter(info);
        Integer first = mCityMap.get(letter);
        // Unboxed comparison with the stored index. The header is hidden on every other row
        // because a recycled row may still show one.
        if (first != null && first == position) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(info.getName());
        return convertView;
    }

    /**
     * Holds the two text views of one built row.
     */
    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
