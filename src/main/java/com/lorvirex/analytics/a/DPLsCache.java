/*
 * Lazily parses the DPLs text kept in SdkStore into a DPLsResponse and keeps the first success in
 * a static field.
 */
package com.lorvirex.analytics.a;

import com.lorvirex.common.util.JsonUtils;
import com.lorvirex.common.util.LogUtils;
import com.lorvirex.common.util.SdkStore;
import com.lorvirex.common.util.StringUtils;
import com.lorvirex.mlink.domain.DPLsResponse;

import org.json.JSONObject;

/**
 * DPLs数据缓存类
 */
public final class DPLsCache {

    public static String imagesPath = "/mw/images";
    private static DPLsResponse dpls = null;

    public static DPLsResponse getDPLs() {

        // Once set, the cached object is returned even if the stored text changes later.
        if (null != dpls)
            return dpls;

        // SdkStore.init must have run first; otherwise getInstance returns null and this line
        // throws.
        String cachedStr = SdkStore.getInstance().getDPLs();
        // Parses only when the stored string has text; otherwise returns null and keeps the
        // cache empty.
        if (StringUtils.isNotEmpty(cachedStr)) {
            try {
                JSONObject object = new JSONObject(cachedStr);
                dpls = JsonUtils.fromJson(object, DPLsResponse.class);
                return dpls;
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
        }
        return null;
    }
}
