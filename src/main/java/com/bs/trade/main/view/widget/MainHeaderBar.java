package com.bs.trade.main.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.SkinChangeEvent;
import com.bs.trade.main.event.UnreadCountEvent;
import com.bs.trade.main.helper.NightModeHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.UnreadHelper;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.model.bean.MsgUnreadBody;
import com.bs.trade.mine.view.activity.MsgTypeListActivity;
import com.bs.trade.mine.view.activity.SettingActivity;
import com.bs.trade.quotation.view.activity.StockSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * HEADER bar in main activity
 */
public class MainHeaderBar extends RelativeLayout implements SkinCompatSupportable {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;
    @BindView(R.id.ivSkin)
    ImageView ivSkin;
    @BindView(R.id.btn_msg_unread)
    StateButton mBtnMsgUnread;
    @BindView(R.id.vDivider)
    View vDivider;

    /**
     * -1 means no type was given; no case in applyHeaderStyle matches it, so only the defaults
     * apply.
     */
    private int headerType = -1;
    private String title = "";
    private int tabLayoutPosition = 0;

    /**
     * 帮助我们换肤的类
     */
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    //标题颜色
    private int titleColor;

    public MainHeaderBar(Context context) {
        this(context, null);
    }

    public MainHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Background skin attributes are read before inflating so the helper knows the declared
        // background.
        skinHelper.loadFromAttributes(attrs, 0);
        // ButterKnife binding needs the inflated views, so it must precede applyHeaderStyle below.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.widget_main_header_bar, this, true));

        //初始化布局
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainHeaderBar);
            // Index 0 is the type and 1 the title, in MainHeaderBar styleable order.
            headerType = typedArray.getInt(0, -1);
            title = typedArray.getString(1);
            // titleColor is set only when attrs exist; otherwise it stays 0 and applyTitleColor
            // skips it.
            titleColor = R.color.main_header_bar_text;
            // Resolves the id through the skin library so a skin can replace the color.
            titleColor = SkinCompatHelper.checkResourceId(titleColor);
            typedArray.recycle();
        }

        // Also re-run from applySkin so icons and title color follow a skin change.
        applyHeaderStyle(this.headerType, this.title);
    }

    /**
     * 根据类型去显示相应的UI
     *
     * @param type  类型
     * @param title 标题
     */
    private void applyHeaderStyle(int type, String title) {
        // Resets optional icons first, so a later call with a different type hides what an earlier
        // one showed.
        ivSearch.setVisibility(GONE);
        ivSetting.setVisibility(GONE);
        ivSkin.setVisibility(GONE);

        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        //标题
        applyTitleColor();
        // Types 0 and 6 show search, 3 only hides the divider, 4 shows settings and skin toggle;
        // others keep the defaults.
        switch (type) {
            case 0:
            case 6: {
                ivSearch.setVisibility(VISIBLE);

                //顶部的分割线隐藏
                vDivider.setVisibility(GONE);
                break;
            }
            case 3: {
                //顶部的分割线隐藏
                vDivider.setVisibility(GONE);
                break;
            }
            case 4: {
                ivSetting.setVisibility(VISIBLE);
                ivSkin.setVisibility(VISIBLE);
                //根据当前皮肤显示切换图标
                if (NightModeHelper.isNightMode()) {
                    // The icon shows the mode a tap will switch to: day icon while in night mode.
                    ivSkin.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_skin_daylight));
                } else {
                    ivSkin.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_skin_night));
                }
                break;
            }
        }
        // Empty or null titles keep the current text.
        if (!TextUtils.isEmpty(title)) {
            this.tvTitle.setText(title);
        }
    }

    public void setSearchVisible(boolean show) {
        ivSearch.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMessageVisible(boolean isShow) {
        ivMessage.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setServiceVisible(boolean isShow) {
        rlService.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }



    @OnClick({R.id.ivSearch,
            R.id.btn_msg_unread,
            R.id.ivMessage,
            R.id.rl_service,
            R.id.ivSetting,
            R.id.ivSkin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMessage:
            case R.id.btn_msg_unread:
                MsgTypeListActivity.startActivity(getContext());
                break;
            case R.id.ivSearch: {
                // Search opens with "0" only when tab position 2 is selected, otherwise "1".
                if (tabLayoutPosition != 2) {
                    StockSearchActivity.startActivity(getContext(), "1");
                } else {
                    StockSearchActivity.startActivity(getContext(), "0");
                }
                break;
            }
            case R.id.rl_service:
                AccountPageLauncher.openCustomerService(getContext(), false);
                break;
            case R.id.ivSetting: {
                SettingActivity.startActivity(getContext());
                break;
            }
            case R.id.ivSkin: {
                // Icon is flipped before switching so it again shows the mode the next tap would
                // choose.
                if (NightModeHelper.isNightMode()) {
                    ivSkin.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_skin_night));
                    NightModeHelper.switchToDayMode(getContext());
                } else {
                    ivSkin.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_skin_daylight));
                    NightModeHelper.switchToNightMode(getContext());
                }
                // Lets other screens know the skin changed.
                EventBus.getDefault().post(new SkinChangeEvent());
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //使用greenrobot的eventbus进行事件总线处理，这里做下判断，防止重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregister only if registered; unregistering an unknown subscriber is not done.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 更新消息数量
     *
     * @param unreadCountEvent 消息个数变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUnreadCountEvent(UnreadCountEvent unreadCountEvent) {
        refreshUnreadBadge();
    }

    /**
     * 收到类型为 101 的事件时，刷新未读消息个数
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Only type 101 triggers a refresh; other login events are ignored.
        if (event.getType() == 101) {
            UnreadHelper.refreshUnreadCount(getContext());
        }
    }

    /**
     * 更新未读消息个数
     */
    private void refreshUnreadBadge() {
        // Reads the shared cache entry; a missing entry or a count of 0 or less hides the badge.
        MsgUnreadBody msgBean = (MsgUnreadBody) BaseApplication.getCache().get("sys_msg_unread_count");
        if (msgBean == null || msgBean.getUnreadCount() <= 0) {
            mBtnMsgUnread.setVisibility(GONE);
        } else {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) mBtnMsgUnread.getLayoutParams();
            final boolean showNum = msgBean.showNum();
            //根据显示类型的不同，动态调整TextView
            if (showNum) {
                int num = msgBean.getUnreadCount();
                int marginTB = DensityUtils.dp2px(getContext(), 2);
                int marginLeft = DensityUtils.dp2px(getContext(), 4);
                int textViewHeight = DensityUtils.dp2px(getContext(), 17);
                // Above 99 shows a fixed overflow string in the widest badge; two digits 20dp, one
                // digit 17dp.
                if (num > 99) {
                    mBtnMsgUnread.setText(R.string.num_too_much);
                    params.width = DensityUtils.dp2px(getContext(), 23);
                } else if (num > 9) {
                    mBtnMsgUnread.setText(String.valueOf(num));
                    params.width = DensityUtils.dp2px(getContext(), 20);
                } else if (num > 0) {
                    mBtnMsgUnread.setText(String.valueOf(num));
                    params.width = DensityUtils.dp2px(getContext(), 17);
                }
                params.height = textViewHeight;
                params.setMargins(marginTB, marginLeft, marginTB, marginTB);
            } else {
                // Dot mode: no number, a 10dp square with larger margins.
                mBtnMsgUnread.setText("");
                int minSize = DensityUtils.dp2px(getContext(), 10);
                int margin = DensityUtils.dp2px(getContext(), 7);
                int marginTop = DensityUtils.dp2px(getContext(), 10);
                params.setMargins(margin, marginTop, margin, margin);
                params.width = minSize;
                params.height = minSize;
            }
            // Reassigned so the changed size and margins take effect.
            mBtnMsgUnread.setLayoutParams(params);
            mBtnMsgUnread.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        // Re-applies type styles so the title color and skin icon match the new skin.
        applyHeaderStyle(this.headerType, this.title);
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }


    /**
     * 根据皮肤切换标题颜色
     */
    private void applyTitleColor() {
        // 0 means no color was resolved in the constructor, so the layout color stays.
        if (titleColor != 0) {
            tvTitle.setTextColor(SkinCompatResources.getInstance().getColor(titleColor));
        }
    }

    /**
     * Decides the argument passed by the search button.
     */
    public void setTabLayoutPosition(int tabLayoutPosition) {
        this.tabLayoutPosition = tabLayoutPosition;
    }
}
