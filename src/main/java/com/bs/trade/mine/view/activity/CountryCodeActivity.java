/*
 * Shows a list of country codes and returns the one the user taps to the screen that opened it. A
 * fragment starts it for a result, and initLayout wires the list, its adapter and the item click
 * handler before asking the presenter to load the codes. The presenter answers through
 * onCountryCodeList or onCountryCodeListEmpty. A tap puts the item's code under EXTRA_COUNTRY_CODE
 * with RESULT_OK and finishes, while the Cancel nav button finishes without a result. The caller
 * reads the code back with getExtraCountryCode.
 */
package com.bs.trade.mine.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.ViewUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.mine.model.bean.CountryCodeBean;
import com.bs.trade.mine.presenter.CountryCodePresenter;
import com.bs.trade.mine.view.CountryCodeView;
import com.bs.trade.mine.view.adapter.CountryCodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Des: 国家码选择
 */
public class CountryCodeActivity extends BaseActivity<CountryCodePresenter> implements CountryCodeView {

    /**
     * Intent extra key shared by the click handler, which writes the code, and
     * getExtraCountryCode, which reads it back.
     */
    public static final String EXTRA_COUNTRY_CODE = "country_code";

    private CountryCodeAdapter mAdapter;

    /**
     * Starting through the fragment delivers the result to that fragment's onActivityResult with
     * the given requestCode.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CountryCodeActivity.class), requestCode);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_country_code;
    }

    @Override
    public void initLayout(View rootView) {
        // Base setup runs first; appNavBar and presenter, used further down, are inherited from
        // the base class.
        super.initLayout(rootView);


        // RV init

        RecyclerView rv = (RecyclerView) ViewUtils.findView(rootView, R.id.rv_country_code);

        // manager
        rv.setLayoutManager(new LinearLayoutManager(this));


        // adapter
        mAdapter = new CountryCodeAdapter();
        // The adapter is created and attached before the click listener below, which reads items
        // from mAdapter.
        rv.setAdapter(mAdapter);

        // listener
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CountryCodeBean item = (CountryCodeBean) mAdapter.getItem(position);
                // A null item leaves the screen open with no result set.
                if (item == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_COUNTRY_CODE, item.getCode());
                // The chosen code travels back in a fresh intent; finish then returns control to
                // the starting fragment.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        // title && op
        appNavBar.setLeftIcon(0, null);
        // cancel
        appNavBar.setLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result at Android's default
                // RESULT_CANCELED, so the caller gets no code.
                finish();
            }
        });

        // presenter onLoad
        presenter.loadCountryCodes(this);
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_country_code);
    }

    @Override
    public void onCountryCodeListEmpty() {
        // An empty list switches the state view to its empty page, which shows the text from
        // getEmptyText.
        setState(IStateView.ViewState.EMPTY);
    }

    @Override
    public void onCountryCodeList(List<CountryCodeBean> data) {
        // setNewData replaces any earlier list rather than appending to it.
        mAdapter.setNewData(data);
    }

    /**
     * Returns null when the intent is null or carries no code, for example after Cancel.
     */
    public static String getExtraCountryCode(Intent intent) {
        String result = null;
        if (intent != null) {
            result = intent.getStringExtra(EXTRA_COUNTRY_CODE);
        }
        return result;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
