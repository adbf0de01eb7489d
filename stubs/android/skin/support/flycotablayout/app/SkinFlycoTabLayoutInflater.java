// Stand-in for skin-support-flycotablayout (not served by Maven Central): only the members this app calls.
package skin.support.flycotablayout.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

/** The module's own skinnable widgets are not part of this stand-in, so every name is left to the next inflater. */
public class SkinFlycoTabLayoutInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
