/*
 * Horizontal bar split into coloured segments whose widths follow their weights. The view holds
 * one inner horizontal LinearLayout; setData clears it and adds one plain coloured View per
 * Segment. Each view is zero-width with a weight, so the inner layout divides the width in
 * proportion: weights 1 and 3 give 25% and 75%.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class HorizontalPercentBar extends LinearLayout {
    private String tag = "HorizontalPercentBar";
    private LinearLayout container;

    public HorizontalPercentBar(Context context) {
        this(context, null);
    }

    public HorizontalPercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setData(List<Segment> data) {
        try {
            clear();
            // Null or empty data still clears the bar, leaving it blank.
            if(data == null || data.isEmpty()) return;
            if(container == null) return;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.setLayoutParams(layoutParams);
            View view;
            for (Segment segment : data) {
                view = new View(getContext());
                view.setBackgroundColor(segment.getColor());
                container.addView(view);
                // addView without params gives the child the container's default params, which are
                // LinearLayout.LayoutParams, so this cast holds.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Negative weights are treated as 0, so that segment takes no width.
                if(segment.getWeight() >= 0){
                    params.weight = segment.getWeight();
                }else{
                    params.weight = 0f;
                }
                params.width = 0;
                params.height = LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
            }
        }catch (Exception e){
            // Any exception is logged by its message at debug level; segments added before it stay
            // in place.
            Log.d(tag,e.getMessage());
        }
    }

    public void clear(){
        if(container == null) return;
        container.removeAllViews();
    }

    /**
     * Plain holder; an unset segment has colour 0 and weight 0.
     */
    public static class Segment{
        private int color;
        private float weight;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }
    }

}
