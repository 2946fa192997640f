/*
 * Shows a web page, such as a policy or agreement, in a WebView with a progress bar and a title
 * picked from an integer type. newInstance packs the URL and type into the Intent under "web_url"
 * and "type". initView configures the WebView, and initData reads the extras back, loads the page
 * and sets the title.
 */
package com.dralelio.drama.business.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述: 协议等网页展示
 */
public class UserWebViewActivity extends BaseActivity {
    public ProgressBar mProgressBar;
    public WebView mWebView_content;

    /**
     * Source-retained int constants with no runtime effect; they only mark which ints are expected
     * as page types, and -1 in initData means no type was given.
     */
    @WebType
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebType {
        int privacy = 0; //隐私政策
        int protocol = 1; //用户协议
        int sdk_share = 2; //第三方SDK信息共享
        int info_manifest = 3; //个人信息收集清单
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView() {
        // The title starts empty and is filled in by initData once the type is known.
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE).setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back).setCenterTitle("")
                .setCenterTextColor(Color.BLACK).build();
        mProgressBar = findViewById(R.id.progressBar);
        mWebView_content = findViewById(R.id.webView_content);
        initWebView();
    }

    @Override
    public void initData() {
        String web_url = getIntent().getStringExtra("web_url");
        @WebType int web_type = getIntent().getIntExtra("type", -1);
        mWebView_content.loadUrl(web_url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView_content, web_url);
        // With no type, or with a value outside 0 to 3, the bar keeps the empty title set in
        // initView; the page still loads either way.
        if (web_type == -1) {
            return;
        }
        if (web_type == WebType.privacy) {
            getDramaActionBar().setCenterTitle(R.string.privacy_policy);
        } else if (web_type == WebType.protocol) {
            getDramaActionBar().setCenterTitle(R.string.user_agreement);
        } else if (web_type == WebType.sdk_share) {
            getDramaActionBar().setCenterTitle(R.string.sdk_share_declare);
        } else if (web_type == WebType.info_manifest) {
            getDramaActionBar().setCenterTitle(R.string.collection_personal_info_manifest);
        }

    }

    private void initWebView() {
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView_content.getSettings().setSafeBrowsingEnabled(false);
        }
        mWebView_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 支持js脚本
        mWebView_content.getSettings().setJavaScriptEnabled(true);
        // DOM storage is needed alongside JavaScript for pages that use localStorage or
        // sessionStorage.
        mWebView_content.getSettings().setDomStorageEnabled(true);
        mWebView_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value, for example 40, shows the bar and
                // sets it to 40, so it reappears when a new load starts.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            // The page's own title is not shown; the action bar keeps the one chosen from the
            // type.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                return true;
            }

        });
    }


    /**
     * The extra keys written here must match the ones initData reads.
     */
    public static void newInstance(Context activity, String web_url, @WebType int web_type) {
        Intent intent = new Intent(activity, UserWebViewActivity.class);
        intent.putExtra("web_url", web_url);
        intent.putExtra("type", web_type);
        activity.startActivity(intent);
    }


}
