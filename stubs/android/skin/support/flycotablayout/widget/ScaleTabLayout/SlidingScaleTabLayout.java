// Stand-in for skin-support-flycotablayout (not served by Maven Central): only the members this app calls.
package skin.support.flycotablayout.widget.ScaleTabLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/** The sliding tab layout, with the listener type of this module. */
public class SlidingScaleTabLayout extends SlidingTabLayout {
    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        super.setOnTabSelectListener(listener == null ? null : new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                listener.onTabReselect(position);
            }
        });
    }
}
