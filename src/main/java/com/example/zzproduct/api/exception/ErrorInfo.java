/*
 * Turns a request failure into one message for the user. Network errors use the helper's text,
 * JSON parse errors a fixed text, and other errors their own message with any server "msg" field
 * pulled out. An empty result falls back to a generic retry prompt.
 */
package com.example.zzproduct.api.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请求出错时的信息：把 Throwable 转成给用户看的提示语
 */
public class ErrorInfo {

    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        String msg = ExceptionHelper.handleNetworkException(throwable);
        if (msg == null) {
            if (throwable instanceof JsonParseException) {
                msg = "数据解析失败";
            } else if (throwable != null) {
                msg = throwable.getMessage();
                // 服务器的错误应答（HTTP 4xx/5xx，带 {code, msg}）：给用户看其中的 msg
                Matcher serverMsg = Pattern.compile("\"msg\":\"([^\"]+)\"").matcher(String.valueOf(msg));
                if (serverMsg.find()) {
                    msg = serverMsg.group(1);
                }
            }
        }
        this.errorMsg = TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
