package com.obnetra.open.sdk.model;

/**
 * 请求基类(分享, 授权)
 */
public abstract class BaseMReq {
}
