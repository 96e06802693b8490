/*
 * Shows the scanned phone music in a list with an alphabet side bar, lets the user check songs or
 * toggle them all, and pushes the selection to the robot through MusicSyncManager while a progress
 * dialog is shown. The song list and the selected, sent and confirmed lists all live in the
 * MusicSyncManager singleton, so this page mostly mirrors them. Progress and finish callbacks
 * become handler messages that handleMessage turns into dialog updates or into the end-of-send
 * cleanup and result snackbar. onCreateView binds the views before the init steps run, and
 * onDestroyView unbinds them and detaches from the manager.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.LocalMusicAdapter;
import com.dorbevan.controll.bean.Music;
import com.dorbevan.controll.music.MusicSyncListener;
import com.dorbevan.controll.music.MusicSyncManager;
import com.dorbevan.controll.view.CommonSideBar;
import com.dorbevan.controll.view.RecyclerDividerDecoration;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.List;

public class LocalMusicFragment extends WidgetNodeFragment
        implements MusicSyncListener, MessageHandler {

    private List<Music> musicList;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_select_all)
    AppCompatCheckBox cbSelectedAll;
    @BindView(R.id.music_count)
    TextView tvMusicCount;
    @BindView(R.id.side_bar)
    CommonSideBar mSideBar;
    @BindView(R.id.push_to_robot)
    TextView tvPushToRobot;
    @BindView(R.id.tv_side_bar)
    TextView tvSideBarIndex;
    @BindView(R.id.ll_local_music)
    LinearLayout llLocalMusic;

    private LocalMusicAdapter adapter;
    private Unbinder binding;

    private boolean sending;
    private AlertDialog progressDialog;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView progressText;
    /**
     * Receives the messages built in onProgress and onFinished and passes them to handleMessage.
     */
    private WeakHandler<LocalMusicFragment> handler
            = new WeakHandler<>(this);

    /**
     * Needs musicList, so it runs after initRecyclerView; it fills the count line and hands the
     * side bar the letter index view.
     */
    private void initSideBar() {
        updateCountView();
        mSideBar.setView(tvSideBarIndex);
    }


    /**
     * Registers this page as the sync listener and wires item taps, side bar letters and scrolling
     * to helper listeners built around this fragment; it needs adapter, so it runs after
     * initRecyclerView.
     */
    private void initListeners() {
        MusicSyncManager.getInstance().setListener(this);

        adapter.setOnItemClickListener(new LocalMusicItemClickListener(this));

        mSideBar.setOnTouchingLetterChangedListener(new LocalMusicSideBarListener(this));

        mRecyclerView.setOnScrollListener(new LocalMusicScrollListener(this));

    }


    /**
     * <p>
     * 初始化RecyclerView
     * </>
     */
    private void initRecyclerView() {
        // musicList is the manager's scannedMusics reference itself, not a copy, so checked flags
        // set here are on the same Music objects the manager holds; the adapter is built over that
        // same reference.
        musicList = MusicSyncManager.getInstance().scannedMusics;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LocalMusicAdapter(getActivity(), musicList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerDividerDecoration(
                getActivity().getResources().getDrawable(R.drawable.divider), true, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tvSideBarIndex.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets every song to the opposite of the current select-all state; only songs whose flag
     * actually changes are added to or removed from selectedMusics, so a song already selected is
     * not added twice. Example: 5 songs with 2 checked and the box unchecked adds the other 3,
     * giving 5 selected.
     */
    private void toggleSelectAll() {
        if (cbSelectedAll.isChecked()) {
            cbSelectedAll.setChecked(false);
            for (int i = 0; i < musicList.size(); i++) {
                if (musicList.get(i).isChecked()) {
                    musicList.get(i).setChecked(false);
                    MusicSyncManager.getInstance().selectedMusics.remove(musicList.get(i));
                }
            }
        } else {
            cbSelectedAll.setChecked(true);
            for (int i = 0; i < musicList.size(); i++) {
                if (!musicList.get(i).isChecked()) {
                    musicList.get(i).setChecked(true);
                    MusicSyncManager.getInstance().selectedMusics.add(musicList.get(i));
                }
            }
        }
        // Count text and list redraw come after the loop so they show the final selection.
        updateCountView();
        adapter.notifyDataSetChanged();
    }


    // 将选中的音乐推送至机器人
    private void pushToRobot() {
        // An empty selection only shows a toast; otherwise sending starts before the dialog
        // appears, and progress arrives later through onProgress.
        if (MusicSyncManager.getInstance().selectedMusics.isEmpty()) {
            ToastUtils.showShort(getString(R.string.music_no_selected));
        } else {
            sending = true;
            MusicSyncManager.getInstance().startSending();
            showProgressDialog();
        }

    }


    private void showProgressDialog() {
        final View dialogView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_music_sending_progress, null);

        progressBar = (ProgressBar) dialogView
                .findViewById(R.id.progress_bar);
        percentText = (TextView) dialogView
                .findViewById(R.id.tv_progress_percent);
        progressText = (TextView) dialogView
                .findViewById(R.id.tv_progress);

        AlertDialog.Builder builder
                = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.is_sending_music));

        builder.setNegativeButton(getString(R.string.cancel), new LocalMusicDialogListener(this));
        // Back press and outside taps cannot close it, so it stays until the Cancel button's
        // LocalMusicDialogListener acts or onSendFinished dismisses it.
        builder.setCancelable(false);
        builder.setView(dialogView);
        progressDialog = builder.create();
        progressDialog.show();
    }


    @OnClick({R.id.cb_select_all_tap, R.id.push_to_robot, R.id.push_to_robot_tap})
    public void onClick(View view) {
        // push_to_robot and push_to_robot_tap share the same push action.
        switch (view.getId()) {
            case R.id.cb_select_all_tap:
                toggleSelectAll();
                break;
            case R.id.push_to_robot:
            case R.id.push_to_robot_tap:
                pushToRobot();
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must come before the init calls, which read the bound views; initRecyclerView
        // sets musicList and adapter, which initSideBar and initListeners then use.
        View view = inflater.inflate(R.layout.activity_music_local_fragment, null);
        binding = ButterKnife.bind(this, view);
        initRecyclerView();
        initSideBar();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        // Clears this page as the manager's listener once the views are unbound.
        MusicSyncManager.getInstance().removeListener();
    }

    @Override
    public void onProgress(int musicNum, int progress, int seekPostion, long fileSize) {
        // Packs the progress into a Bundle under fixed keys and posts it as what 1; handleMessage
        // reads the same keys back from msg.obj, so the key names must match on both sides.
        Message message = handler.obtainMessage();
        message.what = 1;
        Bundle bundle = message.getData();
        bundle.putInt("index", musicNum);
        bundle.putInt("percent", progress);
        bundle.putInt("progress", seekPostion);
        bundle.putLong("fileSize", fileSize);
        message.obj = bundle;
        handler.sendMessage(message);
    }


    /**
     * Runs from handleMessage when a send ends. Sent songs are unchecked and removed from the
     * selection before the view check, so the shared lists are correct even when the page has no
     * views.
     */
    void onSendFinished(int errorCode) {
        sending = false;
        // each progress tick suspended the link; the run's end (sent, failed or cancelled) resumes it
        ChatManager.resumeServer();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        for (int i = 0; i < MusicSyncManager.getInstance().sentMusics.size(); i++) {
            MusicSyncManager.getInstance().sentMusics.get(i).setChecked(false);
        }

        MusicSyncManager.getInstance().selectedMusics
                .removeAll(MusicSyncManager.getInstance().sentMusics);
        if (llLocalMusic == null) {
            // Views are already unbound, so only the shared lists are reset.
            MusicSyncManager.getInstance().sentMusics.clear();
            MusicSyncManager.getInstance().confirmedMusics.clear();
            return;
        }
        updateCountView();
        cbSelectedAll.setChecked(false);
        adapter.notifyDataSetChanged();
        // With no confirmed songs and at least one sent, the send counts as a full success: 3 sent
        // and 0 confirmed shows the 3-song success text. Otherwise error codes -1, -2 and 3 pick
        // fixed messages, and any other code reports confirmedMusics.size() songs as failed.
        if (MusicSyncManager.getInstance().confirmedMusics.isEmpty()
                && !MusicSyncManager.getInstance().sentMusics.isEmpty()) {

            Snackbar snackbar = Snackbar.make(llLocalMusic,
                    "已经成功发送"
                            + MusicSyncManager.getInstance().sentMusics.size()
                            + "首音乐", Snackbar.LENGTH_LONG);

            snackbar.setAction("确定", new LocalMusicClickListener(this));
            snackbar.show();

        } else if (errorCode == -1) {
            Snackbar snackbar = Snackbar.make(llLocalMusic,
                    getString(R.string.music_save_failed),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction("确定", new LocalMusicClickListener2(this));
            snackbar.show();
        } else if (errorCode == -2) {
            Snackbar snackbar = Snackbar.make(llLocalMusic,
                    getString(R.string.music_save_failed_for_sd_full),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction("确定", new LocalMusicClickListener3(this));
            snackbar.show();
        } else if (errorCode == 3) {
            Snackbar snackbar = Snackbar.make(llLocalMusic,
                    getString(R.string.music_save_failed_for_file_exist),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction("确定", new LocalMusicClickListener4(this));
            snackbar.show();
        } else {
            Snackbar snackbar = Snackbar.make(llLocalMusic,
                    "有"
                            + MusicSyncManager.getInstance().confirmedMusics.size() + "首歌曲发送失败",
                    Snackbar.LENGTH_LONG);

            snackbar.setAction("确定", new LocalMusicClickListener5(this));
            snackbar.show();
        }
        // Cleared only after the snackbar text has read their sizes, leaving both lists empty for
        // the next send.
        MusicSyncManager.getInstance().sentMusics.clear();
        MusicSyncManager.getInstance().confirmedMusics.clear();
    }


    private void updateProgress(int musicNum, int progress, int seekPosition, int fileSize) {
        // Progress ticks that arrive after the dialog has closed are ignored.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        // musicNum is zero-based, so index 0 with 3 selected shows 1/3; an index past the
        // selection leaves the dialog unchanged.
        if ((musicNum + 1) <= MusicSyncManager.getInstance().selectedMusics.size()) {
            // The bar's maximum is the file size and its position is the seek position, while
            // percentText shows the given percentage as received.
            progressBar.setMax(fileSize);
            progressBar.setProgress(seekPosition);
            progressText.setText(String.format(getString(R.string.music_num_progress),
                    musicNum + 1, MusicSyncManager.getInstance().selectedMusics.size()));
            percentText.setText(progress + "%");
        }
    }

    @Override
    public void onFinished(int errorCode) {
        // The error code travels in arg1 and is handled as what 2 by handleMessage.
        Message message = handler.obtainMessage();
        message.what = 2;
        message.arg1 = errorCode;
        handler.sendMessage(message);
    }


    /**
     * Shows the selected count, the total count and the manager's selected-size text. The
     * select-all box is checked only when the list is non-empty and every song is selected, so an
     * empty list with 0 selected leaves it unchecked.
     */
    final void updateCountView() {
        tvMusicCount.setText(String.format(
                getResources().getString(R.string.music_count_info)
                , MusicSyncManager.getInstance().selectedMusics.size(),
                musicList.size(),
                MusicSyncManager.getInstance().getSelectedSizeText()));

        if (musicList.size() != 0
                && MusicSyncManager.getInstance().selectedMusics.size() == musicList.size()) {
            cbSelectedAll.setChecked(true);
        } else {
            cbSelectedAll.setChecked(false);
        }
    }


    /**
     * Returns the first sort letter of the song at position, with '[' shown as "#"; a null list or
     * a position past the end gives null. getPositionByLetter maps "#" back to '['.
     */
    final String getSortLetter(int position) {
        if (musicList != null && musicList.size() > position) {
            Character character = musicList.get(position).getSortletters().charAt(0);
            if (character.equals('[')) {
                return "#";
            }
            return character + "";
        }
        return null;
    }


    /**
     * Returns the index of the first song whose sort letter equals the character, or -1 if none
     * matches; '#' is searched as '['.
     */
    int getPositionByLetter(Character character) {
        if (character.equals('#')) {
            character = '[';
        }
        for (int i = 0; i < musicList.size(); i++) {
            final char firstLetter = musicList.get(i).getSortletters().charAt(0);
            if (firstLetter == character) {
                return i;
            }
        }
        return -1;
    }

    // what 1: sending progress, what 2: sending finished
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                onSendFinished(msg.arg1);
                break;
            case 1:
                // msg.obj holds the Bundle built in onProgress.
                Bundle bundle = (Bundle) msg.obj;
                int musicIndex = bundle.getInt("index");
                int progress = bundle.getInt("percent");
                int seekPosition = bundle.getInt("progress");
                long fileSize = bundle.getLong("fileSize");
                // fileSize is narrowed to int to match updateProgress and ProgressBar.setMax.
                updateProgress(musicIndex, progress, seekPosition, (int) fileSize);
                break;
            default:
                break;
        }
    }


}
