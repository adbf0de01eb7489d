package com.bs.trade.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;

/**
 * Shows a stack trace that arrives through the intent, offers to send it as text, and ends the
 * process when the screen is finished.
 */
public class CrashReportActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_STACK_TRACE = "stack_trace";
    TextView tvStackTrace;
    TextView tvSend;
    TextView tvDone;

    private String stackTrace;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        stackTrace = getIntent().getStringExtra(KEY_STACK_TRACE);
        tvStackTrace = (TextView) findViewById(R.id.tvStackTrace);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvDone = (TextView) findViewById(R.id.tvDone);

        tvSend.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvStackTrace.setText(stackTrace);
    }

    @Override public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Leaving this screen kills the whole process, so nothing remains running after the crash; a
     * recreation (e.g. on rotation) keeps it.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) return;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tvSend){
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, stackTrace);
            i.setType("text/plain");
            // The trace goes to any app that accepts plain text.
            startActivity(i);
        }
        else if(v.getId() == R.id.tvDone){
            // Done opens MainActivity; this screen is not finished here.
            MainActivity.start(this);
        }
    }
}
