/*
 * Binds the five views of one local-music row into a MusicViewHolder, then clears them again. The
 * constructor looks up each id in the inflated row and stores the view cast to its field's type.
 * unbind() is meant to run once after binding: it empties the target reference first, so a second
 * call throws IllegalStateException.
 */
package com.dorbevan.controll.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class LocalMusicAdapter$MusicViewHolder_ViewBinding implements Unbinder {
  private LocalMusicAdapter.MusicViewHolder target;

  @UiThread
  public LocalMusicAdapter$MusicViewHolder_ViewBinding(LocalMusicAdapter.MusicViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout has no view with this id, or if that view is not
    // of the requested class.
    target.cbMusicState = Utils.findRequiredViewAsType(source, R.id.cb_music_state, "field 'cbMusicState'", AppCompatCheckBox.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicArtist = Utils.findRequiredViewAsType(source, R.id.tv_music_artist, "field 'tvMusicArtist'", TextView.class);
    target.tvMusicDuration = Utils.findRequiredViewAsType(source, R.id.tv_music_duration, "field 'tvMusicDuration'", TextView.class);
    target.rlMusicItemRoot = Utils.findRequiredViewAsType(source, R.id.rl_music_item_root, "field 'rlMusicItemRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicAdapter.MusicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind() call fails the null check
    // above.
    this.target = null;

    target.cbMusicState = null;
    target.tvMusicName = null;
    target.tvMusicArtist = null;
    target.tvMusicDuration = null;
    target.rlMusicItemRoot = null;
  }
}
