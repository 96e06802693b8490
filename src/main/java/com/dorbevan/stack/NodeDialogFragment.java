/*
 * Base for node fragments shown as dialogs over the page below. Its touch listener returns true
 * for every event, since touchable is only ever set false, and dimBackground paints a fixed
 * background color on the view.
 */
package com.dorbevan.stack;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public abstract class NodeDialogFragment extends NodeFragment implements View.OnTouchListener {

    private boolean touchable = false;

    public View dimBackground(boolean show) {
        View fragmentView = getView();
        if (fragmentView != null) {
            fragmentView.setBackgroundColor(0xa0000000);
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        touchable = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !touchable;
    }

}
