/*
 * Shows the HUD connection guide and schedules GuideHudCheckRunnable half a second after each
 * resume, on a main-looper handler. Pausing or destroying the view removes every pending callback,
 * so a check scheduled before onPause does not run afterwards, and the next resume schedules a
 * fresh one. The toolbar mode comes from the isShow bundle flag. True gives the drawer icon and an
 * unlocked drawer, while false or no bundle gives a back arrow handled by GuideHudClickListener
 * with the drawer locked.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageSelectListener;
import com.dorbevan.stack.WidgetNodeFragment;

public class GuideHudFragment extends WidgetNodeFragment implements PageSelectListener {

    /**
     * Set to true in onPause. This class sets it nowhere else.
     */
    boolean paused = false;
    /**
     * Bound to the main looper, so the delayed check runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once with the fragment and posted again on every resume.
     */
    private Runnable hideRunnable = new GuideHudCheckRunnable(this);

    private void updateTitleBar() {
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setTitle(getResources().getString(R.string.connect_device_hud_name));
        NodeFragmentBundle bundle = getBundle();
        if (bundle != null && bundle.getBoolean("isShow")) {
            toolbar.setTitleVisible(true);
            toolbar.setSearchToolbarVisible(false);
            toolbar.setDrawerLocked(false);
            toolbar.setupDrawerToggle();
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.selector_drawer_icon));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_navi_back2));
            toolbar.setDrawerLocked(true);
            toolbar.toolbar.setNavigationOnClickListener(new GuideHudClickListener(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_hud, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the fragment pauses within these 500 ms, onPause removes the check before it runs.
        handler.postDelayed(hideRunnable, 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleBar();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        updateTitleBar();

    }

}
