/*
 * Lists stored favorite places in a RecyclerView, with a row layout that depends on the bound
 * device's software version. When RomUtils.isVersionAtLeast420000000 accepts that version, the
 * rows are home, company, an other row, the favorites and a delete-all row, and the last three
 * appear only when favorites exist. Otherwise the rows are the favorites plus delete-all, or a
 * single empty row. getItemCount sets headerViewCount, which the type, bind and click code
 * subtract to map a row to a favorite, so it must run before them. With no bound device there are
 * no rows.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.page.DefaultMapFragment;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.List;

public class RecyclerFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecyclerFavoriteAdapter";

    /**
     * Rows taken by the empty placeholder; it is also the size of the delete-all footer.
     */
    private static final int EMPTY_VIEW_COUNT = 1;

    /**
     * Rows before the first favorite. getItemCount sets it to 2 without favorites, 3 with them,
     * and 0 on older versions, and adapter positions minus this value index mFavorites.
     */
    private int headerViewCount = 0;
    private int footerViewCount = 0;

    /**
     * Fixed positions of the home, company and other rows in the newer layout.
     */
    private static final int POSITION_HOME = 0;
    private static final int POSITION_COMPANY = 1;
    private static final int POSITION_OTHER = 2;

    private Context mContext;
    /**
     * Loaded from PoiFavoriteHelper in the constructor and replaced by notifyLazyLoad.
     */
    private List<PoiRecord> mFavorites;

    public RecyclerFavoriteAdapter(Context mContext) {
        this.mContext = mContext;
        mFavorites = PoiFavoriteHelper.getInstance(mContext).getFavorites();
        AILog.e(TAG, "mFavorite: " + mFavorites.size());
    }

    /**
     * The ordinals are the ints handed to RecyclerView, so getItemViewType and onCreateViewHolder
     * agree only while both use ordinal().
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_HOME,
        ITEM_TYPE_COMPANY,
        ITEM_TYPE_OTHER,
        ITEM_TYPE_FAVORITE,
        ITEM_TYPE_EMPTY,
        ITEM_TYPE_DELETE_ALL
    }

    @Override
    public int getItemViewType(int position) {
        BindDeviceInfo deviceInfo = BindDeviceHelper.getInstance(ChatManager.getApplication())
                .findHudDevice();
        // No bound device yields 0, which is ITEM_TYPE_HOME's ordinal, but getItemCount reports 0
        // rows in that same case.
        if (deviceInfo == null) return 0;
        Integer version = deviceInfo.getSoftwareVer();

        AILog.e(TAG, "getItemViewType:" + position);

        // Example with two favorites: positions 0 home, 1 company, 2 other, 3 and 4 favorites, and
        // 5 delete-all, since headerViewCount is 3 and 3 + 2 = 5. With no favorites only positions
        // 0 and 1 exist.
        if (RomUtils.isVersionAtLeast420000000(version)) {
            if (position == POSITION_HOME){
                return ITEM_TYPE.ITEM_TYPE_HOME.ordinal();
            } else if (position == POSITION_COMPANY){
                return ITEM_TYPE.ITEM_TYPE_COMPANY.ordinal();
            } else if (!mFavorites.isEmpty() && position == POSITION_OTHER) {
                return ITEM_TYPE.ITEM_TYPE_OTHER.ordinal();
            }  else if (!mFavorites.isEmpty() && position == headerViewCount + mFavorites.size()) {
                return ITEM_TYPE.ITEM_TYPE_DELETE_ALL.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_FAVORITE.ordinal();
            }
        } else {

            // In the older layout, favorites start at position 0. With two favorites, position 2
            // is delete-all; with none, the single row is the empty view.
            if (!mFavorites.isEmpty()) {
                if (position == mFavorites.size()) return ITEM_TYPE.ITEM_TYPE_DELETE_ALL.ordinal();
                return ITEM_TYPE.ITEM_TYPE_FAVORITE.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_EMPTY.ordinal();
            }
        }
    }

    @Override
    public int getItemCount() {
        BindDeviceInfo deviceInfo = BindDeviceHelper.getInstance(ChatManager.getApplication())
                .findHudDevice();
        if (deviceInfo == null) return 0;
        Integer version = deviceInfo.getSoftwareVer();
        // Besides returning the count, this resets the header and footer counts that the other
        // methods read.
        if (RomUtils.isVersionAtLeast420000000(version)) {
            // 家和公司
            if (mFavorites.isEmpty()) {
                // No favorites gives 0 footer rows and 2 header rows, leaving just home and
                // company.
                footerViewCount = EMPTY_VIEW_COUNT - 1;
                headerViewCount = EMPTY_VIEW_COUNT + 1;
            } else {
                // A header of home, company and other (3) plus the delete-all footer (1); four
                // favorites give 8 rows.
                footerViewCount = EMPTY_VIEW_COUNT;
                headerViewCount = EMPTY_VIEW_COUNT + 2;
            }
            AILog.d(TAG, "getItemCount:" + mFavorites.size() + headerViewCount + footerViewCount);
            return mFavorites.size() + headerViewCount + footerViewCount;
        } else {
            // No header here; the one extra row is either the empty view or delete-all.
            headerViewCount = 0;
            if (mFavorites.isEmpty()) return EMPTY_VIEW_COUNT;
            return mFavorites.size() + EMPTY_VIEW_COUNT;
        }
    }

    /**
     * Re-reads favorites from storage and redraws every row; the delete-all row calls it after a
     * successful sync.
     */
    public void notifyLazyLoad() {
        mFavorites = PoiFavoriteHelper.getInstance(mContext).getFavorites();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BindDeviceInfo deviceInfo = BindDeviceHelper.getInstance(ChatManager.getApplication())
                .findHudDevice();
        if (deviceInfo == null) return;
        Integer version = deviceInfo.getSoftwareVer();

        // In the newer layout, position 2 (other) and the last row (delete-all) carry no data. The
        // position != 1 test keeps the company row bound when there are no favorites: the count is
        // then 2, so position 1 would otherwise meet position >= count - 1 and be skipped. This
        // getItemCount call also refreshes headerViewCount.
        if (RomUtils.isVersionAtLeast420000000(version) && (
                                               (position == 2) ||
                                               (position >= getItemCount() - 1 && position != 1))) return;

        if (holder instanceof FavoriteViewHolder) {
            AILog.e(TAG, "position:" + position);
            // In the newer layout position 3 maps to favorite 0; in the older layout the position
            // is used as is.
            int newPosition = position - headerViewCount;
            AILog.e(TAG, "newPosition:" + newPosition);
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
            favoriteViewHolder.ivLeft.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.ic_history_location));
            favoriteViewHolder.tvHistory.setText(mFavorites.get(newPosition).getName());
            favoriteViewHolder.tvAddress.setVisibility(View.VISIBLE);
            favoriteViewHolder.tvAddress.setText(mFavorites.get(newPosition).getAddress());
            favoriteViewHolder.ivPlus.setVisibility(View.VISIBLE);
        } else if (holder instanceof HomeViewHolder) {
            // An empty stored value shows the not-set text. Otherwise the row shows the name field
            // that CommonlyAddressBean fills from the stored string.
            String homeAddress = HudPreferences.getHome(mContext);
            AILog.e(TAG, "homeAddress:" + homeAddress);
            if (TextUtils.isEmpty(homeAddress)) {
                ((HomeViewHolder) holder).tvAddressDetail
                        .setText(mContext.getString(R.string.common_address_not_set));
            } else {
                CommonlyAddressBean bean = new CommonlyAddressBean();
                bean.formatAddress(homeAddress);
                ((HomeViewHolder) holder).tvAddressDetail.setText(bean.name);
            }
        } else if (holder instanceof CompanyViewHolder) {
            // Same handling as the home row, using the stored company value.
            String companyAddress = HudPreferences.getCompany(mContext);
            AILog.e(TAG, "companyAddress:" + companyAddress);
            if (TextUtils.isEmpty(companyAddress)) {
                ((CompanyViewHolder) holder).tvAddressDetail
                        .setText(mContext.getString(R.string.common_address_not_set));
            } else {
                CommonlyAddressBean bean = new CommonlyAddressBean();
                bean.formatAddress(companyAddress);
                ((CompanyViewHolder) holder).tvAddressDetail.setText(bean.name);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_HOME.ordinal()) {
            return new HomeViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_favorite_common_address, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_COMPANY.ordinal()) {
            return new CompanyViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_favorite_common_address, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_OTHER.ordinal()) {
            return new OtherViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_favorite_other, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FAVORITE.ordinal()) {
            return new FavoriteViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_recycler_history, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_DELETE_ALL.ordinal()) {
            return new DeleteAllViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_delete_all, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EMPTY.ordinal()) {
            return new EmptyViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_recycler_empty, parent, false));
        }

        // Unknown view types yield null.
        return null;
    }

    /**
     * Row for one favorite: tapping the row shows it on the map, and tapping the plus icon sends
     * it through LocationUtils.sendPoi.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_left_recycler_history)
        ImageView ivLeft;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;
        @BindView(R.id.tv_history)
        TextView tvHistory;
        @BindView(R.id.tv_address_recycler_history)
        TextView tvAddress;

        public FavoriteViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            ivPlus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row and the plus icon share this handler, dispatched by view id, so the row
            // reacts only if its root view has id history_item_root. The favorite index is
            // getAdapterPosition minus headerViewCount, taken at click time.
            switch (v.getId()) {
                case R.id.iv_plus:
                    int newPosition = getAdapterPosition() - headerViewCount;
                    PoiRecord poiRecord = mFavorites.get(newPosition);
                    LocationUtils.getInstance().sendPoi(mContext, poiRecord, true);
                    break;
                case R.id.history_item_root:
                    int newPosition1 = getAdapterPosition() - headerViewCount;
                    PoiRecord poiRecord1 = mFavorites.get(newPosition1);
                    // 0 is the origin value that PoiPageAdapter uses for showing favorite state.
                    LocationUtils.getInstance().setPageFrom(0);
                    LocationUtils.getInstance().showPoiOnMap(poiRecord1);
                    break;
            }
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_empty_recycler_history)
        TextView tvEmpty;

        public EmptyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // onBindViewHolder never touches this row, so its text is fixed here.
            tvEmpty.setText(mContext.getString(R.string.favorite_empty));
        }
    }

    /**
     * The delete-all row also acts as the success callback for the favorites sync.
     */
    public class DeleteAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            LocationUtils.SuccessCallback {

        @BindView(R.id.tv_history_del)
        TextView tvHistoryDel;

        public DeleteAllViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            tvHistoryDel.setText(mContext.getString(R.string.favorite_delete_all));
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Reacts only if the root view id is delete_all_item_root; syncFavorites reports
                // success back to onSuccess below.
                case R.id.delete_all_item_root:
                    LocationUtils.getInstance().syncFavorites(mContext, DeleteAllViewHolder.this);
                    break;
            }

        }

        @Override
        public void onSuccess() {
            notifyLazyLoad();
        }
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_left_recycler_history)
        ImageView ivLeft;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_detail)
        TextView tvAddressDetail;

        /**
         * Icon and title are fixed at creation, and onBindViewHolder fills the address. A tap
         * opens DefaultMapFragment with page_from 1, the value PoiPageAdapter treats as home.
         */
        public HomeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            initView();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NodeFragmentBundle nodeFragmentBundle = new NodeFragmentBundle();
                    nodeFragmentBundle.putInt("page_from", 1);
                    ChatManager.openFragment(DefaultMapFragment.class, nodeFragmentBundle);
                }
            });
        }

        private void initView() {
            ivLeft.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.ic_common_address_home));
            tvAddressName.setText(mContext.getString(R.string.favorite_home));
        }
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_left_recycler_history)
        ImageView ivLeft;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_detail)
        TextView tvAddressDetail;

        /**
         * Same as the home row, but the tap passes page_from 2, the value PoiPageAdapter treats as
         * company.
         */
        public CompanyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            initView();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NodeFragmentBundle nodeFragmentBundle = new NodeFragmentBundle();
                    nodeFragmentBundle.putInt("page_from", 2);
                    ChatManager.openFragment(DefaultMapFragment.class, nodeFragmentBundle);
                }
            });
        }

        private void initView() {
            ivLeft.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.ic_common_address_company));
            tvAddressName.setText(mContext.getString(R.string.favorite_company));
        }
    }

    /**
     * Has no bound views; its content comes from item_favorite_other alone, and onBindViewHolder
     * skips position 2.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder {

        public OtherViewHolder(View v) {
            super(v);
        }
    }
}
