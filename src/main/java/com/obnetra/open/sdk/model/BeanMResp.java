/*
 * Base share result whose resCode holds the outcome code; auth responses extend it.
 */
package com.obnetra.open.sdk.model;

/**
 * 分享结果
 */
public class BeanMResp {

	public int resCode;
}
