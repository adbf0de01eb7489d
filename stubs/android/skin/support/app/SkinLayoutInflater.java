// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    /** Returns the view for this class name, or null to leave it to the next inflater. */
    View createView(Context context, String name, AttributeSet attrs);
}
