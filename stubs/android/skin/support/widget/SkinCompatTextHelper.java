// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextHelper extends SkinCompatHelper {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.textColorHint,
            android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.drawableStart, android.R.attr.drawableEnd};
    private static final int[] APPEARANCE = {android.R.attr.textColor, android.R.attr.textColorHint};

    private final TextView mView;
    private int mTextColorResId, mTextColorHintResId;
    private int mLeft, mTop, mRight, mBottom, mStart, mEnd;

    public SkinCompatTextHelper(TextView view) {
        mView = view;
    }

    /**
     * On Android 4.2 and up, skin-support returns its SkinCompatTextHelperV17 subclass here. This
     * stub always builds this class, which handles the start and end drawables itself.
     */
    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = mView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        int appearance = a.getResourceId(0, INVALID_ID);
        if (appearance != INVALID_ID) {
            readAppearance(context, appearance);
        }
        mTextColorResId = a.getResourceId(1, mTextColorResId);
        mTextColorHintResId = a.getResourceId(2, mTextColorHintResId);
        mTop = a.getResourceId(3, 0);
        mBottom = a.getResourceId(4, 0);
        mLeft = a.getResourceId(5, 0);
        mRight = a.getResourceId(6, 0);
        mStart = a.getResourceId(7, 0);
        mEnd = a.getResourceId(8, 0);
        a.recycle();
        applySkin();
    }

    private void readAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, APPEARANCE);
        mTextColorResId = a.getResourceId(0, INVALID_ID);
        mTextColorHintResId = a.getResourceId(1, INVALID_ID);
        a.recycle();
    }

    public void onSetTextAppearance(Context context, int resId) {
        readAppearance(context, resId);
        applySkin();
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        mStart = start;
        mTop = top;
        mEnd = end;
        mBottom = bottom;
        mLeft = mRight = 0;
        applySkin();
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mStart = mEnd = 0;
        applySkin();
    }

    private Drawable drawable(int resId) {
        resId = checkResourceId(resId);
        return resId == INVALID_ID ? null : SkinCompatResources.getDrawable(mView.getContext(), resId);
    }

    @Override
    public void applySkin() {
        Context context = mView.getContext();
        if (checkResourceId(mTextColorResId) != INVALID_ID) {
            mView.setTextColor(SkinCompatResources.getColorStateList(context, mTextColorResId));
        }
        if (checkResourceId(mTextColorHintResId) != INVALID_ID) {
            mView.setHintTextColor(SkinCompatResources.getColorStateList(context, mTextColorHintResId));
        }
        if (mStart != 0 || mEnd != 0) {
            mView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable(mStart), drawable(mTop), drawable(mEnd), drawable(mBottom));
        } else if (mLeft != 0 || mTop != 0 || mRight != 0 || mBottom != 0) {
            mView.setCompoundDrawablesWithIntrinsicBounds(drawable(mLeft), drawable(mTop), drawable(mRight), drawable(mBottom));
        }
    }
}
