package com.bs.trade.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bs.trade.main.bean.PushMsgBean;
import com.bs.trade.main.helper.NavigationHelper;

/**
 * Opens the page a tapped push message points to over the running app, then closes itself.
 */
public class PushUrlActivity extends AppCompatActivity {

    public static void start(Context context, PushMsgBean msgBean) {
        Intent intent = new Intent(context, PushUrlActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push_msg", msgBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMsgBean msgBean = (PushMsgBean) getIntent().getSerializableExtra("push_msg");
        if (msgBean != null) {
            NavigationHelper.handlePushMessage(this, msgBean);
        }
        finish();
    }
}
