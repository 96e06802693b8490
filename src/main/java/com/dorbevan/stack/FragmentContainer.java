/*
 * Keeps a stack of NodeFragment pages and shows them in a pager, with the last list entry as the
 * newest page. Pushes append a fragment, either created from its class or taken out of the stack
 * by takeReusable, and then notify FragmentNodeAdapter, which reads count, items and positions
 * from this list. Pops and removals take fragments off the list, let replaceLast pass the removed
 * fragment's result to the new top, and run a one-shot PopCallback. bindActivity must run first,
 * because it creates the adapter these calls notify.
 */
package com.dorbevan.stack;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorbevan.aibase.common.AILog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentContainer extends HackyViewPager {

    private FragmentNodeAdapter adapter;
    /**
     * The stack itself: index 0 is the bottom and the last entry is the top, and the indexes here
     * are the pager positions the adapter reports.
     */
    private ArrayList<NodeFragment> fragments = new ArrayList<>();
    private FragmentActivity activity;
    private boolean pagingEnabled = true;
    /**
     * Holds at most one pending callback: each popWithCallback that passes its checks overwrites
     * it, and runPopCallback clears it after one call.
     */
    private PopCallback popCallback;
    private WeakReference<StackListener> listenerRef;

    public FragmentContainer(Context context) {
        this(context, null);
    }

    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public NodeFragment getFragment(int position) {
        // Only the upper bound is checked, so positions at or past the stack size give null
        // instead of throwing.
        if (position >= this.fragments.size()) {
            return null;
        }
        return this.fragments.get(position);
    }

    public NodeFragment getFirstFragment() {
        return this.fragments.size() == 0 ? null : this.fragments.get(0);
    }

    public int getFragmentSize() {
        return fragments.size();
    }

    /**
     * Backs PagerAdapter.getItemPosition. The argument is cast to BaseViewPager.ItemInfo inside
     * the loop, so with an empty stack no cast happens and POSITION_NONE is returned.
     */
    public int positionOf(Object object) {
        for (int position = 0; position < fragments.size(); position++) {
            BaseViewPager.ItemInfo pageInfo = (BaseViewPager.ItemInfo) object;
            Object item = fragments.get(position);
            // Matching is by identity. A fragment still listed at its old index is unchanged, and
            // one at a different index gets its new index: removing B from [A,B,C] moves C from 2
            // to 1. A fragment no longer listed falls through to POSITION_NONE.
            if (item == pageInfo.object) {
                if (position == pageInfo.position) {
                    return PagerAdapter.POSITION_UNCHANGED;
                }
                return position;
            }
        }
        return PagerAdapter.POSITION_NONE;
    }

    public NodeFragment pushFragment(Class<? extends NodeFragment> cls) {
        popWithCallback(fragments.size(), null, false);
        return push(cls);
    }

    public NodeFragment pushFragment(Class<? extends NodeFragment> cls, NodeFragmentBundle mBundle) {
        popWithCallback(fragments.size(), null, false);
        return push(cls, mBundle);
    }

    /**
     * Push a new fragment into Activity
     *
     * @param cls the Class type for new Fragment
     * @return the pushed fragment, or null
     */
    public  NodeFragment push(Class<? extends NodeFragment> cls) {
        return push(cls, null);
    }

    /**
     * Push a new fragment into Activity
     *
     * @param cls the Class type for new Fragment
     * @param mBundle the nodeFragmentBundle for new Fragment
     * @return the pushed fragment, or null
     */
    public NodeFragment push(Class<? extends NodeFragment> cls, NodeFragmentBundle mBundle) {
        return push(cls, mBundle, -1);
    }

    public NodeFragment push(Class<? extends NodeFragment> cls, NodeFragmentBundle mBundle, int resultRequestCode) {
        return pushInternal(cls, mBundle, resultRequestCode, true, false);
    }

    public NodeFragment pushInternal(Class<? extends NodeFragment> cls, NodeFragmentBundle mBundle, int resultRequestCode, boolean pagerEnabled, boolean smoothScroll) {
        if (isScrolling()) {
            return null;
        }

        this.pagingEnabled = pagerEnabled;

        NodeFragment targetFragment = takeReusable(cls);
        AILog.d("FragmentContainer", "targetFragment=" + targetFragment);

        if (targetFragment == null) {
            try {
                // Needs a public no-argument constructor, and any failure is rethrown unchecked.
                // The stack is still unchanged at this point, because takeReusable removes an
                // entry only when it returns one.
                targetFragment = cls.newInstance();
                targetFragment.setBundle(mBundle);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            targetFragment.setBundle(mBundle);
            // A reused fragment already added to the FragmentManager gets the new bundle through
            // onBundleReceived; one not yet added is marked loaded instead.
            if (targetFragment.isAdded()) {
                targetFragment.onBundleReceived(mBundle);
            } else {
                targetFragment.markLoaded();
            }
        }

        targetFragment.hostActivity = activity;
        targetFragment.resultRequestCode = resultRequestCode;

        if (targetFragment instanceof StackListener) {
            listenerRef = new WeakReference<StackListener>((StackListener) targetFragment);
        }
        AILog.d("FragmentContainer", "targetFragment2222=" + targetFragment);

        fragments.add(targetFragment);
        adapter.notifyDataSetChanged();
        scrollToPage(fragments.size(), smoothScroll);
        return targetFragment;
    }

    /**
     * Removes count fragments from the top and keeps the first one removed, which is the old top.
     * Example: [A,B,C] with count 2 removes C and then B, and since A remains, replaceLast(C)
     * passes C's result to A. A count of 0 removes nothing and still returns true.
     */
    private boolean popCount(int count) {
        if (fragments.size() == 0) {
            return false;
        }

        if (fragments.size() < count) {
            return false;
        }
        NodeFragment oldLastFade = null;
        for (int i = 0; i < count; i++) {
            NodeFragment poppedFragment = fragments.remove(fragments.size() - 1);

            if (oldLastFade == null) {
                oldLastFade = poppedFragment;
            }
        }
        if (fragments.size() != 0) {
            replaceLast(oldLastFade);
        }

        return true;
    }


    public static enum CleanMode {
        CLEAN_TOP;
    }

    /**
     * Refuses while exactly one fragment is listed. Removal uses equals, and on success the
     * removed fragment's result goes to whichever fragment is now on top, even when the removed
     * one sat lower in the stack.
     */
    private boolean removeFragment(NodeFragment fragment) {
        if (fragments.size() == 1) {
            return false;
        }

        boolean success = fragments.remove(fragment);
        if (success) {
            replaceLast(fragment);
        }
        return success;
    }

    private void popAndFinish(int count) {
        popAndNotify(count);
        runPopCallback();
    }

    private void popAndNotify(int count) {
        clearListenerRef();
        if (popCount(count)) {
            adapter.notifyDataSetChanged();
        }
    }

    private void runPopCallback() {
        if (popCallback != null) {
            popCallback.onPopped();
            popCallback = null;
        }
    }

    private void clearListenerRef() {
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
    }

    /**
     * Returns true while scrolling, without popping or storing the callback. Returns false on an
     * empty stack or when num exceeds the size. With smooth false it pops num fragments at once
     * and runs the callback. With smooth true it only stores the callback and scrolls to the page
     * that would then be on top, and removes nothing itself; max keeps that page at 0 or above,
     * e.g. 4 fragments and num 1 scroll to page 2.
     */
    public boolean popWithCallback(int num, PopCallback popCallback, final boolean smooth) {
        if (isScrolling()) {
            return true;
        }

        if (fragments.size() == 0) {
            return false;
        }

        if (fragments.size() < num) {
            return false;
        }

        this.popCallback = popCallback;

        if (smooth) {
            scrollToPage(Math.max(fragments.size() - num - 1, 0), smooth);
        } else {
            popAndFinish(num);
        }
        return true;
    }

    public boolean popLast(final PopCallback popCallback, final boolean smooth) {
        // Pops the last fragment only. Returns false without popping when at most one fragment is
        // on the stack.
        if (fragments.size() <= 1) {
            return false;
        }
        return popWithCallback(1, popCallback, smooth);
    }

    public boolean popTop() {
        // Pops everything except the bottom fragment. With one fragment num is 0, which pops
        // nothing but returns true; with none, num is -1 and the empty check returns false.
        return popWithCallback(fragments.size() - 1, null, false);
    }

    public NodeFragment getLastFragment() {
        NodeFragment lastFragment = null;
        if (fragments.size() != 0) {
            lastFragment = fragments.get(fragments.size() - 1);
        }
        return lastFragment;
    }

    /**
     * Takes no callback of its own, so it runs any callback left pending by an earlier
     * popWithCallback. The listener reference is cleared even when nothing is removed.
     */
    public boolean remove(NodeFragment fragment) {
        clearListenerRef();
        if (removeFragment(fragment)) {
            adapter.notifyDataSetChanged();
            runPopCallback();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * Takes an existing instance of the given class out of the stack so it can be reused,
     * depending on which reuse interface the class implements.
     */
    private NodeFragment takeReusable(Class<? extends NodeFragment> fragmentClass) {

        NodeFragment targetFragment = null;

        // PositionProvider applies only when the top fragment is exactly this class; otherwise the
        // checks below still run. Example: in [X,P1,Y,P2] with P2 on top reporting index 2, there
        // are at least 2 instances, so the lowest one, P1, is removed and reused, and the push
        // gives [X,Y,P2,P1]. With fewer instances than the index it returns null.
        if (PositionProvider.class.isAssignableFrom(fragmentClass) && !fragments.isEmpty()) {
            NodeFragment lastFragment = fragments.get(fragments.size() - 1);
            if (lastFragment != null && lastFragment.getClass() == fragmentClass) {
                PositionProvider provider = (PositionProvider) lastFragment;
                int index = provider.getIndex();

                if (fragments.size() >= index) {
                    int idx = -1;
                    int count = 0;
                    for (int j = 0; j < fragments.size(); j++) {
                        NodeFragment testFragment = fragments.get(j);
                        if (testFragment != null && testFragment.getClass() == fragmentClass) {
                            if (idx == -1) {
                                idx = j;
                            }
                            count++;
                        }
                    }

                    if (count >= index) {
                        return fragments.remove(idx);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }

        // The branches below are tried in order, so a class that implements several of these
        // interfaces is handled by the first. A PageSelectListener class is reused only from the
        // top, which replaces the top in place.
        if (PageSelectListener.class.isAssignableFrom(fragmentClass)) {
            int index = fragments.size() - 1;

            if (index < 0) {
                return null;
            }

            NodeFragment lastFragment = fragments.get(index);

            if (lastFragment != null && lastFragment.getClass() == fragmentClass) {
                targetFragment = fragments.remove(fragments.size() - 1);
            }

        } else if (PageScrollListener.class.isAssignableFrom(fragmentClass)) {
            // Removes the first matching fragment and everything above it
            boolean found = false;
            for (int i = 0; i < fragments.size(); i++) {
                NodeFragment fragment1 = fragments.get(i);
                if (fragment1 != null && fragment1.getClass() == fragmentClass) {
                    found = true;
                    // Each later match overwrites the target, so all matches are removed and the
                    // highest one is returned. Example: [A,S1,B,S2,C] leaves [A] and returns S2.
                    targetFragment = fragments.get(i);
                }
                if (found) {
                    fragments.remove(i);
                    i--;
                }
            }
        } else if (PageChangeListener.class.isAssignableFrom(fragmentClass)) {
            // Reuses the lowest instance wherever it sits, so the push moves it to the top and
            // leaves the others in place.
            for (int i = 0; i < fragments.size(); i++) {
                NodeFragment fragment1 = fragments.get(i);
                if (fragment1 != null && fragment1.getClass() == fragmentClass) {
                    return fragments.remove(i);
                }
            }
        }
        return targetFragment;
    }

    /**
     * Reads the top entry, so callers call it only with at least one fragment left. If the removed
     * fragment was pushed with a request code other than -1 and holds a result, the new top gets
     * that result through onFragmentResult and the result is reset. Otherwise the new top becomes
     * the removed fragment's result target.
     */
    void replaceLast(NodeFragment fragmentRemoved) {

        if (fragmentRemoved != null) {
            NodeFragment lastFragment = fragments.get(fragments.size() - 1);

            if (lastFragment != null) {
                if (fragmentRemoved.resultRequestCode != -1 && fragmentRemoved.hasResult()) {
                    lastFragment.onFragmentResult(fragmentRemoved.getClass(), fragmentRemoved.getResultRequestCode(), fragmentRemoved.getResultType(), fragmentRemoved.getResultBundle());
                    fragmentRemoved.resetResult();
                } else {
                    fragmentRemoved.setResultTarget(lastFragment);
                }
            }
        }
    }

    /**
     * Must run before any push or pop, because it builds the adapter on the activity's support
     * FragmentManager.
     */
    public void bindActivity(FragmentActivity activity) {
        this.activity = activity;

        this.adapter = new FragmentNodeAdapter(this.activity.getSupportFragmentManager(), this);
        setAdapter(this.adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent mv) {
        boolean result = false;
        try {
            // While scrolling, nothing is dispatched and false is returned. An exception thrown
            // during dispatch is printed and the event is reported as unhandled.
            result = !isScrolling() && super.dispatchTouchEvent(mv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface PopCallback {
        void onPopped();
    }

    public interface StackListener {

    }

    public interface FragmentContainerProvider {

        FragmentContainer getContainer();
    }
}
