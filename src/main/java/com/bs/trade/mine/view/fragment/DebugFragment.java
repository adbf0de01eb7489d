/*
 * Debug settings screen whose four SettingItem rows are wired by DebugFragment_ViewBinding so that
 * every click lands in onViewClicked. Two rows wipe the common or the user preference store and
 * confirm with a toast. The other two open single-choice dialogs. Each dialog saves the picked
 * index as an int in the common preferences, under "ENV" or "APP_SWITCH_DOUBLE_CHECK", and copies
 * the matching array label into that row's description. The saved index is read back the next time
 * the dialog opens, so it becomes the pre-checked choice.
 */
package com.bs.trade.mine.view.fragment;

import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.mine.view.widget.SettingItem;

public class DebugFragment extends BaseFragment {
    @BindView(R.id.si_clear_common_cache)
    SettingItem siClearCommonCache;
    @BindView(R.id.si_clear_user_cache)
    SettingItem siClearUserCache;
    @BindView(R.id.si_switch_env)
    SettingItem siSwitchEnv;
    @BindView(R.id.si_switch_double_check)
    SettingItem siSwitchDoubleCheck;
    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it is empty.
     */
    public DebugFragment() {

    }

    /**
     * No arguments are attached: the screen reads all of its state from UserPrefs at click time.
     */
    public static DebugFragment newInstance() {
        DebugFragment fragment = new DebugFragment();
        return fragment;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
    }

    /**
     * Only these four ids get a listener. The binding class looks each one up as required, so the
     * layout must contain all four.
     */
    @OnClick({R.id.si_clear_common_cache, R.id.si_clear_user_cache, R.id.si_switch_env, R.id.si_switch_double_check})
    public void onViewClicked(View view) {
        // Dispatch is by the clicked view's id, so each case label must match an id registered in
        // the @OnClick list above.
        switch (view.getId()) {
            case R.id.sw_ai_sort_status:
                boolean switchStatus = UserPrefs.getCommonBoolean("FOLLOW_AI_SORT_SWITCH", false);
                UserPrefs.saveCommonBoolean("FOLLOW_AI_SORT_SWITCH", !switchStatus);
                break;
            case R.id.si_clear_common_cache:
                // Both clear cases wipe a whole store at once rather than single keys. Clearing
                // the common prefs also drops the saved "ENV" and "APP_SWITCH_DOUBLE_CHECK"
                // choices.
                UserPrefs.clearCommonPrefs();
                ToastUtil.showToast(getString(R.string.clear_common_tip));
                break;
            case R.id.si_clear_user_cache:
                UserPrefs.clearUserPrefs();
                ToastUtil.showToast(getString(R.string.clear_user_tip));
                break;
            case R.id.si_switch_env:
                // The stored int is a position in env_array and is passed straight in as the
                // checked item. With nothing saved, position 4 is pre-checked.
                final int currentEnv = UserPrefs.getCommonPrefs().getInt("ENV", 4);
                new android.support.v7.app.AlertDialog
                        .Builder(getContext())
                        .setTitle(R.string.switch_env)
                        .setSingleChoiceItems(R.array.env_array, currentEnv, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The picked position itself is stored, so picking the third entry
                                // saves 2, and the label later shown is envArray[2]. apply()
                                // writes asynchronously, and the in-memory value is visible to the
                                // next getInt at once.
                                UserPrefs.getCommonPrefs().edit().putInt("ENV", which).apply();
                                String[] envArray = getResources().getStringArray(R.array.env_array);
                                // siSwitchEnv is only non-null while the view is bound, which
                                // holds while the dialog was opened from a click on this screen.
                                siSwitchEnv.setDesc(envArray[which]);
                                ToastUtil.showToast(ResUtils.getString2(R.string.switch_net_tip));
                            }
                        })
                        .show();
                break;
            case R.id.si_switch_double_check:
                // The default here is 0, so with nothing saved the first entry of
                // debug_double_check is pre-checked.
                int currentCheck = UserPrefs.getCommonPrefs().getInt("APP_SWITCH_DOUBLE_CHECK", 0);
                new android.support.v7.app.AlertDialog
                        .Builder(getContext())
                        .setTitle(R.string.switch_double_check)
                        .setSingleChoiceItems(R.array.debug_double_check, currentCheck, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same position-as-value scheme as the environment switch:
                                // picking entry n stores n and shows doubleCheckArray[n]. Unlike
                                // the environment switch, no toast follows.
                                UserPrefs.getCommonPrefs().edit().putInt("APP_SWITCH_DOUBLE_CHECK", which).apply();
                                String[] doubleCheckArray = getResources().getStringArray(R.array.debug_double_check);
                                siSwitchDoubleCheck.setDesc(doubleCheckArray[which]);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * This layout must hold the four si_ ids that DebugFragment_ViewBinding requires, or binding
     * fails with an exception.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_setting_debug;
    }
}
