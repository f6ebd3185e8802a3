// Stand-in for the Alipay SDK's PayTask (served 15.8.12 needs org.apache.http, absent on SDK 35;
// and no Alipay app or server is here): written from this app's calls. A billing stand-in:
// payV2 answers unpaid (resultStatus "6001", cancelled) unless a test's own call has set
// a paid answer for the next payment with setNextPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean nextPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the next payV2 call (one call) answers paid ("9000") when true. */
    public static void setNextPaidForTest(boolean paid) {
        nextPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            JSONObject response = new JSONObject();
            try {
                response.put("code", "10000");
                response.put("msg", "Success");
                JSONObject biz = bizContent(orderInfo);
                if (biz != null) {
                    response.put("out_trade_no", biz.optString("out_trade_no"));
                    response.put("total_amount", biz.optString("total_amount"));
                }
                result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            } catch (Exception e) {
                result.put("result", "");
            }
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /** The biz_content of an order string "k=v&biz_content={...}&...", or null. */
    private static JSONObject bizContent(String orderInfo) {
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("biz_content")) {
                try {
                    return new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
