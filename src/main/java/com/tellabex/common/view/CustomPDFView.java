/*
 * PDF view that keeps horizontal swipes to itself except at the document's ends, where it lets the
 * parent intercept them.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;

public class CustomPDFView extends PDFView {

    private float downX;

    public CustomPDFView(Context context, AttributeSet set){
        super(context, set);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Claims the gesture from the first touch, so the parent cannot take it before any
                // movement is seen.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float distance = currentX - downX;

                // Dragging right on the first page or left on the last page hands the gesture back
                // to the parent, for example to page an enclosing pager; a zero distance keeps it
                // claimed.
                if ((distance > 0 && getCurrentPage() == 0) || (distance < 0 && getCurrentPage() == getPageCount() -1)){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
