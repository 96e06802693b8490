/*
 * Shows the dashcam's media in a four-column grid and opens its clips, images, live view and
 * settings. onViewCreated sets the toolbar, checks the camera Wi-Fi and records the dashcam as the
 * last used device. onDeviceConnected asks the connection's FileManager for the file list through
 * DefaultCameraLoadCallback, and initRecyclerView builds the grid from cameraList. Live view and
 * settings first make sure the CacheFiles entries exist, through runAfterLoad. Short clips play
 * from a local cache or are downloaded first, images open CameraImageFragment, and overflow cells
 * open MoreCameraFragment.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.bean.DefaultCameraAdapter;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.image.CameraImageExecutor;
import com.dorbevan.controll.view.GridSpacingItemDecoration;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.model.CameraMediaItem;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.util.IntParser;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DefaultCameraFragment extends BaseCameraFragment implements View.OnClickListener, PageScrollListener {

    private Unbinder unbinder;

    @BindView(R.id.progressBar)
    MaterialProgressBar progressBar;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_camera_header)
    RelativeLayout rlCameraHeader;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * The adapter is created from whatever list this holds when initRecyclerView runs.
     */
    List<CameraMediaItem> cameraList;
    private DefaultCameraAdapter adapter;
    /**
     * One helper is shared by live view, settings and clip download, each of which shows it before
     * its background step.
     */
    LoadingDialogHelper loadingView = new LoadingDialogHelper();

    /**
     * btn_camera_remote and btn_camera_setting are bound here. The toolbar right button is routed
     * here too and fetches the card's list again; an id matching no case is ignored.
     */
    @OnClick({R.id.btn_camera_remote, R.id.btn_camera_setting})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_remote:
                startLiveCamera();
                AnalyticsTracker.onEvent("DefaultCamera", "CameraLive");
                break;
            case R.id.btn_camera_setting:
                AnalyticsTracker.onEvent("DefaultCamera", "CameraSetting");
                openCameraSetting();
                break;
            case R.id.ib_toolbar_right:
                // With no wifiDevice yet, the refresh does nothing.
                if (wifiDevice != null) {
                    onDeviceConnected(wifiDevice);
                }
                break;
        }
    }

    /**
     * Live view and settings both show the loading dialog first, then need the cached entry list
     * that runAfterLoad supplies.
     */
    private void startLiveCamera() {
        loadingView.show(getActivity());
        runAfterLoad(new DefaultCameraRunnable(this));
    }

    private void openCameraSetting() {
        loadingView.show(getActivity());
        runAfterLoad(new CameraListCheckTask(this));
    }

    /**
     * Must follow initRecyclerView: adapter is null until then, and each initRecyclerView call
     * replaces it, dropping a listener set earlier.
     */
    final void bindItemClick() {
        adapter.setOnItemClickListener(new DefaultCameraClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_default_camera, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The image executor is released together with the view; openVideoItem only pauses it.
        CameraImageExecutor.getInstance().release();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wi-Fi is checked each time the view is created and again whenever a new bundle arrives
        // through onBundleReceived.
        initToolbar();
        checkCameraWifi();
        HudPreferences.setLastDevice(ChatManager.getApplication(), BindDevice.BindDeviceName.DN_Record.getValue());
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        initToolbar();
    }

    /**
     * Unlike the connecting page, this page unlocks the drawer, and the right button shows refresh
     * and is wired to this fragment's onClick.
     */
    private void initToolbar() {
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setTitle(getResources().getString(R.string.record_title));
        toolbar.setTitleVisible(true);
        toolbar.setSearchToolbarVisible(false);
        toolbar.setDrawerLocked(false);
        toolbar.setupDrawerToggle();
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_toolbar_close));
        toolbar.setRightTextVisible(false);
        toolbar.setRightButtonVisible(true);
        toolbar.setRightButtonBackground(R.drawable.ic_toolbar_refresh);
        toolbar.getRightButton().setOnClickListener(this);
    }

    @Override
    protected void onBundleReceived(NodeFragmentBundle bundle) {
        super.onBundleReceived(bundle);
        checkCameraWifi();
    }

    final void initRecyclerView() {
        AnalyticsTracker.onEvent("DefaultCamera", "CameraMain");
        // The null checks cover a call after onDestroyView, when unbinding has set the views to
        // null. Each call builds a new adapter from cameraList.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (null != mRecyclerView) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            adapter = new DefaultCameraAdapter(getActivity(), cameraList);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 1, true));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void onDeviceConnected(Connection connection) {
        if (progressBar != null) {
            // The spinner stays visible until the callback handles the result. The callback gets
            // uiHandler to post back to, along with the same FileManager.
            progressBar.setVisibility(View.VISIBLE);
        }
        FileManager fileManager = connection.getFileManager();
        fileManager.fetchFileList(new DefaultCameraLoadCallback(this, uiHandler, fileManager));
    }

    // Plays the cached short clip if present, otherwise downloads it in the background first.
    void openVideoItem(CameraMediaItem item) {
        // Only the existence of the cached file is checked before it is played.
        String path = CacheFiles.buildCachePath(item.path, "short", "MOV");
        if (new File(path).exists()) {
            NodeFragmentBundle bundle = new NodeFragmentBundle();
            bundle.putString("media_source", path);
            bundle.putBoolean("short_video", true);
            String title = item.name;
            // The title is the name up to its first dot: "A0001.MOV" gives "A0001". A name with no
            // dot makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            int index = title.indexOf(".");
            bundle.putString("media_title", title.substring(0, index));
            // MIUI devices get CameraIjkMediaFragment and all others get CameraMediaFragment; both
            // receive the same bundle keys.
            if (RomUtils.MiuiChecker.isMiui()) {
                ChatManager.openFragment(CameraIjkMediaFragment.class, bundle);
            } else {
                ChatManager.openFragment(CameraMediaFragment.class, bundle);
            }
        } else {
            // Image loading is paused while VideoClipRunnable fetches the clip to path on the
            // thread pool.
            CameraImageExecutor.getInstance().pause();
            loadingView.show(getActivity());
            ThreadPoolManager.getInstance().addAsyncTask(new VideoClipRunnable(this, item, path));
        }
    }

    /**
     * Plays from item.path itself instead of a cached copy; isShort fills the "short_video" flag
     * that openVideoItem always sets to true. The title follows the same first-dot rule.
     */
    void openMediaPlayer(CameraMediaItem item, boolean isShort) {
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        bundle.putString("media_source", item.path);
        bundle.putBoolean("short_video", isShort);
        String title = item.name;
        int index = title.indexOf(".");
        bundle.putString("media_title", title.substring(0, index));
        if (RomUtils.MiuiChecker.isMiui()) {
            ChatManager.openFragment(CameraIjkMediaFragment.class, bundle);
        } else {
            ChatManager.openFragment(CameraMediaFragment.class, bundle);
        }
    }

    private void runAfterLoad(Runnable r) {
        // With no cached entry list yet, r is handed to CameraCommandTask on the thread pool; once
        // CacheFiles has entries, r is posted straight to the UI thread. In both cases r runs
        // later, not within this call.
        if (CacheFiles.getEntries() == null) {
            ThreadPoolManager.getInstance().addAsyncTask(new CameraCommandTask(this, r));
        } else {
            post2UI(r);
        }
    }

    void openImage(CameraMediaItem item) {
        // Uses the same first-dot title rule as the video pages, so a name without a dot throws
        // here too.
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        bundle.putString("image_source", item.path);
        String title = item.name;
        int index = title.indexOf(".");
        bundle.putString("image_title", title.substring(0, index));
        ChatManager.openFragment(CameraImageFragment.class, bundle);
    }

    void openMoreCameras(String moreStr, List<CameraMediaItem> moreResult) {
        // The first space-separated token is the day "yyyy/MM/dd" of the cell (the grid's day
        // key), e.g. "2018/03/21" gives the title "2018-03-21". Fewer than three parts throws.
        String[] countStrs = moreStr.split(" ")[0].split("/");
        // For "3/20/57 x", the parts "3", "20" and "57" go through IntParser.parseInt into index,
        // pageSize and totalCount, in that order, and fill the title format.
        int index = IntParser.parseInt(countStrs[0]);
        int pageSize = IntParser.parseInt(countStrs[1]);
        int totalCount = IntParser.parseInt(countStrs[2]);

        // A copy of the list goes into the bundle, so later changes to the caller's list do not
        // reach the opened page.
        List<CameraMediaItem> result = new ArrayList<>(moreResult);
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        String tipMore = ChatManager.getApplication().getString(R.string.tip_camera_more_str);
        String title = String.format(tipMore, index, pageSize, totalCount);
        bundle.putString("more_title", title);
        bundle.putObject("more_list", result);
        ChatManager.openFragment(MoreCameraFragment.class, bundle);
    }
}
