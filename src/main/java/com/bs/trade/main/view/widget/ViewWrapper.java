/*
 * Exposes a view's layout width and height as getter and setter pairs that property animators can
 * drive by name, and @Keep stops shrinkers from renaming or removing them.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;

@Keep
public class ViewWrapper {

  @Keep
  private View mTarget;
  public int originHeight = 0;
  public int originWidth = 0;

  @Keep
  public ViewWrapper(View target) {
    mTarget = target;
    // Starting values are read once here and are raw LayoutParams values, so MATCH_PARENT or
    // WRAP_CONTENT come back as negative constants, not pixels.
    originHeight = getHeight();
    originWidth = getWidth();
  }

  @Keep
  public int getWidth() {
    return mTarget.getLayoutParams().width;
  }

  @Keep
  public void setWidth(int width) {
    ViewGroup.LayoutParams layoutParams = mTarget.getLayoutParams();
    layoutParams.width = width;
    mTarget.setLayoutParams(layoutParams);
  }

  @Keep
  public int getHeight() {
    return mTarget.getLayoutParams().height;
  }

  @Keep
  public void setHeight(int height) {
    ViewGroup.LayoutParams layoutParams = mTarget.getLayoutParams();
    layoutParams.height = height;
    mTarget.setLayoutParams(layoutParams);
  }

}
