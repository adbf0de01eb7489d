/*
 * Hosts a single WarrantRelativeFragment under the shared navigation bar, with the title taken
 * from a string resource. The asset id travels through the intent extra named asset_id.
 * startActivity writes it and initLayout reads it back, so both uses of the key must stay
 * identical.
 */
package com.bs.trade.quotation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.quotation.view.fragment.WarrantRelativeFragment;

/**
 * Warrant search: the warrants related to one underlying asset (an empty id asks for all), shown by
 * WarrantRelativeFragment with its type toggles.
 */
public class SearchWarrantActivity extends BaseActivity {

    /**
     * typeFlags are the callers' initial type choices; the list always starts with every type
     * shown, and the user narrows it with the toggles.
     */
    public static void startActivity(Context context, String assetId, boolean... typeFlags) {
        Intent intent = new Intent(context, SearchWarrantActivity.class);
        intent.putExtra("asset_id", assetId);
        context.startActivity(intent);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean isSingleFragmentActivity() {
        return true;
    }

    @Override
    public void initLayout(View self) {
        super.initLayout(self);
        this.appNavBar.setTitle(getString(R.string.warrant_search_title));
        // A missing extra comes back from getStringExtra as null and is handed to newInstance as
        // is.
        replaceFragment(getSingleFragmentHolderId(), WarrantRelativeFragment.newInstance(getIntent().getStringExtra("asset_id")));
    }
}
