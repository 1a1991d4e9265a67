package com.obnetra.open.sdk.media;

/**
 * 分享内容基类
 */
public abstract class BaseMMData {
}
