/*
 * Shows the music files on the connected robot and deletes the selected ones. ChatManager delivers
 * a file list to RobotMusicLoadListener, which fills ftpFileList and sends message 0 to the
 * handler. The handler then runs refreshMusicList, which keeps only the music entries in musicList
 * and builds the adapter. Selection lives both in each FTPFile's selected flag and in FtpManager's
 * shared selectedFiles list, and loadIfReady keeps the count label and the select-all box in step
 * with both. A delete sends one ChatManager request per selected file and counts finished files
 * through message 1 until all are done.
 */
package com.dorbevan.controll.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.RobotMusicAdapter;
import com.dorbevan.controll.view.RecyclerDividerDecoration;
import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.ipmsg.ftp.FtpManager;
import com.dorbevan.stack.NodeFragment;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.ArrayList;
import java.util.List;

public class RobotMusicFragment extends NodeFragment implements MessageHandler {
    private Unbinder unbinder;
    @BindView(R.id.cb_select_all_robot)
    AppCompatCheckBox cbSelectedAll;
    @BindView(R.id.ll_tips_warning)
    LinearLayout llTipsWarning;
    @BindView(R.id.recycler_view_robot_add)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_robot_footer)
    RelativeLayout rlRobotFooter;
    @BindView(R.id.rl_robot_music)
    RelativeLayout rlRobotMusic;
    @BindView(R.id.tv_music_count)
    TextView tvMusicCount;
    @BindView(R.id.tv_select_all_robot)
    TextView tvSelectAll;
    @BindView(R.id.tv_warning_tips)
    TextView tvWarningTips;
    @BindView(R.id.iv_push_to_robot)
    ImageView ivPushToRobot;
    @BindView(R.id.tv_push_to_robot)
    TextView tvPushToRobot;
    private RobotMusicAdapter adapter;
    /**
     * Keeps the divider decoration from being added again on later refreshes, which would stack
     * dividers.
     */
    private boolean firstLoad = true;
    /**
     * A one-element array, so the delete listeners can share a mutable counter for finished files;
     * reset to 0 after each delete run.
     */
    int[] deleteProgress;
    /**
     * The raw list from the robot, which may hold non-music and null entries; musicList holds only
     * its music files.
     */
    List<FTPFile> ftpFileList = new ArrayList();
    private ProgressDialog progressDialog;
    List<FTPFile> musicList = new ArrayList();
    /**
     * Both lists are created in initDeleteLists; onDeleteFinished needs them to be non-null.
     */
    List<FTPFile> failedList;
    List<FTPFile> selectedList;
    WeakHandler<RobotMusicFragment> handler = new WeakHandler(this);

    /**
     * The push button and label are restored first. The list is built only when a current user
     * exists with romVersion of at least 100, and otherwise nothing more happens. Music files are
     * appended to musicList, so it must already be cleared, as RobotMusicLoadListener does before
     * sending message 0.
     */
    private void refreshMusicList() {
        this.ivPushToRobot.setBackground(getResources().getDrawable(R.drawable.selector_btn_push_to_robot));
        this.tvPushToRobot.setText(getString(R.string.push_to_robot));
        this.llTipsWarning.setVisibility(View.GONE);
        Users curUsers = ChatManager.getUsers();
        if (curUsers != null && curUsers.getRomVersion() >= 100) {
            this.llTipsWarning.setVisibility(View.GONE);
            AILog.e("RobotMusicFragment", "ftpFileList:" + this.ftpFileList.size());
            if (!isFtpListEmpty()) {
                for (FTPFile file : this.ftpFileList) {
                    if (file != null && file.isMusic()) {
                        this.musicList.add(file);
                    }
                }
                this.rlRobotFooter.setVisibility(View.VISIBLE);
                this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                this.adapter = new RobotMusicAdapter(getActivity(), this.musicList);
                this.mRecyclerView.setAdapter(this.adapter);
                if (this.firstLoad) {
                    this.mRecyclerView.addItemDecoration(new RecyclerDividerDecoration(getActivity().getResources().getDrawable(R.drawable.recycler_divider), true, true));
                    this.firstLoad = false;
                }
                // Each refresh replaces the adapter, so the item click listener and the delete
                // lists are set up again for the new adapter.
                this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                initDeleteLists();
                setItemClickListener();
                return;
            }
            // Reached when the list is empty or holds no music file.
            ToastUtils.showShortRes(R.string.warning_robot_empty_music);
        }
    }

    /**
     * Returns true for a null list, an empty list, or a list in which no non-null entry is music.
     */
    private boolean isFtpListEmpty() {
        if (this.ftpFileList == null || this.ftpFileList.isEmpty()) {
            return true;
        }
        for (FTPFile file : this.ftpFileList) {
            if (file != null && file.isMusic()) {
                return false;
            }
        }
        return true;
    }

    final void registerFileListener() {
        ChatManager.addHandler(new RobotMusicLoadListener(this));
    }

    /**
     * Clears every list, including the selection shared through FtpManager. Views are touched only
     * when ButterKnife has bound them (cbSelectedAll non-null), which also updates the count
     * label.
     */
    private void resetState() {
        if (this.ftpFileList != null) {
            this.ftpFileList.clear();
        }
        if (this.musicList != null) {
            this.musicList.clear();
        }
        if (this.failedList != null) {
            this.failedList.clear();
        }
        if (this.selectedList != null) {
            this.selectedList.clear();
        }
        if (FtpManager.getInstance().selectedFiles != null) {
            FtpManager.getInstance().selectedFiles.clear();
        }
        if (this.cbSelectedAll != null) {
            this.cbSelectedAll.setChecked(false);
            loadIfReady();
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.rl_select_all_robot, R.id.tv_push_to_robot, R.id.iv_push_to_robot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_all_robot:
                toggleSelectAll();
                return;
            // Both push controls start a delete of the selected files, after a confirmation
            // dialog; with nothing selected they only show a warning toast.
            case R.id.tv_push_to_robot: /*R.id.tv_push_to_robot*/
            case R.id.iv_push_to_robot: /*R.id.iv_push_to_robot*/
                if (FtpManager.getInstance().selectedFiles.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.robot_music_delete_warning));
                    return;
                } else {
                    showDeleteConfirm();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The selected flag on each file guards the shared list, so a file is added to or removed from
     * selectedFiles at most once. loadIfReady then recomputes the box, so with an empty musicList
     * it ends up unchecked even after a select-all.
     */
    private void toggleSelectAll() {
        int i;
        if (this.cbSelectedAll.isChecked()) {
            this.cbSelectedAll.setChecked(false);
            i = 0;
            while (i < this.musicList.size()) {
                if (this.musicList.get(i).isSelected()) {
                    this.musicList.get(i).setSelected(false);
                    FtpManager.getInstance().selectedFiles.remove(this.musicList.get(i));
                }
                i++;
            }
        } else {
            this.cbSelectedAll.setChecked(true);
            i = 0;
            while (i < this.musicList.size()) {
                if (!this.musicList.get(i).isSelected()) {
                    this.musicList.get(i).setSelected(true);
                    FtpManager.getInstance().selectedFiles.add(this.musicList.get(i));
                }
                i++;
            }
        }
        loadIfReady();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires that showProgressDialog and initDeleteLists have run. Files in selectedList are
     * dropped from both musicList and the shared selection, and then the counter is reset for the
     * next run.
     */
    private void onDeleteFinished() {
        Snackbar snackbar;
        this.progressDialog.dismiss();
        if (this.failedList.isEmpty()) {
            snackbar = Snackbar.make(this.rlRobotMusic, "删除成功", Snackbar.LENGTH_LONG);
            snackbar.setAction("确定", new RobotMusicClickListener(this));
            snackbar.show();
        } else {
            snackbar = Snackbar.make(this.rlRobotMusic, "有 " + this.failedList.size() + " 首歌曲删除失败", Snackbar.LENGTH_LONG);
            snackbar.setAction("确定", new RobotMusicClickListener2(this));
            snackbar.show();
        }
        this.musicList.removeAll(this.selectedList);
        FtpManager.getInstance().selectedFiles.removeAll(this.selectedList);
        this.selectedList.clear();

        this.failedList.clear();
        this.cbSelectedAll.setChecked(false);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        loadIfReady();
        this.deleteProgress[0] = 0;
    }

    private void showDeleteConfirm() {
        CommonDialog.newInstance(getResources().getString(R.string.dialog_title_tips), getResources().getString(R.string.warning_delete_music),
                getResources().getString(R.string.dialog_btn_delete), getResources().getString(R.string.dialog_btn_cancel), true,
                new RobotMusicDialogListener(this)).show(getActivity().getSupportFragmentManager(), "RobotMusicFragment");
    }

    private void showProgressDialog() {
        this.progressDialog = new ProgressDialog(getActivity());
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL; the maximum is the number of selected files,
        // so the bar counts files.
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setTitle(getString(R.string.delete_progress_msg));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMax(FtpManager.getInstance().selectedFiles.size());
        this.progressDialog.show();
    }

    /**
     * The label shows the selected count, the total and FtpManager's formatted size of the
     * selection. The box is checked only when every file is selected: 3 of 3 checks it, while 2 of
     * 3 or 0 of 0 leaves it unchecked.
     */
    final void loadIfReady() {
        this.tvMusicCount.setText(String.format(getResources().getString(R.string.robot_music_count), new Object[]{Integer.valueOf(FtpManager.getInstance().selectedFiles.size()), Integer.valueOf(this.musicList.size()), FtpManager.getInstance().formatSelectedSize()}));
        if (this.musicList.size() != 0 && FtpManager.getInstance().selectedFiles.size() == this.musicList.size()) {
            this.cbSelectedAll.setChecked(true);
        } else {
            this.cbSelectedAll.setChecked(false);
        }
    }

    /**
     * Starts the shared counter at 0, then registers one FtpUploadListener per selected file by
     * name through ChatManager; each listener gets this fragment and its file.
     */
    final void startDelete() {
        if (FtpManager.getInstance().selectedFiles.isEmpty()) {
            ToastUtils.showShortRes(R.string.robot_music_delete_warning);
            return;
        }
        showProgressDialog();
        this.deleteProgress = new int[]{0};

        for (int i = 0; i < FtpManager.getInstance().selectedFiles.size(); i++) {
            FTPFile file = (FTPFile) FtpManager.getInstance().selectedFiles.get(i);
            ChatManager.listen(file.getName(), new FtpUploadListener(this, file));
        }
    }

    private void initDeleteLists() {
        this.failedList = new ArrayList();
        this.selectedList = new ArrayList();
        loadIfReady();
    }

    private void setItemClickListener() {
        this.adapter.setOnItemClickListener(new RobotMusicItemClickListener(this));
    }

    /**
     * What 0 rebuilds the list after a new file list; what 1 carries the number of finished
     * deletes in arg1.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                refreshMusicList();
                return;
            case 1:
                updateDeleteProgress(msg.arg1);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // finished is set at the end of onCreateView, so both lazy hooks act only after the views
        // are bound.
        if (this.finished) {
            ThreadPoolManager.getInstance().addAsyncTask(new RobotMusicVersionTask(this));
        }
        AILog.e("RobotMusicFragment", "lazyLoadData...");
    }

    @Override
    protected void onLazyUnload() {
        super.onLazyUnload();
        if (this.finished) {
            // Shuts down the shared thread pool and clears all lists and the selection when the
            // page is unloaded.
            ThreadPoolManager.getInstance().shutDownThreadPool();
            resetState();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_robot_music, null);
        this.unbinder = ButterKnife.bind(this, view);
        BindDeviceInfo device = BindDeviceHelper.getInstance(getActivity()).findHudDevice();
        // The HUD version warning shows when there is no bound HUD device or its software version
        // fails isVersionAtLeast310000000.
        if (device == null || !RomUtils.isVersionAtLeast310000000(device.getSoftwareVer())) {
            this.llTipsWarning.setVisibility(View.VISIBLE);
            this.tvWarningTips.setText(R.string.warning_hud_version);
        } else {
            this.llTipsWarning.setVisibility(View.GONE);
        }
        this.finished = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * With 3 selected files, counts 1 and 2 move the bar. Count 3 is not below the maximum, so the
     * bar is left alone, but it equals the selection size, so onDeleteFinished runs.
     */
    private void updateDeleteProgress(int process) {
        if (process < this.progressDialog.getMax() && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.setProgress(process);
        }
        if (process == FtpManager.getInstance().selectedFiles.size()) {
            onDeleteFinished();
        }
    }
}
