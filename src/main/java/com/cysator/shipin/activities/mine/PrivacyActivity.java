/*
 * Displays one of three agreement pages in a WebView, chosen by the TYPE enum passed as a
 * serializable extra. initData maps the type to a URL and a title. initView then shows that title
 * in the navigation bar and loads the URL. A progress bar follows page loading through
 * MyWebChromeClient. Back presses step through the WebView history before leaving, and the WebView
 * is destroyed with the activity.
 */
package com.cysator.shipin.activities.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityPrivacyBinding;
import com.xuanmutech.jiexi.R;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {

    public String url;
    public String title;

    public static void start(Activity activity, TYPE type) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // This casts the extra back to the enum that start wrote. Each of the three TYPE values
        // sets both url and title.
        TYPE type = (TYPE) getIntent().getSerializableExtra("type");
        switch (type) {
            case USER_AGREEMENT:
                url = "https://www.vendor.example/yonghu";
                title = "用户协议";
                break;
            case PRIVACY_POLICY:
                url = "https://www.vendor.example/shuiyin";
                title = "隐私政策";
                break;
            case VIP_AGREEMENT:
                url = "https://www.vendor.example/huiyuan";
                title = "会员协议";
                break;
        }

    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.setWebChromeClient(new MyWebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load clicked links itself. Navigation stays on
                // this screen and builds the history that onBackPressed walks.
                return false;
            }
        });
        binding.webView.loadUrl(url);
        binding.navigation.btnBack.setVisibility(View.VISIBLE);
        binding.navigation.btnBack.setOnClickListener(v -> onBackPressed());
    }

    public class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again if it was hidden, so a link
            // loaded after a finished page shows, for example, 30 on a visible bar.
            if (newProgress == 100) {
                binding.progress.setVisibility(View.GONE);
            } else {
                if (binding.progress.getVisibility() == View.GONE) {
                    binding.progress.setVisibility(View.VISIBLE);
                }
                binding.progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public enum TYPE {
        PRIVACY_POLICY,
        USER_AGREEMENT,
        VIP_AGREEMENT
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history. Only on the first page
        // does it close the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the WebView's resources before the activity's own teardown runs.
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
