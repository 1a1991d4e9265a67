/*
 * Backs a grid with one centered TextView per platform name, reusing a recycled TextView when the
 * grid passes one in.
 */
package com.lorvirex.share.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 分享平台网格的适配器，每项显示平台名
 */
public class SharePlatformAdapter extends BaseAdapter {

	private Context context;
	private List<String> names;

	/** styleName：样式名，当前只有默认样式 */
	public SharePlatformAdapter(Context context, List<String> names, String styleName) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled view that is not a TextView is ignored and a new one is created.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		// 20 pixels above and below and none at the sides; setPadding takes raw pixels, not dp.
		view.setPadding(0, 20, 0, 20);
		view.setText(names.get(position));
		return view;
	}
}
