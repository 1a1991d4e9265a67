package com.lorvirex.share.domain;

/**
 * 调用方要分享的内容，原样传给监听器
 */
public class ShareContent {
}
