/*
 * Shows the camera's version page. The view is inflated and bound, and the shared toolbar gets a
 * back icon and a title. Once the view exists, a loading dialog is shown and a version request
 * goes out on device connection 0, with a callback given this fragment, its uiHandler and the
 * connection. Bindings are released in onDestroyView, so the view fields are null after that.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.network.Connection;

public class CameraVersionFragment extends BaseCameraFragment {

    @BindView(R.id.tvCurrentVersion)
    TextView tvCurrentVersion;
    @BindView(R.id.tvUpdateSize)
    TextView tvUpdateSize;

    private Unbinder unbinder;

    LoadingDialogHelper versionUpdater = new LoadingDialogHelper();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_camera_version,null);
        unbinder = ButterKnife.bind(this,view);
        setupToolbar();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The connection is cast to the haotek Connection type, so a connection of another class
        // fails here with ClassCastException.
        Connection connection = (com.dorbevan.haotek.network.Connection) DeviceManager.getInstance().getConnection(0);

        // The dialog is shown before the request is sent, so it is already up when the callback
        // can run.
        versionUpdater.show(getActivity());
        connection.requestVersion(new CameraVersionRequestCallback(this,uiHandler,connection));


    }

    @Override
    protected void onWidgetVisible() {
        // The toolbar comes from getWidget, so its icon, listener and title are reapplied each
        // time this page becomes visible again.
        super.onWidgetVisible();
        setupToolbar();
    }



    private void setupToolbar() {
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController)this.getWidget();
        toolbarController.setNavigationIcon(this.getResources().getDrawable(R.drawable.png_back));
        toolbarController.toolbar.setNavigationOnClickListener(new CameraVersionClickListener(this));
        toolbarController.setRightTextVisible(false);
        toolbarController.setTitleVisible(true);
        toolbarController.setTitle(this.getString(R.string.string_tab_camera_version));
    }

    @OnClick(R.id.ivUpdate)
    public void onClick() {
    }
}
