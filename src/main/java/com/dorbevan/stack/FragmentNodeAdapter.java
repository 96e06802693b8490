/*
 * Connects NodeAdapter to a FragmentContainer: count, items and positions are read from the
 * container's stack on every call, so the container's notifyDataSetChanged is what makes the pager
 * see pushes and pops.
 */
package com.dorbevan.stack;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public final class FragmentNodeAdapter extends NodeAdapter {

    private FragmentContainer container;

    FragmentNodeAdapter(FragmentManager fm, FragmentContainer container) {
        super(fm);
        this.container = container;
    }

    @Override
    public NodeFragment getItem(int position) {
        return container.getFragment(position);

    }

    @Override
    public int getItemPosition(Object object) {
        int pos = container.positionOf(object);
        return pos;
    }

    @Override
    public int getCount() {
        return container.getFragmentSize();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
