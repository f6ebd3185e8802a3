package com.example.zzproduct.data.sent;

/**
 *  注册成功的实体类
 */
public class RegisterSuccess {
}
