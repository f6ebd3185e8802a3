/*
 * Static helpers for an Android app: screen unit conversion, activity, window and keyboard state,
 * asset and JSON reading, clipboard copy, package info and decimal arithmetic on strings. Most
 * arithmetic helpers strip grouping commas through FiltrationNumber, compute with BigDecimal and
 * format with a grouped two-decimal pattern, so a result such as "1,002.50" can be passed back
 * into them. getDistrictResult, showLoadingDialog and dismissLoadingDialog share the static
 * alertDialog field: a search shows the dialog, and its listener dismisses it after handing
 * results to the caller's callback. The city and bank helpers open and parse a whole JSON asset on
 * each call, and nothing is cached between calls.
 */
package com.example.zzproduct.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.CityInfo;
import com.example.zzproduct.data.module.CityInfoIds;
import com.example.zzproduct.data.module.LinkageInfo;
import com.google.gson.Gson;
import com.mobile.mobilehardware.uniqueid.PhoneIdHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

import lombok.Getter;
import lombok.Setter;

public class AppUtil {

    /**
     * 裁剪不为空的imei
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE the method returns "" at once and shows no message. The toast
        // below is reached only when permission is granted but PhoneIdHelper yields a null or
        // blank value.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            String uniqueID = PhoneIdHelper.getUniqueID();
            if (!StringUtil.isBlank(uniqueID)) {
                return uniqueID;
            } else {
                TShow.showShort("无读取手机状态的权限,可能会影响您的推送功能");
                return "";
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2Px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, hence 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断activity是否为空、正在结束或已销毁
     * @param currentActivity
     * @return
     */
    public static boolean isDestroy(Activity currentActivity){
        // && binds tighter than ||, so this reads: null, or finishing, or (API 17 or later and
        // destroyed). isDestroyed() exists only from API 17, so on older devices only null and
        // finishing are checked.
        return currentActivity == null || currentActivity.isFinishing() || Build.VERSION.SDK_INT >= 17 && currentActivity.isDestroyed();
    }

    //获取assets中.json文件的存储内容
    public static String getOriginalFundData(Context context, String fundName) {
        // fundName is a path relative to the assets folder. The result is null when the asset
        // cannot be opened or is empty.
        try {
            InputStream ins = context.getAssets().open(fundName);
            String ret = convertStreamToString(ins);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the entire stream into one UTF-8 string and closes it. An empty stream gives null.
     */
    private static String convertStreamToString(InputStream inputStream) {
        String string = null;
        try {
            // The \A delimiter matches only at the start of input, so the scanner sees a single
            // token spanning the whole stream and next() returns all of it.
            java.util.Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            string = s.hasNext() ? s.next() : null;
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 0.0 全透明 ~1.0 不透明
     * @param context
     */
    public static void backgroundAlpha(float bgAlpha, Activity context) {
        // The alpha applies to the whole activity window, not to a single view.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Edits to lp change nothing on screen until they are pushed back with setAttributes.
        context.getWindow().setAttributes(lp);
    }

    /**
     * Returns true when every element of listB has a hash code that also occurs among listA's
     * elements. Membership is decided by hashCode alone, and order and duplicates are ignored. For
     * example, listA [a, b] and listB [b, b] gives true. An empty listB gives true, and a null
     * element throws NullPointerException.
     */
    public static <T> boolean isList(List<T> listA, List<T> listB) {
        Set<Integer> setA = new HashSet<>();
        for (T t : listA) {
            setA.add(t.hashCode());
        }
        for (T t : listB) {
            if (!setA.contains(t.hashCode()))
                return false;
        }
        return true;
    }


    /**
     * Returns the resolved color value, not a resource id. API 23 and later use the theme-aware
     * getColor(int, Theme) overload, and older versions use the single-argument form.
     */
    public static int getColorId(Context context, int resoreId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        return Build.VERSION.SDK_INT >= 23? resources.getColor(resoreId, theme): resources.getColor(resoreId);
    }


    /**
     * Receives the sub-district list built in getDistrictResult. The list may be empty but is
     * never null.
     */
    public interface DistrictResultCallback {
        void setLinkInfos(ArrayList<LinkageInfo> linkInfos);
    }

    /**
     * 获取下级区域
     *
     * @param context
     * @param keywords
     * @param level    区域等级
     * @param callback
     */
    public static void getDistrictResult(Context context, String keywords, int level, DistrictResultCallback callback) {
        // context must be able to host a dialog, such as an Activity. The dialog stays up until
        // the search listener below calls dismissLoadingDialog.
        AppUtil.showLoadingDialog(context);
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        //keywordsLevel 可传入中国、省/直辖市、市、区/县或者街道名称(如北京市)，sdk内部会自动解析成城市名称和区县名称。
        districtSearchQuery.setKeywords(keywords);
        //是否加载district中的polyline坐标,默认不加载。
        districtSearchQuery.setShowBoundary(false);
        // Query and listener must both be set before searchDistrictAsyn() runs at the end. Results
        // arrive later through onDistrictSearched.
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // Only the first matched district is used, and each of its non-null sub-districts
                // becomes one LinkageInfo tagged with the caller's level. A null or empty result
                // still yields an empty list, which is passed to the callback.
                ArrayList<LinkageInfo> linkInfos = new ArrayList<>();
                if (districtResult != null && districtResult.getDistrict() != null && districtResult.getDistrict().size() > 0) {
                    DistrictItem districtItem = districtResult.getDistrict().get(0);
                    if (districtItem != null) {
                        for (DistrictItem districtItemNe : districtItem.getSubDistrict()) {
                            if (districtItemNe == null) {
                                continue;
                            }
                            LinkageInfo linkageInfo = new LinkageInfo();
                            linkageInfo.setName(districtItemNe.getName());
                            linkageInfo.setLevel(level);
                            // The id is set only from a non-blank adcode, and coordinates only
                            // when a center point exists. Otherwise these fields keep
                            // LinkageInfo's defaults.
                            if (!StringUtil.isBlank(districtItemNe.getAdcode()))
                                linkageInfo.setId(districtItemNe.getAdcode());
                            if (districtItemNe.getCenter() != null) {
                                linkageInfo.setLatitude(districtItemNe.getCenter().getLatitude());
                                linkageInfo.setLongitude(districtItemNe.getCenter().getLongitude());
                            }
                            linkInfos.add(linkageInfo);
                        }
                    }
                }
                // Serializing the list only feeds the debug log. A failure there is caught so the
                // callback below still runs.
                try {
                    Log.d("DistrictResult", new Gson().toJson(linkInfos));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback runs first; dismissLoadingDialog then waits a second before closing
                // the dialog.
                callback.setLinkInfos(linkInfos);
                AppUtil.dismissLoadingDialog();
            }
        });
        districtSearch.searchDistrictAsyn();
    }

    /**
     * 隐藏软键盘
     *
     * @param ctx
     */
    public static void hideSoftInput(Context ctx) {
        // ctx is cast to Activity, so a non-Activity Context throws ClassCastException. The decor
        // view supplies the token of the whole window.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) ctx).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 展示输入键盘
     *
     * @param ctx
     */
    public static void showInputKeyboard(Context ctx) {
        // Same Activity cast as hideSoftInput. The request targets the window's decor view.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(((Activity)ctx).getWindow().getDecorView(), 0);
        }
    }

    /**
     * Shared by showLoadingDialog and dismissLoadingDialog. Each show replaces the reference, so
     * an earlier dialog that is still open can no longer be reached through this field.
     */
    public static AlertDialog alertDialog;//自定义loading Dialog

    /**
     * 自定义loading Dialog
     */
    public static void showLoadingDialog(Context context) {
        //返回键则退出
        alertDialog = null;
        alertDialog = new AlertDialog.Builder(context).create();
        // A ColorDrawable built with no color is fully transparent, so only the custom loading
        // layout is visible instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Not cancelable, so Back and outside touches do not cancel it by default. The key
        // listener below still dismisses it on the Back and Search keys and consumes those events.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        // The layout is set after show() because AlertDialog installs its own content while being
        // created at show time, which would replace a view set earlier.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭自定义loading Dialog
     *
     */
    public static void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden. Otherwise a new thread
        // sleeps 1000 ms, ignoring interruption, then dismisses whatever dialog alertDialog refers
        // to at that moment. The dialog thus stays visible about a second after this call.
        if (AppUtil.alertDialog != null && AppUtil.alertDialog.isShowing()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    alertDialog.dismiss();
                }
            }.start();

        }
    }

    /**
     * 将数字按千分位格式化
     *
     * @param str 数字
     */
    public static String fmtMicrometer(String str) {
        // The pattern depends on the digits after the first '.': none keeps a trailing separator,
        // any other count gives two decimals, and no '.' or a leading one gives whole numbers.
        // Examples: "1234567" gives "1,234,567", "1234." gives "1,234.", "1234.5" gives "1,234.50"
        // and ".5" gives "0". Unparsable text formats as 0, a null str throws, and separators
        // follow the default locale.
        DecimalFormat df = null;
        if (str.indexOf(".") > 0) {
            if (str.length() - str.indexOf(".") - 1 == 0) {
                df = new DecimalFormat("###,##0.");
            } else if (str.length() - str.indexOf(".") - 1 == 1) {
                df = new DecimalFormat("###,##0.00");
            } else {
                df = new DecimalFormat("###,##0.00");
            }
        } else {
            df = new DecimalFormat("###,##0");
        }
        double number = 0.0;
        try {
            number = Double.parseDouble(str);
        } catch (Exception e) {
            number = 0.0;
        }
        return df.format(number);
    }

    /**
     * 字符串 相加
     *
     * @param data1
     * @param data2
     * @return
     */
    public static String doubleAdd(String data1, String data2) {
        // Commas are stripped from both inputs, and the exact sum is converted to double, then
        // formatted with HALF_EVEN rounding to two places. For example, "1,000.5" plus "2" gives
        // "1,002.50". Non-numeric text throws NumberFormatException.
        Double doubleResult = new BigDecimal(FiltrationNumber(data1)).add(new BigDecimal(FiltrationNumber(data2))).doubleValue();
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(doubleResult);
    }

    /**
     * 相乘 保留两位小数 且格式化
     *
     * @param data1
     * @param data2
     * @return
     */
    public static String doubleMult(String data1, String data2) {
        // ROUND_UP rounds away from zero at the second decimal before formatting. So "1.234" times
        // "2" = 2.468 becomes "2.47", and "-1.231" times "1" becomes "-1.24".
        Double doubleResult = new BigDecimal(FiltrationNumber(data1)).multiply(new BigDecimal(FiltrationNumber(data2))).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(doubleResult);
    }

    /**
     * 双精度相乘
     *
     * @param data1
     * @param data2
     * @return
     */
    public static String doubleMult2(String data1, String data2) {
        // Same rounding as doubleMult, but the result is ungrouped with trailing zeros dropped,
        // and toPlainString avoids exponent form. For example, "5" times "10" is 50.00, stripped
        // to 5E+1, printed as "50"; "2.5" times "2" gives "5".
        return new BigDecimal(FiltrationNumber(data1)).multiply(new BigDecimal(FiltrationNumber(data2))).setScale(2, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Always shows grouping and exactly two decimals with HALF_EVEN rounding. For example, 1234.5
     * gives "1,234.50".
     */
    public static String doubleFormal(double data1) {
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(data1);
    }

    /**
     * 格式化小数
     *
     * @param num 字符串
     * @return 格式化后的字符串
     */
    public static String doubleToString(double num) {
        // Uses the default locale's format without grouping, at most two decimals and no forced
        // zeros. For example, 3.14159 gives "3.14", 1234.5 gives "1234.5" and 2.0 gives "2".
        NumberFormat formater = null;
        formater = NumberFormat.getInstance();
        formater.setGroupingUsed(false);
        formater.setMaximumFractionDigits(2);
        String result = formater.format(num);
        return result;
    }

    /**
     * 相乘，结果取整
     *
     * @param data1
     * @param data2
     * @return
     */
    public static String intMult(String data1, String data2) {
        // Inputs are parsed without comma stripping, so "1,000" throws. intValue() drops the
        // fraction toward zero, so "2.5" times "3" = 7.5 gives "7".
        Integer result = new BigDecimal(data1).multiply(new BigDecimal(data2)).intValue();
        return result.toString();
    }

    /**
     * 相除
     *
     * @param data1
     * @param data2
     * @return 两位小数点
     */
    public static String intDivide(String data1, String data2) {
        // The quotient is rounded to two places with HALF_EVEN, then formatted without grouping.
        // For example, "10" / "3" gives "3.33" and "1" / "8" = 0.125 gives "0.12". A zero divisor
        // throws ArithmeticException.
        BigDecimal result = new BigDecimal(data1).divide(new BigDecimal(data2), 2, BigDecimal.ROUND_HALF_EVEN);
        String rstr = new DecimalFormat("#####0.00").format(result);
        return rstr;
    }

    public static String doubleMult(double data1, double data2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 enters as exactly 0.1 rather
        // than its binary expansion. For example, 0.1 times 3 gives "0.30".
        Double doubleResult = BigDecimal.valueOf(data1).multiply(BigDecimal.valueOf(data2)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(doubleResult);
    }

    /**
     * @param data1
     * @param data2 相减
     * @return
     */
    public static String doubleSub(String data1, String data2) {
        BigDecimal data1_bd = new BigDecimal(FiltrationNumber(data1));
        BigDecimal data2_bd = new BigDecimal(FiltrationNumber(data2));
        // ROUND_DOWN truncates toward zero at two decimals. So "5" minus "1.239" = 3.761 gives
        // "3.76", and "1" minus "1.239" = -0.239 gives "-0.23".
        Double doubleResult = data1_bd.subtract(data2_bd).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(doubleResult);
    }

    public static String doubleSub(double data1, double data2) {
        BigDecimal data1_bd = BigDecimal.valueOf(data1);
        BigDecimal data2_bd = BigDecimal.valueOf(data2);
        // Same truncation as the String overload, with inputs taken through Double.toString.
        Double doubleResult = data1_bd.subtract(data2_bd).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(doubleResult);
    }

    /**
     * 两个字符串数字进行比较
     *
     * @param str1
     * @param str2
     * @return flag true的意思是 str1 大于str2
     */
    public static boolean doubleCompareTo(String str1, String str2) {
        boolean flag = false;
        BigDecimal data1_bd = new BigDecimal(str1);
        BigDecimal data2_bd = new BigDecimal(str2);
        // compareTo ignores scale, so "1.0" against "1.00" counts as equal and gives false. Only a
        // strictly greater str1 gives true, and inputs are not comma-stripped.
        int result = data1_bd.compareTo(data2_bd);
        if (result == 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * @param str
     * @return 过滤字符串 0,00还是数值
     */
    public static String FiltrationNumber(String str) {
        StringBuffer sBuffer = new StringBuffer();
        // Splitting on the empty pattern yields one-character strings. Every "," is dropped and
        // the rest kept in order, so "1,234.5" becomes "1234.5". A null str throws.
        String[] mValuePartString = str.split("");
        for (int i = 0; i < mValuePartString.length; i++) {
            if (!mValuePartString[i].equals(",")) {
                sBuffer.append(mValuePartString[i]);
            }
        }

        return sBuffer.toString();
    }

    /**
     * 根据dp 转换成px
     * @param context
     * @param dipValue
     * @return
     */
    private static int dip2px(Context context, float dipValue) {
        // Same rounding as dp2Px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * 产品公式
     *
     * @param resultStr
     * @return
     */
    public static String formula(String resultStr, List<String> outSideNo) {
        // A single value is returned as is. With the "{0}*{1}" pattern, the first two values are
        // multiplied through doubleMult, and an empty list throws on reading index 0. A null
        // resultStr throws NullPointerException at the switch.
        String result = null;
        if (outSideNo.size() == 1) {
            result = outSideNo.get(0);
        } else {
            switch (resultStr) {
                case "{0}*{1}":
                    result = AppUtil.doubleMult(outSideNo.get(0), outSideNo.get(1));
                    break;
                case "{0}+{1}":
                    result = null;
                    break;
                default:
                    result = null;
                    break;
            }
        }
        return result;
    }

    //复制微信号
    public static void copyWebchat(Context context, String copyText) {
        // Puts copyText on the system clipboard as plain text under the label "label", with no
        // confirmation shown.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = new ClipData("label", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(copyText));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

    }

    //复制
    public static void copyString(Context context, String copyText) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = new ClipData("label", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(copyText));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Same clip as copyWebchat, followed by a short toast.
        TShow.showShort("复制成功");
    }

    /**
     * Returns every city name from each top-level entry's "sysArea" array, each with a
     * one-character sort key, followed by one fixed entry with key "C". Any exception stops
     * parsing and returns the cities collected so far, without the fixed entry.
     */
    public static ArrayList<CityInfo> getCityData(Context context) {
        ArrayList<CityInfo> cityStrings = new ArrayList<>();
        CharacterParser characterParser = new CharacterParser();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // Lines are joined without separators, which is harmless for JSON since line breaks
            // there are only whitespace.
            inputReader = new InputStreamReader(context.getAssets().open("city_json"), "UTF-8");
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            for (String line = null; (line = bufReader.readLine()) != null; ) {
                builder.append(line);
            }
            bufReader.close();
            inputReader.close();
            JSONArray dataArray = new JSONArray(builder.toString());

            for (int i = 0; i < dataArray.length(); i++) {
                org.json.JSONObject dataObj = dataArray.optJSONObject(i);
                if (dataObj.optJSONArray("sysArea") != null && dataObj.optJSONArray("sysArea").length() > 0) {
                    for (int j = 0; j < dataObj.optJSONArray("sysArea").length(); j++) {
                        org.json.JSONObject cityObj = dataObj.optJSONArray("sysArea").optJSONObject(j);
                        String cityName = cityObj.optString("name");

                        CityInfo cityInfo = new CityInfo(cityName, "");

                        // The key is the upper-cased first character of the string getSelling
                        // returns for the name, and anything outside A to Z becomes "#". An empty
                        // returned string throws at substring and ends the whole parse.
                        String pinyin = characterParser.getSelling(cityName);
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        if (sortString.matches("[A-Z]")) {
                            cityInfo.setNameSort(sortString.toUpperCase());
                        } else {
                            cityInfo.setNameSort("#");
                        }

                        cityStrings.add(cityInfo);

                    }

                }

            }

            // Added after all asset entries, and only when parsing completed without an exception.
            CityInfo cityInfo = new CityInfo("重庆市", "C");
            cityStrings.add(cityInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return cityStrings;

    }

    /**
     * 获取城市ID
     * @param context
     * @param cityId
     * @return
     */
    public static CityInfoIds getCityIds(Context context, String cityId){
        // Walks the same city_json layout as getCityData, comparing cityId with the id of each
        // inner entry. Every comparison is logged, and a match also logs that entry's id and
        // parentId with the enclosing entry's id.
        CityInfoIds cityInfo = null;
        InputStreamReader inputReader =null;
        BufferedReader bufReader=null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open("city_json"), "UTF-8");
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            for(String line=null;(line = bufReader.readLine()) != null;) {
                builder.append(line);
            }
            bufReader.close();
            inputReader.close();
            JSONArray dataArray = new JSONArray(builder.toString());

            for (int i = 0; i < dataArray.length(); i++) {
                org.json.JSONObject dataObj = dataArray.optJSONObject(i);

                if (dataObj.optJSONArray("sysArea") != null && dataObj.optJSONArray("sysArea").length() > 0) {
                    for (int j = 0; j < dataObj.optJSONArray("sysArea").length(); j++) {
                        org.json.JSONObject cityObj = dataObj.optJSONArray("sysArea").optJSONObject(j);
                        String regionsId = cityObj.optString("id");
                        String parentId = cityObj.optString("parentId");
                        String outterIds = dataObj.optString("id");
                        Log.e("city",cityId+"..."+regionsId);
                        if (cityId.equals(regionsId)) {
                            Log.d("TAG", regionsId+"...."+parentId+"...."+outterIds);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityInfo;
    }

    /**
     * 塞入银行卡名使用的银行代码 获取银行icon
     * @param context
     * @param bankNum
     * @return
     */
    public static String getBankIcon(Context context, String bankNum) {
        // The generic icon name is kept when the asset is missing or unreadable, or has no key
        // equal to bankNum. getString throws for an absent key, and the catch leaves this default.
        String icon = "bank_universal_icon";
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open("bank_json"), "UTF-8");
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            for (String line = null; (line = bufReader.readLine()) != null; ) {
                builder.append(line);
            }
            bufReader.close();
            inputReader.close();
            // The asset is one JSON object whose keys are bank codes and whose values are icon
            // name strings.
            JSONObject dataObj = new JSONObject(builder.toString());
            icon = dataObj.getString(bankNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing AppUtil instance. The Lombok
     * annotations give each of its three string fields a getter and setter.
     */
    public class AttrsBean {
        @Setter
        @Getter
        private String attrName;
        @Setter
        @Getter
        private String attrUnitName;

        /**
         * Beans are equal when attrName, attrUnitName and attrVal are each both null or equal.
         * canEqual is checked from the other side, so a subclass overriding it can refuse equality
         * and keep equals symmetric.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof AttrsBean)) return false;
            final AttrsBean other = (AttrsBean) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$attrName = this.getAttrName();
            final Object other$attrName = other.getAttrName();
            if (this$attrName == null ? other$attrName != null : !this$attrName.equals(other$attrName)) return false;
            final Object this$attrUnitName = this.getAttrUnitName();
            final Object other$attrUnitName = other.getAttrUnitName();
            if (this$attrUnitName == null ? other$attrUnitName != null : !this$attrUnitName.equals(other$attrUnitName))
                return false;
            final Object this$attrVal = this.getAttrVal();
            final Object other$attrVal = other.getAttrVal();
            if (this$attrVal == null ? other$attrVal != null : !this$attrVal.equals(other$attrVal)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof AttrsBean;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, so equal beans hash alike. Each step
            // multiplies by 59 and adds the field's hash, or 43 for null. For example, all-null
            // fields give ((1*59+43)*59+43)*59+43 = 357642.
            final int PRIME = 59;
            int result = 1;
            final Object $attrName = this.getAttrName();
            result = result * PRIME + ($attrName == null ? 43 : $attrName.hashCode());
            final Object $attrUnitName = this.getAttrUnitName();
            result = result * PRIME + ($attrUnitName == null ? 43 : $attrUnitName.hashCode());
            final Object $attrVal = this.getAttrVal();
            result = result * PRIME + ($attrVal == null ? 43 : $attrVal.hashCode());
            return result;
        }

        /**
         * Declared after the methods, yet still part of equals, hashCode and toString.
         */
        @Setter
        @Getter
        private String attrVal;

        @Override
        public String toString() {
            return "AppUtil.AttrsBean(attrName=" + this.getAttrName() + ", attrUnitName=" + this.getAttrUnitName() + ", attrVal=" + this.getAttrVal() + ")";
        }
    }

    /**
     * 获取app版本
     *
     * @param context
     * @return
     */
    public static String getAppVersionCode(Context context) {
        // Returns the package's versionName string, not the numeric version code. The result is ""
        // if the lookup throws.
        String versionCode = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            versionCode = pi.versionName;

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    /**
     * 比较版本
     *
     * @param version1
     * @param version2 为空时返回1
     * @return 大于0表示version1较大，小于0表示version2较大
     */
    public static int compareVersion(String version1, String version2) {
        // An empty or null version2 returns 1 before any parsing, while a null version1 throws at
        // split.
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        // The -1 limit keeps trailing empty parts, so "1.2." splits into "1", "2", "". Empty parts
        // count as 0, and non-numeric parts throw NumberFormatException.
        String[] vals1 = version1.split("\\.", -1);
        String[] vals2 = version2.split("\\.", -1);
        int vals1Length = vals1.length;
        int vals2Length = vals2.length;
        int minLenght = Math.min(vals1Length, vals2Length);
        for (int ii = 0; ii < minLenght; ii++) {
            int va, va2;
            if ("".equals(vals1[ii])) {
                va = 0;
            } else {
                va = Integer.parseInt(vals1[ii]);
            }
            if ("".equals(vals2[ii])) {
                va2 = 0;
            } else {
                va2 = Integer.parseInt(vals2[ii]);
            }
            // The first differing part decides and returns the numeric difference. For example,
            // "1.2.10" against "1.2.9" returns 1.
            if (va != va2) {
                return va - va2;
            }
        }
        // When all shared parts match, the longer string counts as larger. So "1.2" against
        // "1.2.0" returns -1, even though the extra part is zero.
        return vals1Length - vals2Length;
    }

    /**
     * get the app name
     *
     * @param context
     * @return
     */
    public static synchronized String getAppName(Context context) {
        // synchronized here locks on the AppUtil class.
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is not a string resource, and getString then throws.
            // The catch turns that and any lookup failure into a null result.
            int labelRes = pi.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
