/*
 * Shows the camera storage's free space, passed in the bundle as a byte count, and opens a confirm
 * dialog from the format button. onViewCreated sets up the toolbar and fills tvFree;
 * onWidgetVisible redoes only the toolbar. The dialog's outcome goes to
 * StorageCameraDialogListener. requestStorageInfo shows a loading dialog and calls
 * setPlaybackState(true) on connection 0's file manager, with a callback given uiHandler and that
 * manager.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.stack.NodeFragmentBundle;

import java.text.DecimalFormat;

public class StorageCameraFragment extends BaseCameraFragment implements View.OnClickListener {
    private Unbinder binding;
    @BindView(R.id.btn_format)
    Button btnFormat;
    @BindView(R.id.tv_free)
    TextView tvFree;
    /**
     * Always two decimals with at least one integer digit, for example 3 formats as 3.00 and 0.5
     * as 0.50.
     */
    private DecimalFormat mFormat = new DecimalFormat("######0.00");
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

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
        View rootView = inflater.inflate(R.layout.fragment_camera_storage, null);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NodeFragmentBundle bundle = getBundle();
        setupToolbar();
        showFreeSpace(bundle);
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Only the toolbar is re-applied here, so tvFree keeps the value shown when the view was
        // created.
        setupToolbar();
    }

    private void setupToolbar() {
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();
        controller.setNavigationIcon(null);
        controller.setTitle(getResources().getString(R.string.camera_storage_title));
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(true);
        controller.setRightTextVisible(false);
        controller.setRightButtonVisible(false);
        // The navigation icon is cleared above and set here, so this drawable and
        // StorageCameraClickListener are what the toolbar ends with.
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.btn_toolbar_back));
        // A new listener is attached on every call, replacing the one from the previous visit.
        controller.toolbar.setNavigationOnClickListener(new StorageCameraClickListener(this));
    }

    private void showFreeSpace(NodeFragmentBundle bundle) {
        // The stored value is treated as bytes by formatSize.
        long value = bundle.getLong("storage_free");
        tvFree.setText(formatSize(value));
    }

    @OnClick(R.id.btn_format)
    @Override
    public void onClick(View v) {
        // Only btn_format is handled; clicks from any other view fall through without effect.
        switch (v.getId()) {
            case R.id.btn_format:
                showFormatDialog();
                break;
        }
    }

    private void showFormatDialog() {
        CommonDialog.newInstance(getResources().getString(R.string.camera_confirm_dialog_title),
                getResources().getString(R.string.camera_format_message),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel),
                true,
                new StorageCameraDialogListener(this)).show(getActivity().getSupportFragmentManager(), "StorageCameraFragment");
    }

    /**
     * The loading dialog is shown before the request so it covers the wait, and the callback is
     * given the same manager instance.
     */
    final void requestStorageInfo() {
        loadingDialog.show(getActivity());
        FileManager manager = ((Connection) DeviceManager.getInstance().getConnection(0)).getFileManager();
        manager.setPlaybackState(true, new StorageCameraCallback(StorageCameraFragment.this, uiHandler, manager));
    }

    /**
     * Chooses the unit from the byte count. kbyteValue is bytes/1024/1024 (MiB) and mbyteValue is
     * that over 1024 (GiB). For example, 3221225472 bytes gives 3072 and 3.0, printed as 3.00G,
     * and 524288000 bytes gives 500.0 and about 0.49, printed as 500.00M. Both tests are strict,
     * so exactly 1 GiB prints 1024.00M, and anything up to 1048576 bytes, including 0, shows the
     * zero-size string.
     */
    String formatSize(long size) {
        double kbyteValue = (double) size / 1024 / 1024;
        double mbyteValue = kbyteValue / 1024;
        String value;
        if (mbyteValue > 1) {
            value = mFormat.format(mbyteValue) + "G";
        } else if (kbyteValue > 1) {
            value = mFormat.format(kbyteValue) + "M";
        } else {
            value = getString(R.string.camera_storage_size_zero);
        }
        return value;
    }
}
