// Stand-in for the XListView widget (me.maxwin.view, not served by any registry): a ListView with
// a pull-to-refresh header and a "load more" footer, both built in code. Pulling the header down
// past its threshold calls onRefresh(); tapping the footer, or pulling up at the end of the list,
// calls onLoadMore() while loading more is enabled.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Called once a refresh has been stopped. */
    public interface IXStopRefreshListener {
        void onStop();
    }

    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_RELEASE = "松开刷新数据";
    private static final String HINT_REFRESHING = "正在加载...";
    private static final String FOOTER_MORE = "查看更多";
    private static final String FOOTER_LOADING = "正在加载...";
    private static final String FOOTER_NO_MORE = "没有更多了";
    private static final String FOOTER_ERROR = "加载失败，点击重试";

    private IXListViewListener listener;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private LinearLayout footer;
    private TextView footerView;
    private boolean footerAdded;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private float downY;
    private int threshold;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        threshold = dp(60);
        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText(HINT_PULL);
        headerTime = new TextView(context);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footerView = new TextView(context);
        footer.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, dp(12), 0, dp(12));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        showFooter(null);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, when the first adapter is set.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        loading = false;
        showFooter(enable ? FOOTER_MORE : null);
    }

    /** There are no more pages: the footer says so and loading more is off. */
    public void noMore() {
        pullLoadEnable = false;
        loading = false;
        showFooter(FOOTER_NO_MORE);
    }

    /** The last page failed to load: the footer offers a retry. */
    public void loadMoreError() {
        loading = false;
        pullLoadEnable = true;
        showFooter(FOOTER_ERROR);
    }

    /** Whether a pull refresh is running (started and not yet stopped). */
    public boolean ismPullRefreshing() {
        return refreshing;
    }

    /**
     * The header collapses at once here, whereas the XListView widget scrolls it back to zero
     * height with a short Scroller animation.
     */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(HINT_PULL);
        setHeaderHeight(0);
    }

    public void stopRefresh(IXStopRefreshListener l) {
        stopRefresh();
        if (l != null) {
            l.onStop();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            if (pullLoadEnable) {
                showFooter(FOOTER_MORE);
            }
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void showFooter(String text) {
        footerView.setText(text);
        footerView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        footerView.setClickable(pullLoadEnable);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        showFooter(FOOTER_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerHint.setText(HINT_REFRESHING);
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private int headerHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            downY = lastY;
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastY == -1) {
                lastY = ev.getRawY();
            }
            float delta = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (!refreshing && getFirstVisiblePosition() == 0 && (delta > 0 || headerHeight() > 0)) {
                setHeaderHeight(headerHeight() + (int) (delta / 1.8f));
                headerHint.setText(headerHeight() > threshold ? HINT_RELEASE : HINT_PULL);
                return true;
            }
            break;
        default:
            lastY = -1;
            if (!refreshing && headerHeight() > 0) {
                if (headerHeight() > threshold) {
                    startRefresh();
                } else {
                    // A pull released below the threshold snaps the header shut in this stub,
                    // unlike XListView, which animates it back to zero height.
                    setHeaderHeight(0);
                }
            } else if (downY - ev.getRawY() > threshold / 2f && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
