/*
 * Shows a stock page header with name, code, price, change percent, status text and last quote
 * time, plus back and search buttons. setStockHeader must run first, because it stores the code
 * and market that the EventBus handlers use to filter events and to choose a time zone. Events
 * arrive only between registerEventBus and unregisterEventBus. Quote events flow into updateQuote,
 * which the applyQuote helpers also feed with an IpoInfo built locally. The two slide methods swap
 * the price row and the panel row with a short animation, guarded by a shared isAnimating flag.
 */
package com.bs.trade.quotation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AnimationHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.event.QuotationTimeEvent;
import com.bs.trade.quotation.view.activity.StockSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndividualHeaderBar extends RelativeLayout {

    @BindView(R.id.tvStockName)
    TextView tvStockName;
    @BindView(R.id.tvStockCode)
    TextView tvStockCode;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvChangePct)
    TextView tvChangePct;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llPriceInfo)
    LinearLayout llPriceInfo;
    @BindView(R.id.llPanelInfo)
    LinearLayout llPanelInfo;

    /**
     * Timestamp of the time now on screen; an event older than this is ignored, so the shown time
     * never moves backwards.
     */
    private long lastQuoteTime;
    /**
     * Set while either slide is pending, so a second slide request during those 150 ms is dropped.
     */
    private boolean isAnimating;
    private final int animDuration = 150;
    private Context context;
    /**
     * Code exactly as passed to setStockHeader, without the display suffix; event titles and asset
     * ids are compared with this value.
     */
    private String stockCode;
    private MarketType marketType;

    public IndividualHeaderBar(Context context) {
        this(context, null);
    }

    public IndividualHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.individual_header_bar, this, true);
        ButterKnife.bind(this, root);
    }

    /**
     * Back closes the host only when the context is an Activity, and search opens the stock search
     * screen. Clicks on ivLeft and ivRight also reach this method but match no case.
     */
    @OnClick({R.id.btnBack, R.id.btnSearch, R.id.ivLeft, R.id.ivRight})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnBack:
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.btnSearch:
                StockSearchActivity.startActivity(context);
                break;
        }
    }

    public void registerEventBus() {
        // The isRegistered check turns a repeated call into a no-op; EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuotationTimeEvent event) {
        if (TextUtils.equals(event.getAssetId(), stockCode)) {
            //更新的时间是0时不刷新
            if (event.getTimestamp() == 0L) return;

            // A time is shown only if it is not older than the one on screen. Unless the account
            // has HK level-2 quotes, it must also be at least 600000 ms (10 minutes) old: at 12:00
            // an 11:55 update is skipped and an 11:45 one is shown. With level 2, only future
            // timestamps are skipped.
            boolean isNewer = event.getTimestamp() >= lastQuoteTime;
            long offsetTime = (AccountHelper.isHkMarketLevel2()) ? 0 : 10 * 60 * 1000;
            boolean isOutDate = event.getTimestamp() <= System.currentTimeMillis() - offsetTime;
            if (!isNewer || !isOutDate) return;

            String timeStr = DateUtils.formatTime(
                    (marketType == MarketType.HK) ? DateUtils.getHkTimeZone() : DateUtils.getDefaultTimeZone(),
                    event.getTimestamp(), "MM-dd HH:mm");
            tvTime.setText(timeStr);
            lastQuoteTime = event.getTimestamp();
        }
    }

    /**
     * Sticky, so the last IpoInfo posted before registration is delivered right after register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoInfo info) {
        switch(info.getType()) {
            case 801:
            case 802:
            case 803:
            case 804:
            case 810:
                // Only this page's asset sets the quote (the index bar posts 804 for its index).
                if (!TextUtils.equals(info.getTitle(), stockCode)) break;
                updateQuote(info);
                if (!TextUtils.isEmpty(info.getEndTime())) {
                    tvStatus.setText(info.getEndTime());
                }
                tvTime.setVisibility(View.VISIBLE);
                break;
            // These two types update the price without comparing the title to stockCode.
            case 805:
            case 806:
                updateQuote(info);
                break;
            case 807:
                if (!TextUtils.equals(info.getTitle(), stockCode)) break;
                tvStatus.setText(ResUtils.getString2(R.string.coming_soon));
                tvStockCode.setVisibility(GONE);
                break;
            case 809:
                // Type 809 sets the name from any event of that type, with no code check.
                tvStockName.setText(info.getStockName());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.qiniu.quotation.model.PrevCloseEvent event) {
        // Fills the name only while it is still empty, so a name set by setStockHeader or by a 809
        // event is kept.
        if (tvStockName.getText() == null || "".contentEquals(tvStockName.getText())) {
            tvStockName.setText(event.panel.getStkName());
        }
    }

    /**
     * 刷新价格和涨跌幅
     */
    public void updateQuote(IpoInfo info) {
        // The price string comes from getIndustry, and its colour from the sign of getNumber
        // compared with zero. An empty string hides the view rather than showing a blank.
        if (TextUtils.isEmpty(info.getIndustry())) {
            tvPrice.setVisibility(GONE);
        } else {
            tvPrice.setVisibility(VISIBLE);
            tvPrice.setText(MarketUtils.formatDisplayValue(marketType, info.getStatus(), info.getIndustry()));
            tvPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(info.getNumber()), 0d));
        }

        if (TextUtils.isEmpty(info.getNumber())) {
            tvChangePct.setVisibility(GONE);
        } else {
            tvChangePct.setVisibility(VISIBLE);
            String number = NumberFormatter.formatPercent2(info.getNumber());
            // Any formatted value without a minus sign, zero included, gets a + prefix, so 1.23%
            // shows as +1.23% and -0.80% is left as it is.
            tvChangePct.setText(!number.contains("-") ? "+" + number : number);
            tvChangePct.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(info.getNumber()), 0d));
        }
    }

    /**
     * Wraps the arguments in an IpoInfo so the formatting and colour rules used for events also
     * apply here; no industry value is set.
     */
    public void applyQuote(String template, int status, String number) {
        IpoInfo info = new IpoInfo(template);
        info.setStatus(status);
        info.setNumber(number);

        updateQuote(info);
    }

    public void applyQuoteWithExtra(String stockcode, int type, String industry, String number) {
        IpoInfo info = new IpoInfo(stockcode);
        info.setStatus(type);
        info.setIndustry(industry);
        info.setNumber(number);

        updateQuote(info);
    }

    public void setStockHeader(String stockName, String stockCode, int diff, int marketTime, MarketType type, int ipoType) {
        this.marketType = type;
        // The stored code keeps the caller's form; only the displayed code gets the suffix below.
        this.stockCode = stockCode;

        if (ipoType == 8 || ipoType == 7) {
            tvStatus.setVisibility(GONE);
        } else {
            tvStatus.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(stockCode)) {
            // A non-empty code with no dot gets .BK for display: 00700 shows as 00700.BK, and
            // 00700.HK is shown unchanged.
            stockCode = stockCode + (stockCode.contains(".") ? "" : ".BK");
        }

        tvStockName.setText(stockName);
        tvStockCode.setText(stockCode);

        // Clears leftovers from a previous stock: the change is hidden and the time is blank until
        // events fill them again.
        tvChangePct.setVisibility(GONE);
        tvTime.setText("");
    }

    public void slideToPriceInfo() {
        if (isAnimating){
            return;
        }
        isAnimating = true;
        AnimationHelper.getInstance().animateChildren(llPriceInfo, false, false, animDuration);
        // The visibility swap is deferred by the animation length, so the children finish
        // animating before their row is hidden and isAnimating is cleared.
        llPriceInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                llPriceInfo.setVisibility(GONE);
                llPanelInfo.setVisibility(VISIBLE);
            }
        }, animDuration);
    }

    public void slideToPanelInfo() {
        if (isAnimating){
            return;
        }
        isAnimating = true;
        AnimationHelper.getInstance().animateChildren(llPanelInfo, true, true, animDuration);
        llPanelInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPanelInfo.setVisibility(GONE);
                llPriceInfo.setVisibility(VISIBLE);
                isAnimating = false;
            }
        }, animDuration);
    }
}
