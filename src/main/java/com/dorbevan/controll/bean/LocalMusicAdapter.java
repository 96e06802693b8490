/*
 * Lists Music items in a RecyclerView; each row shows a checkbox, the title, the artist and an
 * mm:ss duration. A tap on a row flips the item's checked flag, its checkbox and its background
 * colour, and adds the item to or removes it from MusicSyncManager's shared selectedMusics; the
 * position is then passed to the registered listener. onBindViewHolder redraws the same state from
 * the Music flag, so a selection survives view recycling. setOnItemClickListener must be called
 * before the first tap, because onClick calls the listener with no null check.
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
import com.dorbevan.controll.music.MusicSyncManager;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.MusicViewHolder>{

    /**
     * This is the caller's list itself, kept by reference; the checked flags are written into its
     * items.
     */
    private List<Music> mMusicList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public LocalMusicAdapter(Context context, List<Music> musics){
        this.mMusicList = musics;
        this.mContext = context;
    }

    /**
     * A non-static inner class, so each holder reads the adapter's list, context and listener.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cb_music_state)
        AppCompatCheckBox cbMusicState;

        @BindView(R.id.tv_music_name)
        TextView tvMusicName;

        @BindView(R.id.tv_music_artist)
        TextView tvMusicArtist;

        @BindView(R.id.tv_music_duration)
        TextView tvMusicDuration;

        @BindView(R.id.rl_music_item_root)
        RelativeLayout rlMusicItemRoot;

        /**
         * This field hides RecyclerView.ViewHolder's own itemView; both refer to the same inflated
         * row.
         */
        View itemView;
        private MusicViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, view);
            itemView = view;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // All four pieces of state change together on each branch: the model flag, the
            // checkbox, the background and the shared selection set. For example, tapping an
            // unchecked row makes it checked, gives it the pressed colour and adds it to
            // selectedMusics.
            if (mMusicList.get(pos).isChecked()){
                mMusicList.get(pos).setChecked(false);
                cbMusicState.setChecked(false);
                rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent));
                MusicSyncManager.getInstance().selectedMusics.remove(mMusicList.get(pos));
            } else {
                mMusicList.get(pos).setChecked(true);
                cbMusicState.setChecked(true);
                rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_press));
                MusicSyncManager.getInstance().selectedMusics.add(mMusicList.get(pos));
            }
            mOnItemClickListener.onClick(pos);
        }
    }

    /**
     * Formats a duration in milliseconds as zero-padded minutes:seconds. For 125500, the whole
     * minutes are 2 and the remaining 5.5 s rounds to 6, giving "02:06". For 59700, the 59.7 s
     * rounds to 60 and is carried into the minutes, giving "01:00". Minutes are not capped:
     * 6000000 gives "100:00".
     */
    private String timeParse(int time){
        String min = "";
        String sec = "";
        long minLong = time / (60*1000);  //先算出多少分钟
        long secLong = Math.round((time % (60*1000))/(float)1000); //算出是分钟后多余出来的秒
        if (secLong == 60){  // rounding may reach a full minute
            minLong++;
            secLong = 0;
        }
        // Only values below 10 get a leading zero, so both parts are at least two digits wide.
        if (minLong < 10){
            min += "0"+minLong;
        } else {
            min += minLong;
        }
        if (secLong < 10){
            sec += "0"+secLong;
        } else {
            sec += secLong;
        }
        return min + ":" + sec;
    }

    @Override
    public LocalMusicAdapter.MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself while the row still takes
        // its layout params from the parent.
        return new LocalMusicAdapter.MusicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_local_music, parent, false));
    }

    @Override
    public int getItemCount() {
        return mMusicList.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Every field is set on every bind, because recycled holders still show the previous item's
     * text, checkbox and colour.
     */
    @Override
    public void onBindViewHolder(LocalMusicAdapter.MusicViewHolder holder, int position) {
        Music music = mMusicList.get(position);
        boolean isChecked = music.isChecked();
        String name = music.getTitle();
        holder.tvMusicName.setText(name);
        String artist = music.getArtists();
        // Putting the literal first means a null artist takes the else branch instead of throwing.
        if ("<unknown>".equals(artist)){
            holder.tvMusicArtist.setText(R.string.music_artist_unknown);
        } else {
            holder.tvMusicArtist.setText(artist);
        }
        // getTimes() is treated as milliseconds by timeParse.
        holder.tvMusicDuration.setText(timeParse(music.getTimes()));
        holder.cbMusicState.setChecked(isChecked);
        if (isChecked){  //根据选中状态设置背景色
            holder.rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_press));
        } else {
            holder.rlMusicItemRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent));
        }

    }
}
