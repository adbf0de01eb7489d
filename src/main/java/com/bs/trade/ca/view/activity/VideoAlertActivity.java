/*
 * Shows the alert text to read before video recording. The end of that text is a link to the
 * agreement page, whose URL is read from CA preferences on each tap. The next button opens
 * VideoRecordActivity and closes this screen.
 */
package com.bs.trade.ca.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.MvpPresenter;
import com.tellabex.common.utils.PrefsUtil;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.view.activity.AdvancedWebActivity;

public class VideoAlertActivity extends BaseActivity {


    @BindView(R.id.tvAlert)
    TextView tvAlert;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_alert);
        ButterKnife.bind(this);

        tvAlert.setText(getClickableSpan());
        // Without LinkMovementMethod the clickable span is drawn but does not respond to taps.
        tvAlert.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Makes the last 13 characters of the alert text a link to the agreement page
    private SpannableString getClickableSpan() {
        String content = getResources().getString(R.string.video_record_alert);
        int color = ContextCompat.getColor(this, R.color.ui_primary);

        SpannableString spanableInfo = new SpannableString(content);
        // For a 40-character string, start is 27 and end is 40, so the span covers characters 27
        // to 39. A string shorter than 13 characters would make start negative, and setSpan would
        // throw.
        int start = content.length() - 13;
        int end = content.length();

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is read on every tap, so a value saved after the screen opened is still
                // used. A missing entry yields null.
                String gdcaUrl = PrefsUtil.get(VideoAlertActivity.this, "CA_PROTOCOL_GDCA_URL", String.class, null, "SP_NAME_CA");
                AdvancedWebActivity.startActivity(VideoAlertActivity.this, "责任书", gdcaUrl);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The colour span uses the same range, so only the linked text takes the primary colour.
        spanableInfo.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanableInfo;
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        VideoRecordActivity.startActivity(this);
        // Finishing drops this screen from the back stack, so pressing back while recording does
        // not return here.
        finish();
    }

    @Override
    public MvpPresenter getPresenter() {
        return null;
    }
}
