/*
 * Shows a web page inside the app. The intent's "title" extra labels a back-style title bar, and
 * its "url" extra is appended to a fixed base address and loaded into a WebView with JavaScript
 * on. A WebViewClient tells the loading widget when the page finishes or fails. It also catches
 * links that start with "tel:" and asks the user to confirm before a call is placed.
 */
package com.pelrerex.xyd.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

public class HtmlActivity extends BaseActivity {
    private WebView announce_webview;
    private TitleBar titleBar;
    LoadingController announce_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        init();
    }

    @Override
    protected void init() {
        titleBar = (TitleBar) findViewById(R.id.announce_titlebar);
        announce_webview = (WebView) findViewById(R.id.announce_webview);
        announce_loading = (LoadingController)findViewById(R.id.announce_loading);
        final  String title = getIntent().getStringExtra("title");
        titleBar.setDisplayName(title, "", null, TitleBar.Style.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "url" extra is a path relative to the base address; if it is absent, getStringExtra
        // returns null and the concatenation yields the base followed by "null".
        String url = "http://api.app.example/"+getIntent().getStringExtra("url");
        announce_webview .loadUrl(url);
        announce_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                announce_loading.success();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                announce_loading.fail("加载失败");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith guarantees the prefix sits at index 0, so for "tel:10086" the
                // substring starts at 4 and yields "10086"; returning true stops the WebView from
                // navigating to the tel link itself.
                if (url.startsWith("tel:")) {
                    int index = url.indexOf("tel:");
                    final String mobile = url.substring(index + "tel:".length());
                    askCall(mobile);
                    return true;
                } else {
                    // Every other scheme and address gets the WebView's default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        announce_webview.getSettings().setJavaScriptEnabled(true);
    }
    /**
     * Shows the number as the dialog message; only the "呼叫" button builds a tel: URI and starts
     * ACTION_CALL, which on Android places the call directly and needs the CALL_PHONE permission,
     * while "取消" just closes the dialog.
     */
    public void askCall(final String mobile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HtmlActivity.this);
        builder.setMessage(mobile)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
