/*
 * Exposes the OBB resource parse directory by passing the given Context to ObbResourcesUtil.
 */
package com.selvovan.base.resources;

import android.content.Context;

import com.selvovan.resources.ObbResourcesUtil;

public class GoogleObbResParseUtil {

    public static String getObbResParseDirectory(Context context) {
        return ObbResourcesUtil.getObbParseDirectory(context);
    }
}
