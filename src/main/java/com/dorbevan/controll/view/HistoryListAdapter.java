/*
 * Builds rows for a list of history entries and provides static helpers that filter entries by
 * name prefix. getView inflates a row and picks a location or plain history icon depending on the
 * entry's latitude. It highlights the stored keyword in the title and attaches a
 * HistoryItemClickListener that reports the entry to the listener given to setOnItemClickListener.
 * setKeyword must be called before rows are built for the highlight to match the current query.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.HistoryBean;
import com.dorbevan.controll.view.listener.HistoryClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter {
    private List<HistoryBean> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Package-visible so HistoryItemClickListener can reach it; stays null until
     * setOnItemClickListener is called.
     */
    HistoryClickListener listener = null;
    private SearchView searchView;
    private String keyword;

    public HistoryListAdapter(Context context, List<HistoryBean> items, boolean isFiltering, SearchView searchView) {
        this(context, items, searchView);
    }

    public HistoryListAdapter(Context context, List<HistoryBean> items, SearchView searchView) {
        this.context = context;
        // The list is kept by reference, so later changes to it show up in getCount, getItem and
        // getView.
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        this.searchView = searchView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemClickListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    public View getView(int position) {

        final HistoryBean bean = items.get(position);

        HistoryItemClickListener onClickListener = new HistoryItemClickListener(this, bean);

        HistoryViewHolder holder = new HistoryViewHolder();
        View view = null;
        // Each call inflates a new row; nothing is reused between calls.
        view = inflater.inflate(R.layout.item_history, null);

        holder.titleView = (TextView)view.findViewById(R.id.textViewTitle);
        holder.iconView = (ImageView)view.findViewById(R.id.imgHistoryIcon);
        holder.actionIcon = (ImageView)view.findViewById(R.id.imgHistoryAction);
        holder.subtitleView = (TextView)view.findViewById(R.id.textViewSubTitle);
        holder.container = (LinearLayout)view.findViewById(R.id.suggest_item_lay);
        holder.position = position;
        view.setTag(holder);

        // A nonzero latitude marks an entry with a location, which gets the destination icon and
        // its address as subtitle; latitude 0 hides the subtitle.
        if (bean.getLat() != 0) {
            holder.iconView.setImageResource(R.drawable.icon_his_location_desti);
            holder.subtitleView.setText(bean.getAddress());
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.actionIcon.setVisibility(View.GONE);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_home_history);
            holder.subtitleView.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.GONE);
        }

        holder.iconView.setVisibility(View.VISIBLE);

        // Colors only the first occurrence of the keyword in the name; a null keyword leaves the
        // title plain.
        holder.titleView.setText(highlightMatch(bean.getName(), keyword));
        holder.container.setOnClickListener(onClickListener);

        return view;
    }

    public int getCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public HistoryBean getItem(int position) {
        // Out-of-range positions return null instead of throwing; SearchViewItemClickListener
        // checks for it.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns entries from collection whose name starts with keyword, followed by entries from key
     * whose names are not already in the result. It returns null if nothing matched. Example:
     * collection names [ab, cd], key names [ab, ax] and keyword a give [ab from collection, ax].
     * Entries from key are not filtered by keyword.
     */
    public static List<HistoryBean> mergeFilteredResults(List<HistoryBean> key, List<HistoryBean> collection, String keyword) {
        List<HistoryBean> matchedItems = new ArrayList<>();
        if (collection != null) {
            int length = collection.size();
            for (int i = 0; i < length; i++) {
                HistoryBean bean = collection.get(i);
                if (bean.getName().indexOf(keyword) == 0) {
                    matchedItems.add(bean);
                }
            }
        }

        if (key != null && key.size() > 0) {
            int size = key.size();
            for (int i = 0; i < size; i++) {
                HistoryBean bean = key.get(i);

                boolean add = true;
                // Duplicates are judged by name only, through a linear scan of the result built so
                // far.
                for (int j =0; j < matchedItems.size(); j++) {
                    if (TextUtils.equals(matchedItems.get(j).getName(), bean.getName())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    matchedItems.add(bean);
                }
            }

        }

        // An empty merge yields null rather than an empty list, unlike filterByPrefix.
        if (matchedItems.size() > 0) {
            return matchedItems;
        }

        return null;

    }

    /**
     * Returns entries whose name starts with keyword, in list order. It returns an empty list when
     * key is null or nothing matches, and an empty keyword matches every entry.
     */
    public static List<HistoryBean> filterByPrefix(List<HistoryBean> key, String keyword) {
        List<HistoryBean> matchedItems = new ArrayList<>();
        if (key != null) {
            int length = key.size();
            for (int i = 0; i < length; i++) {
                HistoryBean bean = key.get(i);
                if (bean.getName().indexOf(keyword) == 0) {
                    matchedItems.add(bean);
                }
            }
        }
        return matchedItems;
    }

    /**
     * pattern is the full display string and text is the substring to color with the primary
     * color.
     */
    public SpannableString highlightMatch(String pattern, String text) {
        SpannableString spanString = new SpannableString(pattern);
        try {
            if (text != null && pattern.contains(text)) {
                int start = pattern.indexOf(text);
                int end = start + text.length();
                // Rejects an empty text, where start and end are both 0 and no span should be set.
                if (start >= 0 && end > 0 && start < end) {
                    spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // Errors while looking up the color or setting the span are printed, and the uncolored
            // string is still returned.
            e.printStackTrace();
        }
        return spanString;
    }

    /**
     * Holds the inflated row's views and index; stored as the row's tag.
     */
    private static class HistoryViewHolder {
        private LinearLayout container;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;
        private ImageView actionIcon;
        private int position;
    }

}
