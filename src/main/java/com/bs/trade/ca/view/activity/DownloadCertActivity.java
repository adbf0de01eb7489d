/*
 * Downloads the user's digital certificate. On creation it sets the service URL, builds a
 * GDCACertManager with a result callback, and runs downloadCert. downloadCert deletes existing
 * certificates on an IO thread, then starts the download on the main thread with the ID card
 * number and phone stored under "SP_NAME_CA". The callback switches the screen to success, which
 * enables the next button, or to failure, which makes the message area tappable for a retry. The
 * next button closes this screen and opens SignActivity.
 */
package com.bs.trade.ca.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.PrefsUtil;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.calmevex.certificateandroid_lib.callback.GDCACallbackKey;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.factory.GDCACertManager;
import com.calmevex.certificateandroid_lib.pojo.GDCABaseMessage;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;
import com.calmevex.certificateandroid_lib.utils.GDCAConfig;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 证书下载界面
 */
public class DownloadCertActivity extends BaseActivity {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.messageLayout)
    View messageLayout;

    private GDCACertManager gdcaCertManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DownloadCertActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_cert);
        ButterKnife.bind(this);
        btnNext.setEnabled(false);
        // INVISIBLE keeps the icon's layout space, so the message does not shift when the result
        // icon appears.
        ivIcon.setVisibility(View.INVISIBLE);
        // Tapping the message area reruns the whole delete-then-download sequence;
        // onDownloadSuccess makes it unclickable.
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCert();
            }
        });

        // The endpoint must be configured before getCertManager is called.
        // Setting "stub_host" (as in ServerUrls) points the GDCA server at the stand-in.
        String stubHost = System.getProperty("stub_host", com.bs.trade.main.helper.UserPrefs.getCommonPrefs().getString("stub_host", ""));
        // A system property overrides the stored preference. When neither is set the fixed default
        // endpoint is used; otherwise the host is reached over HTTP under /gdca/.
        GDCAConfig.getConfig().setUrl(stubHost.isEmpty() ? "https://testiauth.95105813.cn/" : "http://" + stubHost + "/gdca/");
        gdcaCertManager =
                GDCACertManager.getCertManager(new GDCAICallbackHandler() {
                    @Override
                    public void callBack(int eventId, Object params) {
                        // Only certificate-download events with a String payload are handled, and
                        // the payload is parsed as JSON into GDCABaseMessage. Its message is shown
                        // whatever the code, and any result other than code 200, including a
                        // payload that fails to parse, counts as a failure.
                        if (eventId == GDCACallbackKey.CERT_DOWNLOAD && params instanceof String) {

                            GDCABaseMessage baseMessage = GDCAJsonUtils.fromJson(
                                    (String) params, GDCABaseMessage.class);

                            if(baseMessage!=null)
                            {
                                ToastUtils.showToast(DownloadCertActivity.this,baseMessage.getMessage());
                            }

                            if (baseMessage != null && baseMessage.getCode() == 200) {
                                //下载证书成功
                                DownloadCertActivity.this.onDownloadSuccess();
                            }
                            else
                            {
                                DownloadCertActivity.this.onDownloadFail();
                            }
                        }
                    }
                });

        // deleteAllCert uses gdcaCertManager, so the first download can only start after the
        // manager has been built above.
        downloadCert();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void downloadCert() {
        // Deletion runs on an IO thread and its result arrives on the main thread. If a deletion
        // fails, or the stream ends in an error, no download starts and the screen stays as it is.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(deleteAllCert());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            // Both values are read from the "SP_NAME_CA" preferences and are null
                            // when absent.
                            String id = PrefsUtil.get(DownloadCertActivity.this, "CA_ID_CARD", String.class, null, "SP_NAME_CA");
                            String phoneNum = PrefsUtil.get(DownloadCertActivity.this, "CA_PHONE", String.class, null, "SP_NAME_CA");
                            gdcaCertManager.downloadCert(DownloadCertActivity.this, id, phoneNum);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 在本次下载前审查有无多余的证书，皆删除之
     */
    private boolean deleteAllCert() {
        // With no certificates the result is true. Because of &&, deletion stops after the first
        // failure: with three certificates and the second failing, the third is never tried and
        // the result is false.
        boolean b = true;
        List<GDCAEntityCert> gdcaEntityCerts = gdcaCertManager.getAllCertEntity(this);
        if (gdcaEntityCerts != null && gdcaEntityCerts.size() > 0) {

            for (GDCAEntityCert cert : gdcaEntityCerts) {
                b = b && gdcaCertManager.deleteCert(this, cert.getCertId());
            }
        }
        return b;
    }

    /**
     * Success disables retry and enables next, and failure does the reverse, so only one of the
     * two actions is available at a time.
     */
    private void onDownloadSuccess() {
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.successful);
        tvMessage.setText("已成功获得个人数字认证证书");
        btnNext.setEnabled(true);
        messageLayout.setClickable(false);
    }

    private void onDownloadFail() {
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.error);
        tvMessage.setText("下载失败,点击重试");
        btnNext.setEnabled(false);
        messageLayout.setClickable(true);
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        // Removes this screen first, then opens SignActivity from it.
        finish();
        SignActivity.startActivity(this);
    }
}
