/*
 * A ListView adapter that shows each Music item's title and artist next to a checkbox. The checked
 * state lives in the isSelected map, keyed by position, not on Music. setData swaps in a new list
 * and marks every position unchecked. getIsSelected returns the live map, so callers can toggle
 * entries and then refresh the list. getView reuses rows through a ViewHolder stored as the view's
 * tag.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbevan.controll.R;

import java.util.HashMap;
import java.util.List;

public class MusicListAdapter extends BaseAdapter {

    private List<Music> musicList;
    /**
     * Keys run from 0 to size - 1. getView unboxes get(position), so every position shown needs an
     * entry here, or it throws NullPointerException.
     */
    private HashMap<Integer,Boolean> isSelected;
    private Context mContext;

    public MusicListAdapter(List<Music>list, Context context){
        this.mContext = context;
        setData(list);
    }

    public void setData(List<Music> list){
        this.musicList = list;
        isSelected = new HashMap<>();
        initData();
    }

    private void initData(){
        for (int i = 0; i<musicList.size(); i++){
            //默认全部未选中
            isSelected.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    public HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null){

            holder = new ViewHolder();
            // The row is inflated without a parent and is found again later through its tag.
            convertView =  View.inflate(mContext,R.layout.item_local_list,null);
            holder.cb_music_check_state = (CheckBox)convertView.findViewById(R.id.cb_music_check_state);
            holder.tv_music_name = (TextView)convertView.findViewById(R.id.tv_music_name);
            holder.tv_music_artist = (TextView)convertView.findViewById(R.id.tv_music_artist);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.cb_music_check_state.setChecked(getIsSelected().get(position));
        holder.tv_music_name.setText(musicList.get(position).getTitle());
        // getArtists() must not return null here, since equals is called on it.
        if (musicList.get(position).getArtists().equals("<unknown>")){
            holder.tv_music_artist.setText(R.string.music_artist_unknown);
        } else {
            holder.tv_music_artist.setText(musicList.get(position).getArtists());
        }
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox cb_music_check_state; // 音乐文件状态选择框
        public TextView tv_music_name; // 音乐名称
        public TextView tv_music_artist; // 音乐创作者
    }

}
