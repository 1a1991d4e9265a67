package com.lorvirex.analytics.a;

import com.lorvirex.common.util.c;
import com.lorvirex.common.util.j;
import com.lorvirex.common.util.n;
import com.lorvirex.common.util.o;
import com.lorvirex.mlink.domain.DPLsResponse;

import org.json.JSONObject;

/**
 * DPLs数据缓存类
 */
public final class a_2 {

    public static String a = "/mw/images";
    private static DPLsResponse b = null;

    /**
     * Returns the parsed response cached in memory, filling the cache on first success.
     */
    public static DPLsResponse a() {

        if (null != b)
            return b;

        String cachedStr = o.a().A();
        // Parses only when n.b accepts the stored string; otherwise returns null and keeps the
        // cache empty.
        if (n.b(cachedStr)) {
            try {
                JSONObject object = new JSONObject(cachedStr);
                b = j.a(object, DPLsResponse.class);
                return b;
            } catch (Exception e) {
                // A parse failure is logged and gives null, so the next call tries again.
                c.a(e.getMessage());
            }
        }
        return null;
    }
}
