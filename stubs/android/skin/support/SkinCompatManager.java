// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

/**
 * Keeps the skin name and strategy (saved in preferences), lets the added inflaters create the views of every
 * activity, and on a skin change calls applySkin() on every SkinCompatSupportable view of the live activities.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    public interface SkinLoaderStrategy {
        /** Returns the skin name to use, or null when the skin cannot be loaded. */
        String loadSkinInBackground(Context context, String skinName);

        /** Entry name of the skinned counterpart of resId. */
        String getTargetName(Context context, String skinName, int resId);

        int getType();
    }

    private static volatile SkinCompatManager sInstance;
    private final Context mAppContext;
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private final SparseArray<SkinLoaderStrategy> mStrategyMap = new SparseArray<>();
    private final WeakHashMap<Activity, Boolean> mActivities = new WeakHashMap<>();
    private boolean mSkinStatusBarColorEnable = true;
    private boolean mSkinWindowBackgroundColorEnable = true;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
        SkinCompatResources.init(mAppContext);
        // Only the built-in strategy is registered here, while the library also registers its own
        // loaders such as the assets one; so an assets skin falls back to the default skin unless
        // addStrategy registered a loader for that type first.
        mStrategyMap.put(SKIN_LOADER_STRATEGY_BUILD_IN, new SkinLoaderStrategy() {
            public String loadSkinInBackground(Context c, String skinName) {
                return skinName;
            }

            public String getTargetName(Context c, String skinName, int resId) {
                return c.getResources().getResourceEntryName(resId) + "_" + skinName;
            }

            public int getType() {
                return SKIN_LOADER_STRATEGY_BUILD_IN;
            }
        });
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                sInstance.installFactory(activity);
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sInstance.mActivities.put(activity, Boolean.TRUE);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                sInstance.mActivities.remove(activity);
            }
        });
        return sInstance;
    }

    private void installFactory(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater.getFactory() != null) {
            return;
        }
        inflater.setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                for (SkinLayoutInflater skinInflater : mInflaters) {
                    View view = skinInflater.createView(context, name, attrs);
                    if (view != null) {
                        return view;
                    }
                }
                if (activity instanceof AppCompatActivity) {
                    return ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
                }
                return null;
            }

            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategyMap.put(strategy.getType(), strategy);
        return this;
    }

    /**
     * Only stored and read back here; in the library the flag lets the skin set the status bar
     * colour.
     */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return mSkinStatusBarColorEnable;
    }

    /**
     * Only stored here; in the library it lets the skin set the window background.
     */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        mSkinWindowBackgroundColorEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return mSkinWindowBackgroundColorEnable;
    }

    private SharedPreferences prefs() {
        return mAppContext.getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    public String getCurSkinName() {
        return prefs().getString("skin-name", "");
    }

    /** Loads the skin saved last time. */
    public void loadSkin() {
        loadSkin(getCurSkinName(), prefs().getInt("skin-strategy", SKIN_LOADER_STRATEGY_NONE));
    }

    public void loadSkin(String skinName, int strategy) {
        SkinLoaderStrategy loader = mStrategyMap.get(strategy);
        // Runs the strategy's load synchronously on the calling thread, whereas the library loads
        // the skin in a background task and reports back through a listener.
        String name = loader == null || skinName == null || skinName.isEmpty() ? null : loader.loadSkinInBackground(mAppContext, skinName);
        if (name == null) {
            SkinCompatResources.getInstance().reset();
            prefs().edit().putString("skin-name", "").putInt("skin-strategy", SKIN_LOADER_STRATEGY_NONE).apply();
        } else {
            SkinCompatResources.getInstance().setupSkin(name, loader);
            prefs().edit().putString("skin-name", skinName).putInt("skin-strategy", strategy).apply();
        }
        notifyUpdateSkin();
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_NONE);
    }

    public void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<>(mActivities.keySet())) {
            if (activity.getWindow() != null) {
                applySkin(activity.getWindow().getDecorView());
            }
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }
}
