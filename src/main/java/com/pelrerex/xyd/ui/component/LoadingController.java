package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while it loads: reload() shows the spinner, success() hides the
 * cover, fail() shows a message that calls the ReloadListener when tapped, noData() shows a
 * message alone.
 */
public class LoadingController extends FrameLayout implements View.OnClickListener {

	/** Called when the user taps the failure message. */
	public interface ReloadListener {
		void onReload();
	}

	static final String LOADING_TEXT = "正在加载...";
	static final String FAIL_TEXT = "加载失败,点击重试";

	private final ProgressBar progressBar;
	private final TextView messageView;
	private ReloadListener reloadListener;
	private boolean failed;

	public LoadingController(Context context) {
		this(context, null);
	}

	public LoadingController(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		box.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// The cover takes the touches of the content below it.
		setClickable(true);
		setOnClickListener(this);
		reload();
	}

	public void setOnReloadListener(ReloadListener listener) {
		this.reloadListener = listener;
	}

	/** Shows the loading state. */
	public void reload() {
		show(true, LOADING_TEXT, false);
	}

	/** The data arrived: the cover goes away. */
	public void success() {
		failed = false;
		setVisibility(View.GONE);
	}

	public void fail() {
		fail(FAIL_TEXT);
	}

	public void fail(String message) {
		show(false, message == null ? FAIL_TEXT : message, true);
	}

	public void noData(String message) {
		show(false, message, false);
	}

	private void show(boolean loading, String message, boolean failed) {
		this.failed = failed;
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		messageView.setText(message);
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (failed && reloadListener != null) {
			reloadListener.onReload();
		}
	}
}
