/*
 * Shows a list of string-array entries for one camera setting and sends the tapped position to the
 * device. The bundle from getBundle supplies command, title, resource and current. onViewCreated
 * applies the toolbar and builds the list, while onWidgetVisible re-applies only the toolbar and
 * command. On a tap, command selects a select, disable or enable request. Each request shows a
 * loading dialog first and passes its result to a callback built with uiHandler and the index.
 */
package com.dorbevan.controll.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.CameraSetItemAdapter;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.controll.view.RecyclerDividerDecoration;
import com.dorbevan.haotek.device.MediaController;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.stack.NodeFragmentBundle;

public class SettingListFragment extends BaseCameraFragment implements CameraSetItemAdapter.CameraSetClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView.
     */
    private Unbinder binding;
    @BindView(R.id.rv_set_item)
    RecyclerView recyclerView;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * Set from the bundle by applyBundle. Values 2002, 2003 and 2005 select a request in onClick;
     * any other value, including the int default 0 before applyBundle runs, makes taps do nothing.
     */
    int command;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container.
        View rootView = inflater.inflate(R.layout.fragment_camera_setting_list, null);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having bound the views first; unbinding twice would throw.
        binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NodeFragmentBundle bundle = getBundle();
        // applyBundle runs before setupList, so command is in place before the adapter can report
        // taps.
        applyBundle(bundle);
        setupList(bundle);
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Only the toolbar and command are re-applied when the widget becomes visible again; the
        // list built in onViewCreated is kept.
        NodeFragmentBundle bundle = getBundle();
        applyBundle(bundle);
    }

    /**
     * 初始化页面状态
     */
    private void applyBundle(NodeFragmentBundle bundle) {
        command = bundle.getInt("command");
        // The widget is cast to ToolbarController, so this fragment works only where getWidget
        // returns one.
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();
        controller.setNavigationIcon(null);
        controller.setTitle(bundle.getString("title"));
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(true);
        controller.setRightTextVisible(false);
    }

    private void setupList(NodeFragmentBundle bundle) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.camera_setting_list_divider);
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(drawable, true, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // resource must be a string-array id, since getStringArray throws
        // Resources.NotFoundException otherwise. current is handed to the adapter as its starting
        // index.
        int res = bundle.getInt("resource");
        int index = bundle.getInt("current");
        String[] texts = getResources().getStringArray(res);
        CameraSetItemAdapter adapter = new CameraSetItemAdapter(getActivity(), texts, index);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View anchor , int position) {
        // Example: with command 2003, a tap on row 1 calls sendDisableRequest(1), which sends
        // disable(1, false, ...) to connection 0's settings.
        switch (command) {
            case 2002:
                sendSelectRequest(position);
                break;
            case 2003:
                sendDisableRequest(position);
                break;
            case 2005:
                sendEnableRequest(position);
                break;
        }
    }

    /**
     * Each sender shows the loading dialog before sending. The callback is built with this
     * fragment, uiHandler and the tapped index.
     */
    private void sendEnableRequest(int index) {
        loadingDialog.show(getActivity());
        Connection connection = (Connection) DeviceManager.getInstance().getConnection(0);
        connection.getSettings()
                .enable(index, false, new SettingListRequestCallback(SettingListFragment.this, uiHandler, index));
    }

    private void sendDisableRequest(int index) {
        loadingDialog.show(getActivity());
        Connection connection = (Connection) DeviceManager.getInstance().getConnection(0);
        connection.getSettings()
                .disable(index, false, new SettingListRequestCallback2(SettingListFragment.this, uiHandler, index));
    }

    private void sendSelectRequest(int index) {
        loadingDialog.show(getActivity());
        // select goes directly to device 0 of connection 0, with no cast to Connection, unlike
        // enable and disable.
        MediaController device = DeviceManager.getInstance().getConnection(0).getDevice(0);
        device.select(index, false, new SettingListRequestCallback3(this, uiHandler, index));
    }
}
