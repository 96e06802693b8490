/*
 * Stacks a header row, a frame holding the subclass's scrollable view with a loading overlay, and
 * a footer row, then decides from touch movement whether a vertical drag becomes a pull.
 * onInterceptTouchEvent takes over the gesture once the finger passes the touch slop toward an end
 * that the mode, the enable flags and the subclass's isReady checks allow. onTouchEvent then
 * switches the active row between pull and release text and, on release, starts onRefresh or
 * onLoadMore. While either is running every touch passes through, so the page must call
 * onRefreshComplete or onLoadComplete to make pulling work again.
 */
package com.dorbevan.controll.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorbevan.controll.view.pullToRefresh.internal.LoadingLayout;

/**
 * Vertical wrapper that adds pull gestures to a scrollable view: pulling down at the top shows the
 * header and, released far enough, calls onRefresh; pulling up at the bottom shows the footer and
 * calls onLoadMore. The mode limits which ends react; the header and footer can be hidden and the
 * header's refresh switched off. The refreshable view sits in loadingFrame together with
 * loadingView, an overlay shown while the first content loads.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * DISABLED permits neither end; onInterceptTouchEvent also checks it directly and lets
         * every touch through.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        /**
         * Pulled down at the top and released.
         */
        void onRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Pulled up at the bottom and released.
         */
        void onLoadMore(PullToRefreshBase<V> refreshView);
    }

    /**
     * A pull must pass this fraction of the header height before release triggers it.
     */
    private static final float FRICTION = 2.0f;

    /**
     * loadingView starts in the refreshing state over the top of the refreshable view, and nothing
     * in this class hides it.
     */
    public FrameLayout loadingFrame;
    public View loadingView;
    /**
     * Both rows start GONE and appear only once a drag toward their end begins.
     */
    public LoadingLayout headerLoadingLayout;
    public LoadingLayout footerLoadingLayout;

    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    /**
     * Kept apart from loadingMore; isRefreshing combines the two, and onRefreshComplete clears
     * both.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * When false, a pull from the start still shows the header, but releasing it only hides the
     * header again.
     */
    private boolean needRefreshing = true;
    private boolean footerShowFlag = true;
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    /**
     * Index 0 is the pull text, 1 the release text and 2 the refreshing text.
     */
    private String[] headerLabels = {"", "", ""};
    private String[] footerLabels = {"", "", ""};

    /**
     * Pixels the finger must move before a drag can start, taken from the system configuration.
     */
    private final int touchSlop;
    /**
     * 60 dp in pixels, truncated; at density 3 this is 180 px.
     */
    private final int triggerDistance;
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    /**
     * 1 while pulling from the start, -1 from the end, 0 otherwise.
     */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        // The children go in the order header, frame, footer; the frame has height 0 with weight
        // 1, so it takes whatever space the two rows leave.
        headerLoadingLayout = createLoadingLayout();
        headerLoadingLayout.setVisibility(View.GONE);
        addView(headerLoadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        loadingFrame = new FrameLayout(context);
        // Called during this constructor, before the subclass's field initializers and constructor
        // body run, so implementations can rely only on the arguments.
        refreshableView = createRefreshableView(context, attrs);
        loadingFrame.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = createLoadingLayout();
        ((LoadingLayout) loadingView).refreshing();
        loadingFrame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(loadingFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        footerLoadingLayout = createLoadingLayout();
        footerLoadingLayout.setVisibility(View.GONE);
        addView(footerLoadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * A new row styled like the header and footer, e.g. for a list footer.
     */
    public LoadingLayout createLoadingLayout() {
        // Builds a new row on each call; it is never the header or the footer itself.
        return new LoadingLayout(getContext());
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing || loadingMore;
    }

    /**
     * Whether a pull from the start calls onRefresh.
     */
    public void setNeedRefreshing(boolean needRefreshing) {
        this.needRefreshing = needRefreshing;
    }

    /**
     * Whether the footer row stays shown while more is loading.
     */
    public void setFootershowflag(boolean show) {
        this.footerShowFlag = show;
    }

    public void setHeaderLabels(String pull, String release, String refreshing) {
        headerLabels = new String[]{pull, release, refreshing};
        applyLabels(headerLoadingLayout, headerLabels);
    }

    public void setFooterLabels(String pull, String release, String refreshing) {
        footerLabels = new String[]{pull, release, refreshing};
        applyLabels(footerLoadingLayout, footerLabels);
    }

    private void applyLabels(LoadingLayout layout, String[] labels) {
        layout.setPullLabel(labels[0]);
        layout.setReleaseLabel(labels[1]);
        layout.setRefreshingLabel(labels[2]);
        // Ends with pullToRefresh on the row, as a drag short of the trigger does, so calling this
        // during a refresh replaces the refreshing text.
        layout.pullToRefresh();
    }

    public void showHeaderView() {
        // Only permits future pulls; the header stays hidden until the next drag shows it.
        // showFooterView works the same way.
        headerEnabled = true;
    }

    public void hideHeaderView() {
        headerEnabled = false;
        headerLoadingLayout.setVisibility(View.GONE);
    }

    public void showFooterView() {
        footerEnabled = true;
    }

    public void hideFooterView() {
        footerEnabled = false;
        footerLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Ends a refresh: the header hides and the rows return to their pull text.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerLoadingLayout.setVisibility(View.GONE);
        headerLoadingLayout.reset();
        // Also ends any load-more, so one call settles both rows.
        onLoadComplete();
    }

    /**
     * Ends a load-more: the footer hides.
     */
    public void onLoadComplete() {
        loadingMore = false;
        footerLoadingLayout.setVisibility(View.GONE);
        footerLoadingLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With a refresh or load-more running, even ACTION_DOWN is not recorded and the child gets
        // the whole gesture.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN point rather than the previous move, so a slow drag adds
                // up; with a 24 px slop, a 30 px pull downward at the top starts a pull.
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    // Once this returns true, the rest of the gesture goes to onTouchEvent, so the
                    // direction chosen by the first qualifying move is kept until release.
                    if (dy > 0 && mode.permitsPullFromStart() && headerEnabled && isReadyForPullStart()) {
                        pullDirection = 1;
                        beingDragged = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && footerEnabled && isReadyForPullEnd()) {
                        pullDirection = -1;
                        beingDragged = true;
                    }
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the gesture away from the child view.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that was never intercepted gets the normal LinearLayout handling.
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        // The offset is halved: at density 2 triggerDistance is 120 px, so the finger must travel
        // 240 px. The sign is dropped, so moving back toward the start point shrinks the distance.
        float distance = Math.abs(event.getY() - initialY) / FRICTION;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The row is picked by the direction fixed in onInterceptTouchEvent, not by the
                // sign of the current offset.
                LoadingLayout row = pullDirection > 0 ? headerLoadingLayout : footerLoadingLayout;
                row.setVisibility(View.VISIBLE);
                if (distance >= triggerDistance) {
                    row.releaseToRefresh();
                } else {
                    row.pullToRefresh();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // ACTION_CANCEL never triggers, even past the trigger distance.
                boolean trigger = event.getActionMasked() == MotionEvent.ACTION_UP && distance >= triggerDistance;
                if (pullDirection > 0) {
                    if (trigger && needRefreshing) {
                        // Set before the listener runs, so the listener already sees isRefreshing
                        // true, and later touches pass through until onRefreshComplete.
                        refreshing = true;
                        headerLoadingLayout.refreshing();
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        headerLoadingLayout.setVisibility(View.GONE);
                    }
                } else if (pullDirection < 0) {
                    // The footer path ignores needRefreshing; footerShowFlag only decides whether
                    // the footer stays visible, and loadingMore is set either way.
                    if (trigger) {
                        loadingMore = true;
                        footerLoadingLayout.refreshing();
                        footerLoadingLayout.setVisibility(footerShowFlag ? View.VISIBLE : View.GONE);
                        if (refreshListener != null) {
                            refreshListener.onLoadMore(this);
                        }
                    } else {
                        footerLoadingLayout.setVisibility(View.GONE);
                    }
                }
                // Reset so that a later DOWN starts with no direction.
                pullDirection = 0;
                return true;
        }
        // Any other action during a drag is consumed as well.
        return true;
    }
}
