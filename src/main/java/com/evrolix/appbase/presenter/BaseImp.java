package com.evrolix.appbase.presenter;

/**
 * 数据层（model）基类，作为 {@link BasePresenter} 的 M 类型参数
 */
public class BaseImp {
}
