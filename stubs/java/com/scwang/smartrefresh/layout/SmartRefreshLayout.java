// Stand-in for SmartRefreshLayout 1.1 (not served): written from this app's calls.
// A layout (from XML) around one scrollable content child. A downward pull of 64dp or more while
// the content is at its top starts a refresh; with load-more enabled, scrolling the content to its
// end (or pulling up there) starts a load-more. autoRefresh() starts a refresh from code. The
// listener is told on the main thread (posted); finishRefresh / finishLoadMore end the states.
// Load-more is enabled by setting the listener unless setEnableLoadMore was called before.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean refreshing;
    private boolean loading;

    private View scrollTarget;
    private float downY;
    private int dragMode; // 0 none, 1 pulling down at the top, -1 pulling up at the end

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance is a bare pixel threshold. No header or footer view exists here, so
        // a pull shows nothing on screen.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    // ---- API ----

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * The refreshing flag is cleared at once. SmartRefreshLayout instead animates the header back
     * before it returns to its idle state.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        loading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        if (!enableLoadMore || loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    // ---- content ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookContent();
    }

    private void hookContent() {
        if (scrollTarget != null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        View target = findScrollable(content);
        scrollTarget = target != null ? target : content;
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else {
            scrollTarget.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View target = scrollTarget != null ? scrollTarget : (getChildCount() > 0 ? getChildAt(0) : null);
        return target != null && target.canScrollVertically(direction);
    }

    // ---- pulls ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !refreshing && !canScroll(-1)) {
                    dragMode = 1;
                    return true;
                }
                if (dy < -touchSlop && enableLoadMore && !loading && !canScroll(1)) {
                    dragMode = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * While a pull is tracked, this stub never moves the content or offsets any child; only the
     * finger's distance counts. SmartRefreshLayout drags the content and header along with the
     * finger and springs them back on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == 0) {
                    if (dy > touchSlop && !refreshing && !canScroll(-1)) {
                        dragMode = 1;
                    } else if (dy < -touchSlop && enableLoadMore && !loading && !canScroll(1)) {
                        dragMode = -1;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                float distance = ev.getY() - downY;
                if (dragMode == 1 && distance >= triggerDistance && !refreshing) {
                    startRefresh();
                } else if (dragMode == -1 && -distance >= triggerDistance) {
                    startLoadMore();
                }
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                return true;
            default:
                return true;
        }
    }
}
