package com.bs.trade.main.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.main.event.LaunchAdEvent;
import com.bs.trade.main.helper.AdManager;
import com.bs.trade.main.helper.AppInitializer;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.widget.DialogPrivitePolicy;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher: asks for privacy consent once (pref PRIVITE_PROXY), then shows the splash ad or goes
 * home.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserPrefs.getCommonBoolean("PRIVITE_PROXY", false)) {
            launch();
            return;
        }
        DialogPrivitePolicy dialog = new DialogPrivitePolicy();
        dialog.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {
                UserPrefs.saveCommonBoolean("PRIVITE_PROXY", true);
                // The application skipped the SDK setup while consent was missing.
                new AppInitializer().init();
                launch();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "privite_policy");
    }

    private void launch() {
        // Tells the home tabs that launch is done, so they may query the dialog ads.
        EventBus.getDefault().postSticky(new LaunchAdEvent());
        Ad ad = AdManager.getSplashAd();
        if (ad != null) {
            AdActivity.startActivity(this, ad);
        } else {
            // Nothing stored yet: fetch one for the next launch, as AdActivity does after showing one.
            AdManager.loadSplashAd();
            MainActivity.start(this);
        }
        finish();
    }
}
