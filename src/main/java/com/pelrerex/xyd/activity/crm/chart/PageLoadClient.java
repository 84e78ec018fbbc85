/*
 * Keeps chart pages inside the WebView and ends the loading state. Every link navigation is
 * blocked, and each finished page load marks the page's loading controller as successful.
 */
package com.pelrerex.xyd.activity.crm.chart;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
		final ChartIndexActivity.WebpagerFragment fragment;

		PageLoadClient(ChartIndexActivity.WebpagerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL makes taps on links inside a chart do nothing.
			return true; // 返回true表示拦截，WebView不加载新的链接
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Also fires for HTML given through loadDataWithBaseURL, which is how chart content
			// arrives.
			fragment.loadingController.success();
		}

		// 开始加载网页时要做的工作
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
