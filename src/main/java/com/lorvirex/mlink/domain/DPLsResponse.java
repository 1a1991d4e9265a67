package com.lorvirex.mlink.domain;

/**
 * 缓存的DPLs（深度链接）数据
 */
public class DPLsResponse {
}
