/*
 * Pager adapter that adds each page to the pager's container as a fragment. Every add, hide and
 * remove in one pager update is batched into a single FragmentTransaction, which finishUpdate
 * commits. Subclasses supply fragments through getItem, and a position-indexed list caches those
 * already added so instantiateItem can return them again. Adding a page hides the one below,
 * except when a dialog goes over a normal page. saveState and restoreState carry the list through
 * the FragmentManager.
 */
package com.dorbevan.stack;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class NodeAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Begun lazily by whichever call first needs it during an update, and set back to null once
     * committed.
     */
    private FragmentTransaction transaction = null;
    /**
     * Indexed by pager position. Slots may be null, and destroyItem trims trailing nulls.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment primaryFragment = null;

    public NodeAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract NodeFragment getItem(int position);

    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Every fragment passed here gets onStateRefresh, including dialogs that stay shown.
        if (fragment instanceof NodeFragment) {
            ((NodeFragment) fragment).onStateRefresh();
        }

        // Dialog fragments stay shown beneath the fragment above them
        if (!(fragment instanceof NodeDialogFragment)) {
            transaction.hide(fragment);
        }
    }

    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }


        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.show(fragment);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Nulling the slot and then trimming trailing nulls keeps higher entries at their
        // positions. Example: [A,B,C] after destroying position 1 becomes [A,null,C].
        fragments.set(position, null);
        while (!fragments.isEmpty() && fragments.get(fragments.size() - 1) == null) {
            fragments.remove(fragments.size() - 1);
        }
        transaction.remove(fragment);

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss does not throw after the activity has saved its state.
            // executePendingTransactions applies the batch immediately instead of leaving it
            // queued.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A cached non-null slot is returned as it is; only an empty or null slot leads to getItem
        // and an add.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        NodeFragment fragment = getItem(position);

        while (fragments.size() <= position) {
            fragments.add(null);
        }

        if (position > 0) {

            NodeFragment previous = getItem(position - 1);

            // A normal fragment always hides the page below it, and a dialog hides it only when
            // that page is a dialog too. So a dialog over a normal page leaves that page visible
            // behind it.
            if (!(fragment instanceof NodeDialogFragment) || previous instanceof NodeDialogFragment) {
                hideFragment(previous);
            }
        }

        // Starts with menu and visibility hint off; setPrimaryItem turns them on when this page
        // becomes current.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        // The fragment is added into the view with the pager's id, so the pager needs one.
        transaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            fragments.clear();

            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                // Keys follow saveState's scheme of f plus index: f2 restores into slot 2 after
                // slots 0 and 1 are padded with null. A key whose fragment the manager returns as
                // null is logged and skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    try {
                        Fragment fragment = fragmentManager.getFragment(bundle, key);
                        if (fragment != null) {
                            while (fragments.size() <= index) {
                                fragments.add(null);
                            }
                            fragment.setMenuVisibility(false);
                            fragments.set(index, fragment);
                        } else {
                            Log.w("FragmentPagerAdapter", "Bad fragment at key " + key);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        // Stays null when no slot holds a fragment. Otherwise each non-null slot is stored under f
        // plus its index, e.g. [A,null,C] saves f0 and f2.
        Bundle bundle = null;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(bundle, key, fragment);
            }
        }
        return bundle;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }
}
