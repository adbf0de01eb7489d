// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** Ids of the "abc_" and "@null" kind are not skinned: anything not an app resource id maps to 0. */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x7f ? resId : INVALID_ID;
    }

    public abstract void applySkin();
}
