/*
 * Serializable holder for timestamp, request id, code, status and message; both strings start as
 * empty, not null.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseModel implements Serializable {
    private Object timestamp;
    /**
     * 消息Id
     */
    private String requestId = "";
    private int code;
    /**
     * 状态
     */
    private int status;
    /**
     * 消息内容
     */
    private String message = "";

    /**
     * Static, so usable without a BaseModel instance.
     */
    @Data
    public static class ErrorMessage {
        private Integer code;
        private Object message;
    }
}
