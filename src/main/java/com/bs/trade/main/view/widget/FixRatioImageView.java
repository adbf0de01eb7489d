/*
 * An image view whose height follows its width, or its width follows its height, by a set ratio.
 * The ratio is read from the view's styled attributes and can be changed with setRatio. Only the
 * side with an exact measure drives the other; in every other case the measure specs pass through
 * unchanged.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bs.trade.R;

public class FixRatioImageView extends AppCompatImageView {

    /**
     * Height divided by width; 0 turns the adjustment off.
     */
    private float ratio;

    public FixRatioImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.FixRatioImageView);
        // Reads the first attribute of the FixRatioImageView styleable, or 0 when it is not set.
        ratio = array.getFloat(0,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // A fixed width sets the height as width times ratio, rounded: a width of 300 with ratio
        // 0.5 gives 150, fixed exactly.
        if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY){
            if(ratio != 0){
                int height = (int) (widthSize * ratio + 0.5f);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }else if(widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY & ratio != 0){
                int width = (int) (heightSize / ratio + 0.5f);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new ratio is used on the next measure pass.
     */
    public void setRatio(float ratio){
        this.ratio = ratio;
    }

}
