/*
 * Gives ButterKnife the view binding for a music row holder. The constructor assigns five required
 * views by id into the holder's fields, and a lookup throws if its view is missing or of the wrong
 * type. unbind nulls those fields and its target, and a second call throws because the target is
 * already gone.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RobotMusicAdapter$MusicViewHolder_ViewBinding implements Unbinder {
    private RobotMusicAdapter.MusicViewHolder target;

    @UiThread
    public RobotMusicAdapter$MusicViewHolder_ViewBinding(RobotMusicAdapter.MusicViewHolder musicViewHolder, View view) {
        this.target = musicViewHolder;
        // The checkbox is looked up as AppCompatCheckBox, so the layout must declare that class or
        // a subclass.
        musicViewHolder.cbMusicState = Utils.findRequiredViewAsType(view, R.id.cb_music_state_robot_music, "field 'cbMusicState'", AppCompatCheckBox.class);
        musicViewHolder.tvMusicName = Utils.findRequiredViewAsType(view, R.id.tv_music_name_robot_music, "field 'tvMusicName'", TextView.class);
        musicViewHolder.tvMusicArtist = Utils.findRequiredViewAsType(view, R.id.tv_music_artist_robot_music, "field 'tvMusicArtist'", TextView.class);
        musicViewHolder.tvMusicDuration = Utils.findRequiredViewAsType(view, R.id.tv_music_duration_robot_music, "field 'tvMusicDuration'", TextView.class);
        musicViewHolder.rlMusicItemRoot = Utils.findRequiredViewAsType(view, R.id.rl_music_item_root_robot_music, "field 'rlMusicItemRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobotMusicAdapter.MusicViewHolder musicViewHolder = this.target;
        // This check makes each binding releasable exactly once.
        if (musicViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        musicViewHolder.cbMusicState = null;
        musicViewHolder.tvMusicName = null;
        musicViewHolder.tvMusicArtist = null;
        musicViewHolder.tvMusicDuration = null;
        musicViewHolder.rlMusicItemRoot = null;
    }
}
