/*
 * Shows the stored POI search history in a RecyclerView. It has one row per entry plus a trailing
 * delete-all row, or a single empty-state row when there is no history. The list is read from
 * PoiHistoryHelper at construction and reread by notifyLazyLoad, which the delete-all row calls
 * after clearing the store. getItemViewType and getItemCount must agree on the layout: positions 0
 * to size-1 are entries and position size is the footer. A zero latitude marks an entry as a
 * keyword search rather than a place, both when binding and on click.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.PoiSearchManager;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.controll.R;

import java.util.List;

public class RecyclerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each count is used on its own: getItemCount adds footerCount to a nonempty list and returns
     * emptyViewCount for an empty one.
     */
    private int emptyViewCount = 1;
    private int footerCount = 1;
    private List<HistoryBean> historys;
    private Context mContext;

    /**
     * The ordinals serve as the view type ints, so getItemViewType and onCreateViewHolder must
     * both go through ordinal().
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_HISTORY,
        ITEM_TYPE_EMPTY,
        ITEM_TYPE_DELETE_ALL
    }

    public RecyclerHistoryAdapter(Context context) {
        mContext = context;
        historys = PoiHistoryHelper.getInstance(mContext).getHistoryBeans();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_DELETE_ALL.ordinal()) {
            return new DeleteAllViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_delete_all, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EMPTY.ordinal()) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_empty, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_HISTORY.ordinal()) {
            return new HistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_history, parent, false));
        } else {
            return null;
        }
    }

    // The row after the last history entry is the "delete all" footer
    @Override
    public int getItemViewType(int position) {
        if (!historys.isEmpty()) {
            if (position == historys.size()) {
                return ITEM_TYPE.ITEM_TYPE_DELETE_ALL.ordinal();
            }
            return ITEM_TYPE.ITEM_TYPE_HISTORY.ordinal();
        }
        // An empty list has exactly one row, the empty-state row, matching emptyViewCount.
        return ITEM_TYPE.ITEM_TYPE_EMPTY.ordinal();
    }

    @Override
    public int getItemCount() {
        if (!historys.isEmpty()) {
            // Example: 3 entries give 4 rows, with positions 0 to 2 as entries and position 3 as
            // the footer.
            return historys.size() + footerCount;
        }
        return emptyViewCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer and empty rows have no per-position data, and their holders set their text at
        // creation. For them, position equals or exceeds size (for example, 0 >= 0 when empty), so
        // binding stops here.
        if (position >= historys.size()) return;
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.tvHistory.setText(historys.get(position).getName());
            historyViewHolder.tvAddress.setText(historys.get(position).getAddress());
            historyViewHolder.tvAddress.setVisibility(View.VISIBLE);
            historyViewHolder.ivPlus.setVisibility(View.VISIBLE);
            // A nonzero latitude gets the location icon and keeps the address and plus button. A
            // zero latitude gets the keyword icon and hides both, because such entries carry no
            // place.
            if (historys.get(position).getLat() != 0) {
                historyViewHolder.ivLeft.setBackground(mContext.getResources().getDrawable(R.drawable.ic_history_location));
                historyViewHolder.tvAddress.setVisibility(View.VISIBLE);
                historyViewHolder.ivPlus.setVisibility(View.VISIBLE);
            } else {
                historyViewHolder.ivLeft.setBackground(mContext.getResources().getDrawable(R.drawable.ic_history_keyword));
                historyViewHolder.tvAddress.setVisibility(View.GONE);
                historyViewHolder.ivPlus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the whole list from the helper and redraws every row, so the item count and view
     * types are computed again from the new data.
     */
    public void notifyLazyLoad() {
        historys = PoiHistoryHelper.getInstance(mContext).getHistoryBeans();
        notifyDataSetChanged();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_left_recycler_history)
        ImageView ivLeft;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;
        @BindView(R.id.tv_history)
        TextView tvHistory;
        @BindView(R.id.tv_address_recycler_history)
        TextView tvAddress;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The plus icon and the whole row share one listener, and onClick tells them apart by
            // view id. The row case needs the item root to carry the id history_item_root.
            ivPlus.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.iv_plus:
                    LocationUtils.getInstance().sendPoi(mContext, historys.get(position), false);
                    break;
                case R.id.history_item_root:
                    // Assigning the HistoryBean to PoiBean compiles only because HistoryBean is
                    // assignable to PoiBean.
                    PoiBean poiBean = historys.get(position);
                    // Entries without coordinates are plain keyword searches
                    if (poiBean.getLat() == 0) {
                        PoiSearchManager.getInstance().searchPoi(mContext, poiBean.getName(), 0);
                    } else {
                        LocationUtils.getInstance().setPageFrom(0);
                        LocationUtils.getInstance().showPoiOnMap(poiBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_empty_recycler_history)
        TextView tvEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The text is set once here, since onBindViewHolder returns before touching this
            // holder.
            tvEmpty.setText(mContext.getString(R.string.history_empty));
        }
    }

    public class DeleteAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_history_del)
        TextView tvHistoryDel;

        public DeleteAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvHistoryDel.setText(mContext.getString(R.string.history_delete_all));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener sits on the item view, so this branch runs only if the footer layout's
            // root has the id delete_all_item_root.
            if (v.getId() == R.id.delete_all_item_root) {
                // The store is cleared before the reload, so the reloaded list is empty and the
                // adapter switches to its single empty-state row.
                PoiHistoryHelper.getInstance(mContext).clear();
                notifyLazyLoad();
            }
        }
    }
}
