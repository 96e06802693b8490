/*
 * Lays the adapter's pages out in one horizontal strip, each at an offset measured in client
 * widths, and shows a page by scrolling the whole group to that offset. populate keeps items in
 * step with the adapter: it creates the pages within offscreenPageLimit of curItem, destroys the
 * others and passes the current page to setPrimaryItem. Adapter changes reach dataSetChanged
 * through PagerObserver, which reconciles items and then goes back through setCurrentItemInternal.
 * An animated move runs a Scroller from computeScroll and ends through a posted
 * PagerSettleRunnable. SavedState keeps curItem and the adapter state, holding them back until an
 * adapter is set if none is present yet.
 */
package com.dorbevan.stack;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pager for the fragment stack. Pages sit side by side and the current one is scrolled into view.
 * Unlike the support ViewPager, PagerAdapter.getItemPosition receives the page's ItemInfo (object
 * and old position), so an adapter can tell a moved page from an unchanged one. For a NodeAdapter
 * the current page's fragment is shown again when it becomes current, since the adapter hides the
 * page below each new one. Pages change only through the API (push and pop); there is no swipe.
 */
public class BaseViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Upper bound, in milliseconds, of an animated page change.
     */
    private static final int MAX_SETTLE_DURATION = 600;

    private static final PageOffsetComparator COMPARATOR = new PageOffsetComparator();

    /**
     * Ease-out curve used for animated page changes.
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        // (t-1)^5+1: for example t=0.5 gives 0.96875, so nearly all of the movement happens in the
        // first half.
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * One entry per live page, kept only within the offscreen window. Positions are adapter
     * positions, and only dataSetChanged updates them.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private PagerAdapter adapter;
    private int curItem;
    /**
     * -1 means no restore is pending. It is set when saved state arrives before an adapter.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState = null;
    private ClassLoader restoredClassLoader = null;
    private Scroller scroller;
    private PagerObserver observer;
    private int pageMargin;
    private int offscreenPageLimit = 1;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Keeps computeScroll from posting more than one settle runnable per animation.
     */
    private boolean settlePosted;
    /**
     * populating marks a populate in progress, and repopulate records a call made meanwhile so
     * that it is run afterwards.
     */
    private boolean populating;
    private boolean repopulate;

    public BaseViewPager(Context context) {
        this(context, null);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scroller = new Scroller(context, INTERPOLATOR);
    }

    /**
     * Page bookkeeping: the adapter's object for a page and the position it was last seen at.
     */
    public static class ItemInfo {
        public Object object;
        public int position;
        float widthFactor;
        float offset;
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            // The old adapter's pages are all destroyed inside one startUpdate/finishUpdate pair,
            // and scrolling is reset before the new adapter is attached.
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
            // State restored before any adapter existed is applied now. always=true forces
            // population even when the index is unchanged.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true);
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

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    /**
     * Moves to the given page, clamped to the adapter's range, so a push may pass the new size.
     */
    public void scrollToPage(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, true);
    }

    /**
     * True while an animated page change is settling.
     */
    public boolean isScrolling() {
        return scrollState == SCROLL_STATE_SETTLING;
    }

    public void setOffscreenPageLimit(int limit) {
        // At least one page on each side of the current one is always kept.
        if (limit < 1) {
            limit = 1;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return pageMargin;
    }

    void setScrollState(int newState) {
        scrollState = newState;
    }

    /**
     * Ends a running animation at its target and lays the pages out for the current item.
     */
    void completeScroll() {
        settlePosted = false;
        // Jumps to the animation's end point rather than leaving the scroll halfway.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            scrollTo(scroller.getFinalX(), scroller.getFinalY());
        }
        scrollState = SCROLL_STATE_IDLE;
        populate();
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        // With an empty adapter nothing changes, and curItem keeps its old value.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Same item with pages present is a no-op unless always is set; after data changes the
        // index may be equal while the pages have moved.
        if (!always && curItem == item && items.size() != 0) {
            return;
        }
        // Clamps the index: with 3 pages, 5 becomes 2 and -1 becomes 0.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        curItem = item;
        // Populated before scrolling, so the target page exists and the page offsets are current.
        populate();
        scrollToItem(item, smoothScroll);
    }

    private void scrollToItem(int item, boolean smoothScroll) {
        // Example: client width 1080, page widths 1, no margin, item 2 gives offset 2.0 and destX
        // 2160.
        int destX = (int) (getClientWidth() * offsetOf(item));
        // Before the view has a width there is nothing to animate, so it jumps straight there.
        if (smoothScroll && getWidth() > 0) {
            smoothScrollTo(destX);
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollState = SCROLL_STATE_IDLE;
            scrollTo(destX, 0);
        }
    }

    private void smoothScrollTo(int x) {
        int sx = getScrollX();
        int dx = x - sx;
        if (dx == 0) {
            completeScroll();
            return;
        }
        scrollState = SCROLL_STATE_SETTLING;
        // At least 1, so an unmeasured view does not divide by zero.
        int width = Math.max(getClientWidth(), 1);
        // 100 ms plus 100 per page width travelled: one width gives 200 ms, and five widths give
        // 600, the cap.
        int duration = (int) ((Math.abs(dx) / (float) width + 1) * 100);
        scroller.startScroll(sx, 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and asks for another frame until the
        // animation ends.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Once the scroller has finished, settling is finished outside the draw pass by a runnable
        // posted once.
        if (scrollState == SCROLL_STATE_SETTLING && !settlePosted) {
            settlePosted = true;
            post(new PagerSettleRunnable(this));
        }
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Offset of a page as a fraction of the client width: the widths and margins of all pages
     * before it.
     */
    private float offsetOf(int position) {
        int width = getClientWidth();
        // The margin as a fraction of the width: 20 px of 1000 is 0.02, so page 3 with unit widths
        // sits at 3.06.
        float marginOffset = width > 0 ? (float) pageMargin / width : 0;
        float offset = 0;
        for (int i = 0; i < position; i++) {
            offset += adapter.getPageWidth(i) + marginOffset;
        }
        return offset;
    }

    private ItemInfo infoForPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Matches a child view through adapter.isViewFromObject; children not tracked in items give
     * null.
     */
    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Creates the pages within the offscreen limit around the current one and destroys the rest.
     */
    void populate() {
        if (adapter == null) {
            return;
        }
        // A page pushed while the adapter is updating is populated once the update is done.
        if (populating) {
            repopulate = true;
            return;
        }
        populating = true;
        int count = adapter.getCount();
        // Example: curItem 4, limit 1, count 5 gives the window 3 to 4.
        int startPos = Math.max(0, curItem - offscreenPageLimit);
        // With count 0, endPos is -1, so no page is created and every tracked page is destroyed.
        int endPos = Math.min(count - 1, curItem + offscreenPageLimit);

        adapter.startUpdate(this);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (ii.position < startPos || ii.position > endPos) {
                // i is stepped back after the removal so that the element moving into slot i is
                // still checked.
                items.remove(i);
                i--;
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            // Only missing positions are instantiated; existing pages keep their object.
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
            ii.widthFactor = adapter.getPageWidth(ii.position);
            ii.offset = offsetOf(ii.position);
        }

        ItemInfo current = infoForPosition(curItem);
        if (current != null) {
            if (adapter instanceof NodeAdapter && current.object instanceof Fragment
                    && ((Fragment) current.object).isHidden()) {
                ((NodeAdapter) adapter).showFragment((Fragment) current.object);
            }
            // The current page is set while the update is still open, before finishUpdate commits
            // it.
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
        // Cleared before the repeat so that the nested populate actually runs.
        populating = false;
        if (repopulate) {
            repopulate = false;
            populate();
        }
        requestLayout();
    }

    /**
     * Applies the adapter's answers from getItemPosition: removed pages are destroyed and moved
     * pages take their new position. The current page follows its object.
     */
    void dataSetChanged() {
        int count = adapter.getCount();
        // The window is not full and the adapter has more pages. With limit 1 up to 3 pages fit,
        // so 2 pages and a count of 3 already need a populate.
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < count;
        int newCurrItem = curItem;
        boolean isUpdating = false;

        // Walked from the top page down, so an adapter that keeps its pages in a position-indexed
        // list (NodeAdapter) removes them without shifting the ones still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            // The adapter receives the ItemInfo itself, so it sees the old position together with
            // the object.
            int newPos = adapter.getItemPosition(ii);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (curItem == ii.position) {
                    // When the current page is removed, the index stays but is clamped: curItem 3
                    // with a new count of 3 becomes 2.
                    newCurrItem = Math.max(0, Math.min(curItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    // The current page follows its object to its new position.
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        // The update is closed only if a removal opened it.
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        Collections.sort(items, COMPARATOR);
        if (needPopulate) {
            // An empty adapter leaves nothing to select, so the scroll is reset directly.
            if (count == 0) {
                curItem = 0;
                scrollTo(0, 0);
                requestLayout();
            } else {
                // always=true forces populate and the scroll even when the index is unchanged.
                setCurrentItemInternal(newCurrItem, false, true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size the parent's specs allow and measures its children from
        // that.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getClientWidth();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            // Children not found in items are measured at the full client width.
            float factor = ii == null ? 1.0f : ii.widthFactor;
            // Exact width from the page's factor, for example 1080 × 0.5 gives 540.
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
            float offset = ii == null ? 0 : ii.offset;
            // Left edge is padding plus offset times width, so a page at offset 1.02 with a width
            // of 1000 starts 1020 px after the padding.
            int left = getPaddingLeft() + (int) (width * offset);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // Keeps the current page in view after a size change, unless an animation runs.
        if (adapter != null && scroller.isFinished() && scrollState == SCROLL_STATE_IDLE) {
            scrollTo((int) (width * offsetOf(curItem)), 0);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.position = curItem;
        if (adapter != null) {
            // The adapter's own state is saved next to the index so that both restore together.
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type is handed on unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true);
        } else {
            // Held until setAdapter, which applies it and clears these fields.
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
            if (loader == null) {
                // Without a given loader, this class's loader reads the adapter state.
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            // Kept for adapter.restoreState, since the parcel itself does not carry it.
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            // Written in the same order that the Parcel constructor reads.
            out.writeParcelable(adapterState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled exactly like a change.
            dataSetChanged();
        }
    }
}
