/*
 * Lays the adapter's pages side by side in a horizontal strip and moves the view's own scrollX to
 * show them. populate keeps ItemInfo records for pages within offscreenPageLimit of curItem, and
 * onMeasure and onLayout size and place each child from its width factor and offsetOf.
 * setCurrentItemInternal picks the page and scrollToItem jumps or animates the Scroller there.
 * Touch drags the scroll and on release picks a target through determineTargetPage; computeScroll
 * steps the animation and posts PagerSettleRunnable at its end. Adapter changes arrive through
 * PagerObserver into dataSetChanged.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Swipeable card pager (the search result cards). Pages may be narrower than the pager
 * (PagerAdapter.getPageWidth) so the next card peeks in, with a margin between pages. A swipe
 * settles on the nearest page, or the next one in the fling direction. With the recycler on
 * (default) pages beyond the offscreen limit are handed back to the adapter's destroyItem; with it
 * off every page stays once built.
 */
public class RecyclableViewPager extends ViewGroup {

    /**
     * Values passed to onPageScrollStateChanged: idle, finger dragging, or the Scroller animating
     * towards a page.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Upper bound in milliseconds for a settle animation, however far or slow it is.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * The two fling thresholds below are in dp and are scaled by density in the constructor.
     */
    private static final int MIN_FLING_VELOCITY = 400;
    private static final int MIN_DISTANCE_FOR_FLING = 25;

    /**
     * Sorts items after populate and dataSetChanged. The lookups below still search the list
     * linearly.
     */
    private static final ItemPositionComparator COMPARATOR = new ItemPositionComparator();

    /**
     * One record per built page. With the recycler on, there are at most 2 * offscreenPageLimit +
     * 1; for example, limit 1 at page 5 keeps 4, 5 and 6.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private PagerAdapter adapter;
    private int curItem;
    /**
     * A saved position waiting for an adapter, or -1 for none. setAdapter applies it with the
     * saved adapter state and then clears all three fields.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState = null;
    private ClassLoader restoredClassLoader = null;
    private Scroller scroller;
    private PagerObserver observer;
    private int pageMargin;
    /**
     * Pages kept built on each side of the current one.
     */
    private int offscreenPageLimit = 1;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Stops computeScroll from posting more than one PagerSettleRunnable per settle;
     * completeScroll clears it again.
     */
    private boolean settlePosted;
    /**
     * Guards populate against re-entry. A nested call only sets repopulate, and the outer call
     * runs once more at its end.
     */
    private boolean populating;
    private boolean repopulate;
    /**
     * True until the first onLayout. setCurrentItem(int) jumps without animation while it holds.
     */
    private boolean firstLayout = true;
    private boolean useRecycler = true;
    private PageChangeListener pageChangeListener;

    /**
     * isUnableToDrag marks a gesture that moved vertically past touchSlop before it qualified as a
     * drag. The rest of that gesture goes to the children, and resetTouch clears both flags.
     */
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    /**
     * initialMotionX is the down position, used for the total travel that decides a fling.
     * lastMotionX follows each processed move.
     */
    private float initialMotionX;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * -1 when no pointer is tracked.
     */
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;
    /**
     * touchSlop and maximumVelocity come from ViewConfiguration. At density 3, minimumVelocity
     * becomes 1200 px/s and flingDistance 75 px.
     */
    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;

    public RecyclableViewPager(Context context) {
        this(context, null);
    }

    public RecyclableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scroller = new Scroller(context, new QuinticEaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
    }

    /**
     * Scroll and selection callbacks of the pager.
     */
    public interface PageChangeListener {
        /**
         * positionOffset runs from 0 to 1 through the page's width plus margin. The pixel value is
         * that fraction times the client width.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Page bookkeeping: the adapter's object for a page and its position.
     */
    static class ItemInfo {
        Object object;
        int position;
        /**
         * Refreshed by every populate: the adapter's page width, and the same fraction that
         * offsetOf gives.
         */
        float widthFactor;
        float offset;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setUseRecycler(boolean useRecycler) {
        this.useRecycler = useRecycler;
    }

    /**
     * The old pages are destroyed inside one startUpdate and finishUpdate pair, and the pager
     * rewinds to page 0 before the new adapter is attached.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                ItemInfo ii = items.get(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            curItem = 0;
            scrollTo(0, 0);
        }

        adapter = newAdapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerObserver();
            }
            adapter.registerDataSetObserver(observer);
            firstLayout = true;
            // A state saved before any adapter existed is applied once. always=true makes it
            // populate and scroll even when curItem already holds the saved page.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else {
                populate();
            }
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Animated once the pager has been laid out.
     */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    public void setOffscreenPageLimit(int limit) {
        // Values below 1 become 1. populate runs only on a real change; for example, raising the
        // limit from 1 to 2 at page 5 builds pages 3 and 7.
        if (limit < 1) {
            limit = 1;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public void setPageMargin(int marginPixels) {
        // Only a relayout is needed, because onLayout places pages from offsetOf, which reads the
        // current margin.
        pageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return pageMargin;
    }

    void setScrollState(int newState) {
        // Listeners hear only real transitions; repeating the current state is ignored.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * Ends a running animation at its target and lays the pages out for the current item.
     */
    void completeScroll() {
        // Cleared so the next settle can post its runnable again.
        settlePosted = false;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            // Jumps to the animation's final position so none of the scroll is left pending.
            scrollTo(scroller.getFinalX(), scroller.getFinalY());
        }
        populate();
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // Without pages nothing happens and curItem stays as it is.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Skips selecting the same page again once pages exist. always=true forces the call, as
        // restore, data changes and touch release need it to settle even on the same page.
        if (!always && curItem == item && items.size() != 0) {
            return;
        }
        // Out-of-range requests are clamped: -3 becomes 0, and 12 with 10 pages becomes 9.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        // onPageSelected fires only for a real change, after populate has built the page and
        // before scrolling starts.
        boolean dispatchSelected = curItem != item;
        curItem = item;
        populate();
        if (dispatchSelected && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
        scrollToItem(item, smoothScroll, velocity);
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity) {
        // Target is the page offset times the client width, clamped. With width 1000, page width
        // 0.8 and a 20 px margin, page 2 starts at 2 * (0.8 + 0.02) = 1.64, so destX is 1640.
        int destX = clampScroll((int) (getClientWidth() * offsetOf(item)));
        // With no width yet there is nothing to animate over, so the pager jumps.
        if (smoothScroll && getWidth() > 0) {
            smoothScrollTo(destX, velocity);
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollTo(destX, 0);
            pageScrolled(destX);
            // A jump ends with a scroll report and an idle state, as an animation would.
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void smoothScrollTo(int x, int velocity) {
        int sx = getScrollX();
        int dx = x - sx;
        // Already at the target: the pager finishes and goes idle instead of starting a
        // zero-length animation.
        if (dx == 0) {
            completeScroll();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        // At least 1, so the distance-based duration never divides by zero.
        int width = Math.max(getClientWidth(), 1);
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // With a velocity, duration is four times the time that speed needs to cover dx; for
            // example, 600 px at 3000 px/s gives 4 * 200 = 800 ms, capped to 600. Without one it
            // grows with distance: one full width takes (1 + 1) * 100 = 200 ms.
            duration = 4 * Math.round(1000 * Math.abs((float) dx / velocity));
        } else {
            duration = (int) ((Math.abs(dx) / (float) width + 1) * 100);
        }
        scroller.startScroll(sx, 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        // Requests the next frame so computeScroll starts stepping the Scroller.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current x, reports it and asks for another frame
        // until the animation ends.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            pageScrolled(scroller.getCurrX());
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Once the animation is over but the state is still settling, the final step runs later
        // from PagerSettleRunnable.
        if (scrollState == SCROLL_STATE_SETTLING && !settlePosted) {
            settlePosted = true;
            post(new PagerSettleRunnable(this));
        }
    }

    private int getClientWidth() {
        // Width left for pages after padding; 0 before the first measure.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float marginOffset() {
        int width = getClientWidth();
        // The margin as a fraction of the client width, for example 20 of 1000 is 0.02. It is 0
        // before measure, so no division by zero occurs.
        return width > 0 ? (float) pageMargin / width : 0;
    }

    /**
     * Offset of a page as a fraction of the client width: widths and margins of the pages before.
     */
    private float offsetOf(int position) {
        float margin = marginOffset();
        float offset = 0;
        // Asks the adapter for the width of every earlier page, so it needs an adapter and costs
        // one pass per call.
        for (int i = 0; i < position; i++) {
            offset += adapter.getPageWidth(i) + margin;
        }
        return offset;
    }

    /**
     * Keeps the scroll between the first page and the end of the last one.
     */
    private int clampScroll(int x) {
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int last = adapter.getCount() - 1;
        int width = getClientWidth();
        // With width 1000, five pages of 0.8 and 20 px margins, the last page spans 3280 to 4080,
        // so scrolling stops at 3080 with its right edge at the view's edge. The cap at maxLast
        // matters only for pages wider than the view, and the outer max turns a short strip, such
        // as one 0.8 page (800 - 1000), into 0.
        int max = (int) (width * (offsetOf(last) + adapter.getPageWidth(last))) - width;
        int maxLast = (int) (width * offsetOf(last));
        max = Math.max(0, Math.min(max, maxLast));
        return Math.max(0, Math.min(x, max));
    }

    private void pageScrolled(int xpos) {
        if (pageChangeListener == null || adapter == null || adapter.getCount() == 0) {
            return;
        }
        int width = getClientWidth();
        if (width <= 0) {
            return;
        }
        // Finds the page whose width plus margin contains the scroll, then reports the fraction
        // reached. With width 1000, pages of 0.8, margin 0.02 and scrollX 1230, the offset 1.23
        // passes page 0 (0.82) and lands in page 1 at (1.23 - 0.82) / 0.82 = 0.5, reported as 500
        // px.
        float scrollOffset = (float) xpos / width;
        float margin = marginOffset();
        int position = 0;
        float start = 0;
        int count = adapter.getCount();
        // position stops at count - 1, so the last page takes any offset past the end.
        while (position < count - 1 && start + adapter.getPageWidth(position) + margin <= scrollOffset) {
            start += adapter.getPageWidth(position) + margin;
            position++;
        }
        float pageSpan = adapter.getPageWidth(position) + margin;
        float positionOffset = pageSpan > 0 ? (scrollOffset - start) / pageSpan : 0;
        pageChangeListener.onPageScrolled(position, positionOffset, (int) (positionOffset * width));
    }

    private ItemInfo infoForPosition(int position) {
        // Linear search over the few built records.
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // Matches a child view to its page through the adapter's isViewFromObject.
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Creates the pages within the offscreen limit around the current one; with the recycler on
     * it destroys the rest.
     */
    void populate() {
        if (adapter == null) {
            return;
        }
        // A call made during populate, for example from an adapter callback, is deferred by
        // flagging repopulate.
        if (populating) {
            repopulate = true;
            return;
        }
        populating = true;
        int count = adapter.getCount();
        // Window of pages to keep: limit 1 with 10 pages gives 0..1 at page 0 and 8..9 at page 9.
        // With count 0, endPos is -1 and no page is built.
        int startPos = Math.max(0, curItem - offscreenPageLimit);
        int endPos = Math.min(count - 1, curItem + offscreenPageLimit);

        adapter.startUpdate(this);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            boolean outside = ii.position < startPos || ii.position > endPos;
            // Records past the new count are always destroyed, while records outside the window
            // are destroyed only with the recycler on. Stepping i back after a removal keeps the
            // loop from skipping the next record.
            if (ii.position >= count || (useRecycler && outside)) {
                items.remove(i);
                i--;
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            // Only missing positions are built, so existing pages keep their objects.
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        Collections.sort(items, COMPARATOR);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // Refreshed for every record, because a change may alter the widths of earlier pages.
            ii.widthFactor = adapter.getPageWidth(ii.position);
            ii.offset = offsetOf(ii.position);
        }
        ItemInfo current = infoForPosition(curItem);
        if (current != null) {
            // Tells the adapter which page is current, after all creations and removals.
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
        populating = false;
        // A deferred request is replayed here, after populating is cleared, so it runs as a normal
        // call.
        if (repopulate) {
            repopulate = false;
            populate();
        }
        requestLayout();
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        // Populate runs anyway if fewer pages are built than both the window size and the new
        // count; for example, limit 1 with 1 built page and 5 now available.
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < count;
        int newCurrItem = curItem;
        boolean isUpdating = false;

        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            // POSITION_NONE destroys the page. startUpdate opens on the first removal and closes
            // once after the loop.
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (curItem == ii.position) {
                    // When the current page is removed, the selection keeps its index, clamped
                    // into the new count: curItem 4 with 4 pages left becomes 3.
                    newCurrItem = Math.max(0, Math.min(curItem, count - 1));
                }
                continue;
            }
            // A moved page keeps its object, and when it is the current one the selection follows
            // it to the new index.
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        Collections.sort(items, COMPARATOR);
        // Forces populate and a jump without animation. An empty adapter skips this and keeps the
        // old curItem.
        if (needPopulate && count > 0) {
            setCurrentItemInternal(newCurrItem, false, true, 0);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the parent's spec: WRAP_CONTENT yields the spec's maximum and
        // UNSPECIFIED yields 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getClientWidth();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            // Each page is measured exactly at its width factor, for example 0.8 of 1000 is 800
            // px. A child without a record gets the full client width.
            float factor = ii == null ? 1.0f : ii.widthFactor;
            child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * factor), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getClientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            // Children are placed at fixed strip positions, and scrolling the pager moves them all
            // together.
            float offset = ii == null ? 0 : (adapter == null ? 0 : offsetOf(ii.position));
            int left = getPaddingLeft() + (int) (width * offset);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // With nothing moving, the scroll snaps to the current page, so a size change keeps the
        // same page in view.
        if (adapter != null && scroller.isFinished() && scrollState == SCROLL_STATE_IDLE && !isBeingDragged) {
            scrollTo(clampScroll((int) (width * offsetOf(curItem))), 0);
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up or cancel ends the gesture without intercepting, so a tap reaches the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        // Once decided, later events return at once: a drag keeps intercepting and a vertical
        // gesture never intercepts.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                isUnableToDrag = false;
                if (scrollState == SCROLL_STATE_SETTLING) {
                    // A touch during settling catches the pages.
                    scroller.abortAnimation();
                    isBeingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    // Any leftover animation is finished before the new gesture begins.
                    completeScroll();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                // A pointer that is missing from this event is ignored.
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float dx = x - lastMotionX;
                float xDiff = Math.abs(dx);
                float yDiff = Math.abs(ev.getY(index) - lastMotionY);
                // A drag starts when horizontal travel passes touchSlop and is more than twice the
                // vertical travel. With a slop of 16, 30 px across and 10 down starts one, while
                // 30 across and 20 down marks the gesture undraggable because 20 passes the slop.
                if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                    isBeingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    // Restarting from the point where the drag began keeps the first scroll step
                    // from jumping by the slop distance.
                    lastMotionX = x;
                } else if (yDiff > touchSlop) {
                    isUnableToDrag = true;
                }
                break;
        }
        // Tracking starts during interception, so the fling velocity covers the whole gesture.
        trackVelocity(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, no touch is taken and the event goes back to the parent.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that arrives here directly stops any animation and leaves the pages where
                // they are.
                scroller.abortAnimation();
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                if (!isBeingDragged) {
                    float xDiff = Math.abs(x - lastMotionX);
                    if (xDiff > touchSlop) {
                        isBeingDragged = true;
                        requestParentDisallowIntercept();
                        setScrollState(SCROLL_STATE_DRAGGING);
                        lastMotionX = x;
                    }
                }
                if (isBeingDragged) {
                    // Moving the finger left gives a positive deltaX and scrolls toward later
                    // pages, clamped to the ends of the strip.
                    float deltaX = lastMotionX - x;
                    lastMotionX = x;
                    int scrollX = clampScroll((int) (getScrollX() + deltaX));
                    scrollTo(scrollX, getScrollY());
                    pageScrolled(scrollX);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // Pixels per second, capped at the system maximum; a positive value means the
                    // finger moved right.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getXVelocity(activePointerId);
                    int index = ev.findPointerIndex(activePointerId);
                    // If the pointer is gone, the last processed x gives the total travel.
                    float x = index < 0 ? lastMotionX : ev.getX(index);
                    int totalDelta = (int) (x - initialMotionX);
                    // always=true, so even a return to the same page settles with an animation.
                    setCurrentItemInternal(determineTargetPage(velocity, totalDelta), true, true, velocity);
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag settles back to the current page with no fling.
                    setCurrentItemInternal(curItem, true, true, 0);
                }
                resetTouch();
                break;
        }
        return true;
    }

    /**
     * A fling past the minimum distance moves one page in its direction; otherwise the page that
     * covers most of the view wins.
     */
    private int determineTargetPage(int velocity, int deltaX) {
        int width = Math.max(getClientWidth(), 1);
        float scrollOffset = (float) getScrollX() / width;
        float margin = marginOffset();
        int position = 0;
        float start = 0;
        int count = adapter.getCount();
        // The same scan as pageScrolled finds the page under the scroll and how far into it the
        // scroll is.
        while (position < count - 1 && start + adapter.getPageWidth(position) + margin <= scrollOffset) {
            start += adapter.getPageWidth(position) + margin;
            position++;
        }
        float pageOffset = (scrollOffset - start) / (adapter.getPageWidth(position) + margin);
        int target;
        if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            // A right fling keeps the page under the left edge and a left fling takes the next
            // one. At 0.5 into page 1, a right fling gives 1 and a left fling gives 2.
            target = velocity > 0 ? position : position + 1;
        } else {
            // Without a fling, passing half the span moves on: 0.6 into page 1 gives 2 and 0.4
            // gives 1.
            target = pageOffset > 0.5f ? position + 1 : position;
        }
        return Math.max(0, Math.min(target, count - 1));
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            // Obtained lazily; resetTouch recycles it at the end of the gesture.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        isBeingDragged = false;
        isUnableToDrag = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void requestParentDisallowIntercept() {
        // Stops ancestors, such as a scrolling list, from taking the gesture once a horizontal
        // drag has begun.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.position = curItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter the state applies at once; otherwise it waits in the restored fields for
        // setAdapter.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    /**
     * The current page and the adapter's own state.
     */
    public static class SavedState extends AbsSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // A null loader falls back to this class's loader so adapterState can still be read.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // Read in the same order writeToParcel writes: position, then the adapter state.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
    }

    /**
     * Change and invalidation both take the same path through dataSetChanged.
     */
    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }
}
