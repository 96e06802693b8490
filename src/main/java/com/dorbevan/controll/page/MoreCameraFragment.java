/*
 * Shows a four-column grid of camera media items passed in the page bundle under "more_list", with
 * "more_title" as the toolbar title. Item taps go to MoreCameraItemClickListener; playMedia,
 * playOrDownload and showImage are the package-level ways to open an item. playOrDownload plays a
 * cached short clip when one exists, and otherwise pauses image loading, shows a loading dialog
 * and hands the cut to VideoCutRunnable on the thread pool. Views are bound in onCreateView,
 * filled in onViewCreated, and the image executor is released when the view is destroyed.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.common.RomUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.MoreCameraMediaAdapter;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.image.CameraImageExecutor;
import com.dorbevan.controll.view.GridSpacingItemDecoration;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.network.model.CameraMediaItem;
import com.dorbevan.stack.NodeFragmentBundle;

import java.io.File;
import java.util.List;

public class MoreCameraFragment extends BaseCameraFragment implements View.OnClickListener{

    @BindView(R.id.recycler_view_more)
    RecyclerView mRecyclerView;

    private Unbinder binding;
    private MoreCameraMediaAdapter adapter;
    /**
     * Package-visible loading dialog shown by playOrDownload while a clip is prepared.
     */
    LoadingDialogHelper loadingView = new LoadingDialogHelper();

    private void initItemClick() {
        adapter.setOnItemClickListener(new MoreCameraItemClickListener(this));
    }


    private void initToolbar() {
        // The page bundle must hold the "more_title" string and the "more_list" list.
        String title = getBundle().getString("more_title");
        MainActivity.ToolbarController controller =
                (MainActivity.ToolbarController) getWidget();
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.ic_chat_back));
        controller.toolbar.setNavigationOnClickListener(new MoreCameraClickListener(this));
        controller.setTitle(title);
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(true);
        controller.setRightTextVisible(false);
        controller.setRightButtonVisible(false);
    }


    private void initRecyclerView() {
        // Unchecked cast: because of generic erasure, a list of another element type fails only
        // later, when the adapter reads an element.
        List<CameraMediaItem> data = (List<CameraMediaItem>) getBundle().getObject("more_list");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new MoreCameraMediaAdapter(getActivity(), data);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 1, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Item clicks are wired only after the adapter exists.
        initItemClick();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_camera_more, null);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the CameraImageExecutor singleton, which playOrDownload pauses, before the
        // views are unbound.
        CameraImageExecutor.getInstance().release();
        binding.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mRecyclerView.
        initToolbar();
        initRecyclerView();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Reapplies the toolbar setup each time the page becomes visible, so this page's title and
        // buttons are shown again.
        initToolbar();

    }

    /**
     * Opens the player on the item's own path and passes shortVideo through in the bundle.
     */
    void playMedia(CameraMediaItem item, boolean shortVideo) {
        NodeFragmentBundle args = new NodeFragmentBundle();
        args.putString("media_source", item.path);
        args.putBoolean("short_video", shortVideo);
        // The title is the file name up to its first dot, so "MOV_0012.MOV" gives "MOV_0012". The
        // name must contain a dot, because indexOf returns -1 otherwise and substring throws.
        args.putString("media_title", item.name.
                substring(0, item.name.indexOf(".")));
        // On MIUI the Ijk player page opens instead of CameraMediaFragment; both get the same
        // bundle keys.
        if (RomUtils.MiuiChecker.isMiui()) {
            ChatManager.openFragment(CameraIjkMediaFragment.class, args);
        } else {
            ChatManager.openFragment(CameraMediaFragment.class, args);
        }
    }


    void playOrDownload(CameraMediaItem item) {
        // Cache path for this item's cut clip. If the file exists, the earlier cut is reused and
        // played as a short video, so repeated taps do not cut it again.
        String videoPath =
                CacheFiles.buildCachePath(item.path, "short", "MOV");
        File tmpFile = new File(videoPath);
        if (tmpFile.exists()) {
            NodeFragmentBundle args = new NodeFragmentBundle();
            args.putString("media_source", videoPath);
            args.putBoolean("short_video", true);
            args.putString("media_title", item.name.
                    substring(0, item.name.indexOf(".")));
            if (RomUtils.MiuiChecker.isMiui()) {
                ChatManager.openFragment(CameraIjkMediaFragment.class, args);
            } else {
                ChatManager.openFragment(CameraMediaFragment.class, args);
            }
        } else {
            // Otherwise image loading is paused and a loading dialog is shown before
            // VideoCutRunnable cuts the clip to videoPath on the thread pool.
            CameraImageExecutor.getInstance().pause();
            loadingView.show(getActivity());
            ThreadPoolManager.getInstance().addAsyncTask(new VideoCutRunnable(this, item, videoPath));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the image viewer with the item path and the same dot-trimmed title.
     */
    void showImage(CameraMediaItem item) {
        NodeFragmentBundle args = new NodeFragmentBundle();
        args.putString("image_source", item.path);
        args.putString("image_title", item.name.
                substring(0, item.name.indexOf(".")));
        ChatManager.openFragment(CameraImageFragment.class, args);
    }

}
