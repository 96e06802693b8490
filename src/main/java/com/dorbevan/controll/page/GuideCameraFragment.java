/*
 * Shows the camera connection guide and adapts its toolbar and back behaviour to how the page was
 * opened. onViewCreated reads the from_device_selected flag from the node bundle, and
 * updateTitleBar applies it again each time the widget becomes visible. When the flag is set, the
 * navigation button shows a back arrow handled by GuideCameraClickListener, the drawer is locked
 * and the back key is ignored. Otherwise the drawer toggle and icon are restored and back finishes
 * the page.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageSelectListener;

public class GuideCameraFragment extends BaseCameraFragment implements PageSelectListener {

    /**
     * Stays false until onViewCreated reads the bundle, so earlier calls to getBackType return
     * TYPE_FINISH. It also stays false when there is no bundle.
     */
    private boolean fromDeviceSelected = false;

    /**
     * The title, hidden search bar, right text and right button are set the same way in both
     * modes. Only the navigation icon, drawer lock and navigation handling depend on fromBind.
     */
    private void updateTitleBar(boolean fromBind) {
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setTitle(getResources().getString(R.string.connect_device_camera_name));
        toolbar.setTitleVisible(true);
        toolbar.setSearchToolbarVisible(false);
        toolbar.setRightTextVisible(false);
        toolbar.setRightButtonVisible(false);
        if (fromBind) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_navi_back2));
            toolbar.setDrawerLocked(true);
            toolbar.toolbar.setNavigationOnClickListener(new GuideCameraClickListener(this));
        } else {
            toolbar.setDrawerLocked(false);
            toolbar.setupDrawerToggle();
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.selector_drawer_icon));
        }
    }

    @Override
    public NodeFragment.ON_BACK_TYPE getBackType() {
        return fromDeviceSelected ? NodeFragment.ON_BACK_TYPE.TYPE_IGNORE : NodeFragment.ON_BACK_TYPE.TYPE_FINISH;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_camera, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NodeFragmentBundle bundle = getBundle();
        if (bundle != null) {
            fromDeviceSelected = bundle.getBoolean("from_device_selected");
        }
        updateTitleBar(fromDeviceSelected);
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        updateTitleBar(fromDeviceSelected);
    }

}
