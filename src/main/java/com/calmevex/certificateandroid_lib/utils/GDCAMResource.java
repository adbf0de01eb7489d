/*
 * Looks up resource ids by type and name in the host app's package through
 * Resources.getIdentifier. The typed helpers only fix the type, e.g. getLayoutByName(ctx, "x")
 * asks for layout "x". A name that does not exist gives 0.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.Context;

/**
 * <br>按名字查资源 id（SDK 以库形式打包，不直接引用 R）</br>
 */
public class GDCAMResource {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdByName(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getLayoutByName(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getStringByName(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getDimenByName(Context context, String name) {
        return getIdByName(context, "dimen", name);
    }
}
