/*
 * Lists music files held as FTPFile objects, drawing each row's title, artist, duration, checkbox
 * and background. The selected state lives on each FTPFile rather than the holder, so recycled
 * rows rebind to the right state. A click flips that state, repaints the row in place, updates
 * FtpManager's shared set, and then reports the position to the listener.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.controll.R;
import com.dorbevan.ipmsg.ftp.FtpManager;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.List;

/**
 * Shows music rows from a list of FTPFile. isSelected() is the row's selected flag, and FtpManager's
 * selectedFiles mirrors the selection.
 */
public class RobotMusicAdapter extends RecyclerView.Adapter<RobotMusicAdapter.MusicViewHolder> {

    /**
     * The caller's list is stored by reference, and click handling writes selection flags into its
     * elements.
     */
    private List<FTPFile> mMusicList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public RobotMusicAdapter(Context context, List<FTPFile> musicList) {
        mMusicList = musicList;
        mContext = context;
    }

    // Formats a duration in milliseconds as mm:ss
    private String timeParse(int duration) {
        String time = "";

        // Example: 125400 ms gives minute 2 and a remainder of 5400, which rounds to 5 seconds, so
        // the result is "02:05".
        long minute = duration / 60000;

        long seconds = duration % 60000;

        long second = Math.round((float) seconds / 1000);

        // Minutes and seconds are padded to two digits. Minute values of 100 or more print in
        // full.
        if (minute < 10) {
            time += "0";
        }

        time += minute + ":";

        if (second < 10) {
            time += "0";
        }

        time += second;
        return time;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_music, parent, false));
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        FTPFile file = mMusicList.get(position);
        boolean isSelected = file.isSelected();
        holder.tvMusicName.setText(file.getTitle());
        String artist = file.getArtist();

        // Both "<unknown>" and "Unknown" show the localized unknown-artist string. Any other value
        // is shown unchanged.
        if ("<unknown>".equals(artist)) {
            holder.tvMusicArtist.setText(R.string.robot_music_artist_unknown);
        } else if ("Unknown".equals(artist)) {
            holder.tvMusicArtist.setText(R.string.robot_music_artist_unknown);
        } else {
            holder.tvMusicArtist.setText(artist);
        }

        holder.tvMusicDuration.setText(timeParse((int) file.getDuration()));
        holder.cbMusicState.setChecked(isSelected);
        // The checkbox and background are set from the file's flag on every bind, so a recycled
        // holder never shows the previous file's state.
        if (isSelected) {
            holder.rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.robot_music_item_bg_selected));
        } else {
            holder.rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.robot_music_item_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mMusicList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cb_music_state_robot_music)
        AppCompatCheckBox cbMusicState;
        @BindView(R.id.tv_music_name_robot_music)
        TextView tvMusicName;
        @BindView(R.id.tv_music_artist_robot_music)
        TextView tvMusicArtist;
        @BindView(R.id.tv_music_duration_robot_music)
        TextView tvMusicDuration;

        @BindView(R.id.rl_music_item_root_robot_music)
        RelativeLayout rlMusicItemRoot;

        View itemView;

        /**
         * Only the enclosing adapter creates holders, through onCreateViewHolder.
         */
        private MusicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
        }

        // Toggles the selection of the clicked file and keeps the shared selection in sync
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            if (!mMusicList.isEmpty() && mMusicList != null) {
                // The toggle runs in both directions. A selected file is unflagged and removed
                // from the shared set, and an unselected one is flagged and added.
                if (mMusicList.get(position).isSelected()) {

                    mMusicList.get(position).setSelected(false);
                    cbMusicState.setChecked(false);
                    rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.robot_music_item_bg));
                    FtpManager.getInstance().selectedFiles.remove(mMusicList.get(position));
                } else {
                    mMusicList.get(position).setSelected(true);
                    cbMusicState.setChecked(true);
                    rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.robot_music_item_bg_selected));
                    FtpManager.getInstance().selectedFiles.add(mMusicList.get(position));
                }
                // The listener is called without a null check, so setOnItemClickListener must run
                // before the first click. It is called after the flag, row and shared set are
                // updated, so it sees the new state.
                mOnItemClickListener.onClick(position);
            }
        }
    }
}
