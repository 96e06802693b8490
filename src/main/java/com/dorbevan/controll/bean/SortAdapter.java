/*
 * Supplies ListView rows built from SortModel items, each showing a name, a drawable found by the
 * model's logo name and a check mark when isLabelCheck is set. Section numbers are character codes
 * of the sort letters. getView shows a letter header only on the row where getPositionForSection
 * finds the first match for that row's section. The list is held by reference and replaced through
 * updateListView.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorbevan.controll.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer
{
	private List<SortModel> list = null;
	private Context mContext;
	
	public SortAdapter(Context mContext, List<SortModel> list)
	{
		this.mContext = mContext;
		this.list = list;
	}

	
	public void updateListView(List<SortModel> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}
	/**
	 * Reused by every getView call and reset to 0 before each lookup, so a failed lookup clears
	 * the icon instead of keeping the previous row's.
	 */
	int logoResId;
	public View getView(final int position, View view, ViewGroup arg2)
	{
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_mpd_playlist, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tvLetter);
			viewHolder.tvImageView = (ImageView) view.findViewById(R.id.transports_icon);
			viewHolder.checkImage = (ImageView) view.findViewById(R.id.mpd_playlist_item_checked);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		int section = getSectionForPosition(position);
		
		// Example: sort letters "A", "A", "B" give sections 65, 65 and 66, so rows 0 and 2 show a
		// header and row 1 hides it.
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		
		viewHolder.tvTitle.setText(this.list.get(position).getName());
		logoResId = 0;
		try {
			// 按名称查找drawable资源id
			logoResId = R.drawable.class.getDeclaredField(this.list.get(position).getLogoName()).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.tvImageView.setImageDrawable(logoResId != 0 ? mContext.getResources().getDrawable(logoResId) : null);
		if(this.list.get(position).isLabelCheck()){
			viewHolder.checkImage.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkImage.setVisibility(View.GONE);
		}
		return view;
		
	}



	final static class ViewHolder
	{
		TextView tvLetter;
		TextView tvTitle;
		ImageView tvImageView;
		ImageView checkImage;
	}


	public int getSectionForPosition(int position) {
		// Character code of the first sort letter, without changing case; "A..." gives 65.
		return list.get(position).getSortLetters().charAt(0);
	}


	/**
	 * Linear scan comparing each row's upper-cased first letter with section; returns -1 when no
	 * row matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}


	@Override
	public Object[] getSections() {
		return null;
	}

    public char getCarFirstLetters(int postion){
        SortModel sortModel = list.get(postion);
        String mSortLetters = sortModel.getSortLetters();
        return mSortLetters.toUpperCase().charAt(0);
    }

    /**
     * Trims, upper-cases the first character and keeps it only if it is A to Z, so " audi" gives
     * "A" and "3er" gives "#".
     */
    private String getAlpha(String str) {  
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) { 
            return sortStr;  
        } else {  
            return "#";  
        }     
    }  
}
