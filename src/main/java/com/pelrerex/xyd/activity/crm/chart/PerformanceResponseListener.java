/*
 * Turns a performance response into page state. A body that starts with a brace is treated as a
 * JSON error. One error code opens the relogin dialog, and any other code shows its message as a
 * failure. Any other body is rendered as HTML in the page's WebView. All network errors mark the
 * loading controller as failed.
 */
package com.pelrerex.xyd.activity.crm.chart;

import com.google.gson.Gson;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class PerformanceResponseListener implements OnResponseListener {
		final ChartIndexActivity.WebpagerFragment fragment;

		PerformanceResponseListener(ChartIndexActivity.WebpagerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponseSucess(int requestCode, Object obj) {
			// Leading whitespace is trimmed first, so a JSON body with a leading newline is still
			// treated as an error.
			if (obj.toString().trim().startsWith("{")) {
				Gson gson = new Gson();
				JsonBean jsonBean = gson.fromJson(obj.toString(), JsonBean.class);
				// On this code the loading view is left as it is, and only the relogin dialog is
				// shown.
				if (jsonBean.getCode().equals("10102")) {
					XiaoYiDaApplication.getInstance().showReloginDialog();
				} else {
					fragment.loadingController.fail(jsonBean.getMessage());
				}

			} else {
				fragment.webView.getSettings().setDefaultTextEncodingName("UTF-8");
				// The HTML is rendered as UTF-8 against a fixed base URL, so relative references
				// inside it resolve against that URL.
				fragment.webView.loadDataWithBaseURL("http://api.host.example/", obj.toString(), "text/html",
						"UTF-8", "");
			}
		}

		@Override
		public void onResponseFail(String msg) {
			fragment.loadingController.fail(msg);
		}

		@Override
		public void onFailure(String errorCode) {
			fragment.loadingController.fail();
		}

		@Override
		public void OnRequestError(String msg) {
			fragment.loadingController.fail(msg);
		}
	}
