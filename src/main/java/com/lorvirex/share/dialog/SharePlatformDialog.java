/*
 * Shows a bottom-anchored dialog with a grid of the share platforms that are currently enabled.
 * The constructor turns the enabled platform list into display names. onCreate then builds the
 * grid from those names through SharePlatformAdapter. A tap maps the name at the tapped position
 * back to a platform, passes it and the share content to the listener, and closes the dialog, but
 * only when ShareUtils.canShare allows it.
 */
package com.lorvirex.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lorvirex.CustomStyle;
import com.lorvirex.common.util.DrawableUtils;
import com.lorvirex.common.util.ShareUtils;
import com.lorvirex.share.ShareListener;
import com.lorvirex.share.adapter.SharePlatformAdapter;
import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformDialog extends Dialog implements OnItemClickListener {

	protected Context context;
	private ShareListener listener;
	private ShareContent shareContent;
	/**
	 * Names are stored in grid order, so an item's position in the grid is also its index here;
	 * onItemClick depends on that match.
	 */
	private ArrayList<String> platformNames = new ArrayList<String>();
	private String styleName;

	public SharePlatformDialog(Context context, ShareListener listener, ShareContent shareContent,
			String styleName) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.shareContent = shareContent;
		this.styleName = styleName;
		// A null or empty list leaves platformNames empty, so the grid has no items.
		List<BMPlatform> platforms = BMPlatform.getOpenedShare();
		if (platforms != null && platforms.size() > 0) {
			for (BMPlatform bmPlatform : platforms) {
				// Only the eleven listed platforms get a cell; any other value falls to default
				// and is skipped.
				switch (bmPlatform) {
				case PLATFORM_WXSESSION:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_WXSESSION));
					break;
				case PLATFORM_WXTIMELINE:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_WXTIMELINE));
					break;
				case PLATFORM_TENCENTWEIBO:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_TENCENTWEIBO));
					break;
				case PLATFORM_EMAIL:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_EMAIL));
					break;
				case PLATFORM_MESSAGE:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_MESSAGE));
					break;
				case PLATFORM_COPYLINK:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_COPYLINK));
					break;
				case PLATFORM_SINAWEIBO:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_SINAWEIBO));
					break;
				case PLATFORM_RENN:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_RENN));
					break;
				case PLATFORM_QQ:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_QQ));
					break;
				case PLATFORM_QZONE:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_QZONE));
					break;
				case PLATFORM_MORE_SHARE:
					platformNames.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_MORE_SHARE));
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before setContentView, so it must come before the content is set
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// An empty BitmapDrawable replaces the default window background, so only the rounded
		// shape built in createLayout is drawn behind the grid.
		window.setBackgroundDrawable(new BitmapDrawable());
		setContentView(createLayout());
	}

	private LinearLayout createLayout() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The same params object is given to both the outer layout and the grid, so both get full
		// width and 25px top and bottom margins.
		lp.setMargins(0, 25, 0, 25);
		layout.setLayoutParams(lp);
		// Rounded background with radius 15, coloured from the style named by styleName.
		ShapeDrawable backgroundDrawable = DrawableUtils.createShapeDrawable(15.0F, CustomStyle.getSocialPopUpBg(styleName));
		GridView shareExtraArea = new GridView(context);
		shareExtraArea.setSelector(new BitmapDrawable());
		int size = platformNames.size();
		// The column count is the smaller of the name count and 3. For example, 2 names give 2
		// columns, and 7 names give 3 columns over 3 rows.
		if (size<3) {
			shareExtraArea.setNumColumns(size);
		}else{
			shareExtraArea.setNumColumns(3);
		}
		shareExtraArea.setBackgroundDrawable(backgroundDrawable);
		shareExtraArea.setLayoutParams(lp);
		shareExtraArea.setPadding(0, 40, 0, 40);
		shareExtraArea.setAdapter(new SharePlatformAdapter(context,
				platformNames,styleName));
		shareExtraArea.setOnItemClickListener(this);
		layout.addView(shareExtraArea);
		return layout;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When canShare returns false, the listener is not called and the dialog stays open.
		if (ShareUtils.canShare(context)) {
			listener.onPlatformSelected(BMPlatform.getBMPlatformByName(platformNames.get(position)), shareContent);
			dismiss();
		}
	}
}
