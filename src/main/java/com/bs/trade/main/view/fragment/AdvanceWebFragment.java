package com.bs.trade.main.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.event.CodeMessage;
import com.bs.trade.main.event.Filler;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.navigation.JsBridge;
import com.bs.trade.main.view.widget.MyAdvancedWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Web page fragment: bluestone:// and tel: links go to NavigationHelper, and H5 callbacks for
 * login and photo choice are answered through JsBridge.
 */
public class AdvanceWebFragment extends BaseFragment {
    private static final String KEY_URL = "url";
    private static final int REQUEST_CHOOSE_PHOTO = 0x5101;

    private MyAdvancedWebView mWebView;
    private OnWebEventListener mListener;
    private String mLoginCallback;

    public static AdvanceWebFragment newInstance(String url) {
        AdvanceWebFragment fragment = new AdvanceWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnWebEventListener) {
            mListener = (OnWebEventListener) activity;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_advance_web;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        mWebView = (MyAdvancedWebView) view.findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return NavigationHelper.handleUrl(getActivity(), webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (mListener != null) {
                    mListener.onIsShare(url, AppUrlHelper.parseUrlParams(url).isShare());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (mListener != null) {
                    mListener.onWebLoadedFinish(url);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (mListener != null) {
                    mListener.onReceivedTitle(webView.getUrl(), title);
                }
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public String getCurrentWebUrl() {
        return mWebView == null ? null : mWebView.getUrl();
    }

    public void onLoadNewUrl(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * @return true when the page went back in its own history
     */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * code 1: a login callback waits for LoginEvent; code 0: the page asks for a photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeMessage message) {
        if (message.getCode() == 1) {
            mLoginCallback = message.getMessage();
        } else if (message.getCode() == 0 && getActivity() != null) {
            final String callback = message.getMessage();
            ActivityResultHandler.getInstance().register(REQUEST_CHOOSE_PHOTO, new ActivityResultHandler.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("image", readBase64(data));
                        JsBridge.invokeJsCallback(mWebView, callback, params);
                    }
                }
            });
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            getActivity().startActivityForResult(pick, REQUEST_CHOOSE_PHOTO);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (mLoginCallback != null && AccountHelper.isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("session", AccountHelper.getLoginSession());
            params.put("errno", "0");
            params.put("message", getString(R.string.login_success));
            JsBridge.invokeJsCallback(mWebView, mLoginCallback, params);
            mLoginCallback = null;
        }
    }

    /**
     * Posted after a stock was added from the page's search, so the page shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Filler filler) {
        EventBus.getDefault().removeStickyEvent(filler);
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private String readBase64(Intent data) {
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public interface OnWebEventListener {
        void onIsShare(String url, boolean isShare);

        void onWebLoadedFinish(String url);

        void onReceivedTitle(String url, String title);
    }
}
