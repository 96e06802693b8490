/*
 * Shows camera media thumbnails in a grid, grouped into sessions under header rows. The
 * constructor sorts the given list newest first, then rebuilds it into a new list in which each
 * group starts with a header item cloned from the group's first item. A new group starts when the
 * next item begins more than 30 minutes away from the previous item's end. getItemViewType uses
 * the isDateHeader flag to tell the two row types apart, and onAttachedToRecyclerView makes
 * headers span a full grid row. Thumbnails are read from a cache file through Picasso or else
 * fetched by a CameraImageTask. Taps on media rows go to the optional listener.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.image.CameraImageExecutor;
import com.dorbevan.controll.image.CameraImageTask;
import com.dorbevan.controll.view.RecyclableImageView;
import com.dorbevan.haotek.network.model.CameraMediaItem;
import com.dorbevan.haotek.util.IntParser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreCameraMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MoreCameraMediaAdapter";
    private List<CameraMediaItem> cameraLists;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private final LayoutInflater mLayoutInflater;

    /**
     * Base address placed before each item's path to build the URL used as the image key.
     */
    private static final String IMAGES_URL = "http://192.168.1.254";

    public interface OnItemClickListener {
        void onClickItem(CameraMediaItem cameraInfo);
    }

    /**
     * The ordinals serve as RecyclerView view types: 0 for headers and 1 for media.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_DATE, ITEM_TYPE_IMAGES
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MoreCameraMediaAdapter(Context mContext, List<CameraMediaItem> list) {
        this.mContext = mContext;
        this.cameraLists = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        initData();
    }

    private void initData() {

        // Sorts the caller's list in place before it is regrouped.
        Collections.sort(cameraLists, new StartTimeComparator());

        parseData(cameraLists);

    }

    /**
     * Worked example, newest first: A starts 10:00 and ends 10:01, B starts 09:50 and ends 09:51,
     * C starts 09:00. A is far from the initial lastTime of 0, so header H1 is added before A. B
     * is 11 minutes from A's end, so it joins H1. C is 51 minutes from B's end, so H1 is closed
     * and H2 starts before C. Each item's name must have at least three "_"-separated parts, and
     * the third part must be at least four characters long.
     */
    private void parseData(List<CameraMediaItem> list) {
        long lastTime = 0;
        String startTimeStr = null;
        ArrayList<CameraMediaItem> tempList = new ArrayList<CameraMediaItem>();
        int position = -1;
        int warningCount = 0;
        for (CameraMediaItem item : list) {

            // Seeds the header start text from the first item. This matters only when that item
            // does not itself open a header, for instance when its timestamp is within 30 minutes
            // of 0.
            if (TextUtils.isEmpty(startTimeStr)) {
                startTimeStr = String.format(ChatManager.getApplication().getString(R.string.date_format), IntParser.parseInt(item.name.split("_")[2].substring(0, 2)), IntParser.parseInt(item.name.split("_")[2].substring(2, 4)));
            }


            long start = item.timestamp;
            // Counts as a warning only when "RO" occurs after the first character of the path; a
            // match at index 0 is not counted.
            boolean isWarning = item.path.indexOf("RO") > 0;

            // a gap of more than 30 minutes starts a new date header
            if (Math.abs(start - lastTime) > 30 * 60 * 1000) {
                // The header is a clone of the item that opens the group, and it is added just
                // before that item.
                CameraMediaItem mItem = item.clone();
                mItem.isDateHeader = true;
                // If position is 0 or more, an earlier header is still open. It is closed with its
                // start text, the hh:mm end taken from the date of the last item added to its
                // group, and that group's warning count.
                if (position >= 0) {
                    CameraMediaItem lastItem = tempList.get(tempList.size() - 1);
                    // date must contain a space followed by at least five characters.
                    String endTime = lastItem.date.split(" ")[1].substring(0, 5);
                    tempList.get(position).name = String.format(ChatManager.getApplication().getString(R.string.time_header), startTimeStr, endTime);
                    tempList.get(position).warningCount = warningCount;
                }

                startTimeStr = String.format(ChatManager.getApplication().getString(R.string.date_format), IntParser.parseInt(item.name.split("_")[2].substring(0, 2)), IntParser.parseInt(item.name.split("_")[2].substring(2, 4)));
                tempList.add(mItem);
                position = tempList.size() - 1;
                warningCount = 0;
            }

            // Gaps are measured from the previous item's end time, or from its timestamp when the
            // end time is 0.
            lastTime = item.endTime;
            if (lastTime == 0) {
                lastTime = item.timestamp;
            }

            // This runs after any new header is opened, so the item counts toward its own group.
            if (isWarning) {
                warningCount++;
            }


            tempList.add(item);

        }
        // The last open group is closed after the loop. An empty input leaves position at -1 and
        // produces an empty list.
        if (position >= 0) {
            String endTime = tempList.get(tempList.size() - 1).date.split(" ")[1].substring(0, 5);
            tempList.get(position).name = String.format(ChatManager.getApplication().getString(R.string.time_header), startTimeStr, endTime);
            tempList.get(position).warningCount = warningCount;
        }

        // From here on the adapter works only on the rebuilt list, which includes the headers.
        cameraLists = tempList;

    }

    @Override
    public int getItemCount() {
        return cameraLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (cameraLists.get(position).isDateHeader)
            return ITEM_TYPE.ITEM_TYPE_DATE.ordinal();
        return ITEM_TYPE.ITEM_TYPE_IMAGES.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached. In a 3-column grid a header takes all 3 spans and each media item takes 1.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_DATE.ordinal() ?
                            gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CameraMediaItem mediaItem = cameraLists.get(position);
        String date = mediaItem.date;
        String mPath = mediaItem.path;
        // The URL is built for every row, headers included, but only media rows use it.
        String queryPath = URLBuilder.resolve(IMAGES_URL + mPath);
        AILog.d(TAG, "position:" + position + ",mPath:" + mPath);
        if (holder instanceof CameraImagesViewHolder) {

            CameraImagesViewHolder cameraImages = (CameraImagesViewHolder) holder;

            // The placeholder is reset on each bind so a recycled view does not show the previous
            // thumbnail while loading.
            cameraImages.ivCameraImages.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.ic_camera_placeholder));
            // Tags the recycled view with the URL for its current position.
            cameraImages.ivCameraImages.setTag(queryPath);
            // The cache file path is derived from the URL. When the file exists it is decoded with
            // RGB_565, which uses 2 bytes per pixel instead of 4.
            String path = CacheFiles.buildCachePath(queryPath, "cache", "JPG");
            File file = new File(path);
            if (file.exists()) {

                AILog.d(TAG, "local cache file exist");
                AILog.d(TAG, "get video image ***" + path);
                Picasso.with(ChatManager.getApplication())
                        .load(file)
                        .placeholder(R.drawable.ic_camera_placeholder)
                        .error(R.drawable.ic_camera_placeholder)
                        .config(Bitmap.Config.RGB_565)
                        .into(cameraImages.ivCameraImages);
            } else {

                // Otherwise the fetch is handed to the shared CameraImageExecutor.
                CameraImageTask task = new CameraImageTask(cameraImages.ivCameraImages, queryPath);
                CameraImageExecutor.getInstance().submit(task);
            }

            // MOV items show the warning overlay when the path contains "RO" after index 0, and
            // the video icon otherwise. Other items show the video icon only when hasVideo is set.
            // Every branch sets both views because holders are recycled.
            if (mediaItem.path.endsWith("MOV")) {

                if (mediaItem.path.indexOf("RO") > 0) {
                    cameraImages.flCameraImagesWarning.setVisibility(View.VISIBLE);
                    cameraImages.ivCameraItemVideo.setVisibility(View.GONE);
                } else {
                    cameraImages.flCameraImagesWarning.setVisibility(View.GONE);
                    cameraImages.ivCameraItemVideo.setVisibility(View.VISIBLE);
                }

            } else {

                if (mediaItem.hasVideo) {
                    cameraImages.flCameraImagesWarning.setVisibility(View.GONE);
                    cameraImages.ivCameraItemVideo.setVisibility(View.VISIBLE);
                } else {
                    cameraImages.flCameraImagesWarning.setVisibility(View.GONE);
                    cameraImages.ivCameraItemVideo.setVisibility(View.GONE);
                }
            }


        } else if (holder instanceof CameraDateViewHolder) {
            CameraDateViewHolder dateViewHolder = (CameraDateViewHolder) holder;
            dateViewHolder.tvCameraDate.setText(mediaItem.name);
            // The count badge is hidden when a group has no warnings.
            if (mediaItem.warningCount > 0) {
                dateViewHolder.llCameraWarningCount.setVisibility(View.VISIBLE);
                dateViewHolder.tvCameraWarningCount.setText(String.valueOf(mediaItem.warningCount));
            } else {
                dateViewHolder.llCameraWarningCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // null is returned only for a view type that getItemViewType never produces.
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == ITEM_TYPE.ITEM_TYPE_DATE.ordinal()) {
            viewHolder = new CameraDateViewHolder(mLayoutInflater.inflate(R.layout.item_camera_date, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGES.ordinal()) {
            viewHolder = new CameraImagesViewHolder(mLayoutInflater.inflate(R.layout.item_file_multi_images, parent, false));
        }
        return viewHolder;
    }

    public class CameraImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rl_camera_count)
        RelativeLayout rlCameraCount;
        @BindView(R.id.tv_camera_count)
        TextView tvCameraCount;
        @BindView(R.id.iv_camera_images)
        RecyclableImageView ivCameraImages;
        @BindView(R.id.fl_camera_images_warning)
        FrameLayout flCameraImagesWarning;
        @BindView(R.id.iv_camera_item_video)
        ImageView ivCameraItemVideo;

        CameraImagesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The item is looked up by its current adapter position, so it matches the row the
            // user tapped. The listener is optional.
            CameraMediaItem mediaItem = cameraLists.get(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickItem(mediaItem);
            }
        }
    }

    public class CameraDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_camera_date)
        TextView tvCameraDate;
        @BindView(R.id.tv_camera_warning_count)
        TextView tvCameraWarningCount;
        @BindView(R.id.ll_camera_warning_count)
        LinearLayout llCameraWarningCount;

        CameraDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Taps on header rows are received but do nothing.
         */
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Orders items newest first, comparing whole seconds. For timestamps 5000 and 3000 ms the
     * result is 3 - 5 = -2, so the 5000 item comes first. Items within the same second compare as
     * equal.
     */
    static class StartTimeComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            CameraMediaItem item1 = (CameraMediaItem) a;
            CameraMediaItem item2 = (CameraMediaItem) b;
            long result = item2.timestamp / 1000 - item1.timestamp / 1000;
            return (int) result;
        }
    }

}
