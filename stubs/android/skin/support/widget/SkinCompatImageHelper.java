// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatImageHelper extends SkinCompatHelper {
    private final ImageView mView;
    private int mSrcResId = INVALID_ID;

    public SkinCompatImageHelper(ImageView imageView) {
        mView = imageView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Only android:src is read here, while skin-support's helper also reads app:srcCompat and
        // the image tint.
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.src}, defStyleAttr, 0);
        mSrcResId = a.getResourceId(0, INVALID_ID);
        a.recycle();
        applySkin();
    }

    public void setImageResource(int resId) {
        mSrcResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        mSrcResId = checkResourceId(mSrcResId);
        if (mSrcResId != INVALID_ID) {
            mView.setImageDrawable(SkinCompatResources.getDrawable(mView.getContext(), mSrcResId));
        }
    }
}
