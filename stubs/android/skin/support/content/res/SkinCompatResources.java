// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

/** Resolves a resource id to the one of the loaded skin (found through the strategy's target name), else itself. */
public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();
    private Context mAppContext;
    private String mSkinName = "";
    private SkinCompatManager.SkinLoaderStrategy mStrategy;

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sInstance.mAppContext = context.getApplicationContext();
    }

    public void setupSkin(String skinName, SkinCompatManager.SkinLoaderStrategy strategy) {
        mSkinName = skinName == null ? "" : skinName;
        mStrategy = strategy;
    }

    /** The library's form, called by a strategy that loads its skin from an app's own resources. */
    public void setupSkin(Resources res, String pkgName, String skinName, SkinCompatManager.SkinLoaderStrategy strategy) {
        // Ignores res and pkgName, so targets are always looked up in the app's own resources; the
        // library resolves them in the given package's resources.
        setupSkin(skinName, strategy);
    }

    public void reset() {
        setupSkin("", null);
    }

    public boolean isDefaultSkin() {
        return TextUtils.isEmpty(mSkinName) || mStrategy == null;
    }

    private int getTargetResId(Context context, int resId) {
        if (mAppContext == null) {
            mAppContext = context.getApplicationContext();
        }
        if (isDefaultSkin() || resId == 0) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            String name = mStrategy.getTargetName(context, mSkinName, resId);
            int target = res.getIdentifier(name, res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return target != 0 ? target : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    /** Needs a context seen before: SkinCompatManager's, or that of an earlier static call. */
    public int getColor(int resId) {
        if (mAppContext == null) {
            throw new IllegalStateException("SkinCompatManager is not initialised");
        }
        return getColor(mAppContext, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, sInstance.getTargetResId(context, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, sInstance.getTargetResId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, sInstance.getTargetResId(context, resId));
    }
}
