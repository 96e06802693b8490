/*
 * Shows a camera's media list as a grid grouped by day, with a full-width date header before each
 * day's thumbnails. The constructor sorts the list newest first and rebuilds it into display rows,
 * while formatHashMap keeps every item of each day. Binding picks a layout from each row's
 * isDateHeader flag and loads thumbnails from a disk cache or through a background task. The count
 * field means a warning tally on a header and hidden extra items on a cell. Clicks go to an
 * optional OnItemClickListener.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DefaultCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DefaultCameraAdapter";
    private Context mContext;
    /**
     * parseData replaces this with the display rows, so adapter positions index headers and cells,
     * not the list passed in.
     */
    private List<CameraMediaItem> cameraLists;
    private final LayoutInflater mLayoutInflater;
    /**
     * Maps the date part of an item's date (the text before the first space) to all items of that
     * day in sorted order, including items folded into a count cell. It is filled once, in
     * parseData.
     */
    private HashMap<String, List<CameraMediaItem>> formatHashMap = new HashMap<>();
    private static final String IMAGES_URL = "http://192.168.1.254";

    public DefaultCameraAdapter(Context context, List<CameraMediaItem> list) {
        mContext = context;
        cameraLists = list;
        mLayoutInflater = LayoutInflater.from(context);
        initData();
    }
    /**
     * Sorting must come first. parseData appends each cell at the end of the rows and resets the
     * warning tally only at a day's first item, so cells land under their own header only when
     * each day's items are consecutive.
     */
    private void initData() {
        Collections.sort(cameraLists, new StartTimeComparator());
        parseData(cameraLists);
    }
    /**
     * Builds the display rows in one pass. A day's first item is cloned into a header row, and up
     * to eight items per day get their own cell. From the ninth item on, the last cell added takes
     * a count instead. Example: with ten items on one day, the ninth sets the eighth cell's count
     * to 9-8+1=2 and the tenth raises it to 3, so that cell stands for items eight to ten.
     */
    private void parseData(List<CameraMediaItem> list) {
        ArrayList<CameraMediaItem> filterList = new ArrayList<CameraMediaItem>();
        // index points at the current day's header row, and warningCount tallies that day's items
        // whose path contains "RO" after the first character. An index of -1 means no header yet,
        // so an empty list adds no rows.
        int index = -1;
        int warningCount = 0;
        for (CameraMediaItem cameraFile : list) {
            String key = cameraFile.date.split(" ")[0];
            List<CameraMediaItem> items = formatHashMap.get(key);
            if (items == null) {
                items = new ArrayList<CameraMediaItem>();
            }
            boolean isProtected = cameraFile.path.indexOf("RO") > 0;
            items.add(cameraFile);
            int restCount = 0;
            if (items.size() > 8) {
                restCount = items.size() - 8 + 1;
            }
            formatHashMap.put(key, items);

            // On a day's first item, the previous header receives its finished tally, then index
            // moves to the newly appended header and the tally restarts.
            if (items.size() == 1) {
                CameraMediaItem fileItem = cameraFile.clone();
                fileItem.isDateHeader = true;
                filterList.add(fileItem);
                if (index >= 0) {
                    filterList.get(index).count = warningCount;
                }
                index = filterList.size() - 1;
                warningCount = 0;
            }
                if (isProtected) {
                    warningCount += 1;
                }

                if (restCount == 0) {
                    filterList.add(cameraFile);
                } else {
                    cameraFile = filterList.get(filterList.size() - 1);
                    cameraFile.count = restCount;
                }
            }
            // The loop closes a day only when the next one starts, so the final day's tally is
            // written here.
            if (index >= 0) {
                filterList.get(index).count = warningCount;

            }
            cameraLists = filterList;
      }

    /**
     * Orders items newest first by comparing whole seconds. With file1 at 2000 ms and file2 at
     * 5000 ms the result is 5-2=3, which is positive, so file1 sorts after file2. Items within the
     * same second compare equal.
     */
    static class StartTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            CameraMediaItem file1 = (CameraMediaItem) o1;
            CameraMediaItem file2 = (CameraMediaItem) o2;
            long value = file2.timestamp / 1000 - file1.timestamp / 1000;
            return (int) value;
        }
    }

    @Override
    public int getItemCount() {
        return cameraLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (cameraLists.get(position).isDateHeader) {
            return ITEM_TYPE.ITEM_TYPE_DATE.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_IMAGES.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid layout needs this: date headers take the full span count so each day starts
        // on a new row, and cells take one column.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_DATE.ordinal()) ? gridManager
                            .getSpanCount() : 1;
                }
            });
        }
    }

    private enum ITEM_TYPE {
        ITEM_TYPE_DATE, ITEM_TYPE_IMAGES
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CameraMediaItem cameraFile = cameraLists.get(position);
        String date = cameraFile.date;
        String url = URLBuilder.resolve(IMAGES_URL + cameraFile.path);
        if (viewHolder instanceof CameraImagesViewHolder) {
            CameraImagesViewHolder imagesViewHolder = (CameraImagesViewHolder) viewHolder;
            AILog.e(TAG,"cameraFile.totalCount："+cameraFile.count);
            imagesViewHolder.ivCameraImages.setBackground(mContext.getResources().getDrawable(R.drawable.default_background));
            imagesViewHolder.ivCameraImages.setTag(url);
            // A count of zero marks a plain cell. A non-zero count marks the eighth cell of a
            // crowded day, and that branch only updates the count overlay, leaving the thumbnail,
            // warning frame and video icon as they are.
            if (cameraFile.count == 0) {
                // A thumbnail already on disk is loaded straight from the file with Picasso in
                // RGB_565, two bytes per pixel. Otherwise a CameraImageTask is queued on the
                // shared executor to fetch it.
                final String cacheKey = CacheFiles.buildCachePath(url, "cache", "JPG");
                final File cacheFile = new File(cacheKey);
                if(cacheFile.exists()){
                    AILog.d(TAG, "local cache file exist");
                    AILog.d(TAG, "get video image ***" + cacheKey);
                    Picasso.with(ChatManager.getApplication())
                            .load(cacheFile)
                            .placeholder(R.drawable.default_background)
                            .error(R.drawable.default_background)
                            .config(Bitmap.Config.RGB_565)
                            .into(imagesViewHolder.ivCameraImages);
                }
                else{
                    CameraImageTask cameraImageTask = new CameraImageTask(imagesViewHolder.ivCameraImages, url);
                    CameraImageExecutor.getInstance().submit(cameraImageTask);
                }
                // A MOV whose path contains "RO" after the first character shows the warning
                // frame. Any other MOV, or an item with hasVideo, shows the video icon, and every
                // other item shows neither.
                if (cameraFile.path.endsWith("MOV")) {
                    if (cameraFile.path.indexOf("RO") > 0) {
                        imagesViewHolder.flCameraImagesWarning.setVisibility(View.VISIBLE);
                        imagesViewHolder.ivCameraItemVideo.setVisibility(View.GONE);
                    } else {
                        imagesViewHolder.flCameraImagesWarning.setVisibility(View.GONE);
                        imagesViewHolder.ivCameraItemVideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (cameraFile.hasVideo) {
                        imagesViewHolder.flCameraImagesWarning.setVisibility(View.GONE);
                        imagesViewHolder.ivCameraItemVideo.setVisibility(View.VISIBLE);
                    } else {
                        imagesViewHolder.flCameraImagesWarning.setVisibility(View.GONE);
                        imagesViewHolder.ivCameraItemVideo.setVisibility(View.GONE);
                    }
                }
                imagesViewHolder.rlCameraCount.setVisibility(View.GONE);
            } else {
                imagesViewHolder.rlCameraCount.setVisibility(View.VISIBLE);
                imagesViewHolder.tvCameraCount.setVisibility(View.VISIBLE);
                imagesViewHolder.tvCameraCount.setText(String.valueOf(cameraFile.count));
            }

        } else if (viewHolder instanceof CameraDateViewHolder) {
            // Expects the date text to start with year/month/day joined by slashes before the
            // first space. Fewer than three parts throws ArrayIndexOutOfBoundsException.
            String[] datePart = date.split(" ")[0].split("/");
            int year = IntParser.parseInt(datePart[0]);
            int month = IntParser.parseInt(datePart[1]);
            int day = IntParser.parseInt(datePart[2]);
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, the parsed month is not
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // A header for the current calendar day shows the today string; any other day is
            // formatted from the three parsed numbers.
            if (year == currentYear && month == currentMonth && day == currentDay) {
                ((CameraDateViewHolder) viewHolder).tvCameraDate.setText(ChatManager.getApplication().getString(R.string.camera_today));
            } else {
                ((CameraDateViewHolder) viewHolder).tvCameraDate.setText(String.format(ChatManager.getApplication().getString(R.string.default_kddxkddd_date),year,month,day));
            }
            // On a header row, count holds the day's protected-item tally from parseData, so the
            // warning badge appears only when that day has some.
            if (cameraFile.count > 0) {
                final CameraDateViewHolder dateViewHolder = (CameraDateViewHolder) viewHolder;
                dateViewHolder.llCameraWarningCount.setVisibility(View.VISIBLE);
                dateViewHolder.tvCameraWarningCount.setText(String.valueOf(cameraFile.count));
            } else {
                ((CameraDateViewHolder) viewHolder).llCameraWarningCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Returns null for any view type other than the two enum ordinals, which getItemViewType
        // never produces.
        if (viewType == ITEM_TYPE.ITEM_TYPE_DATE.ordinal()) {
            View dateView = mLayoutInflater.inflate(R.layout.default_camera_date_layout, parent, false);
            holder = new CameraDateViewHolder(dateView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGES.ordinal()) {
            View imagesView = mLayoutInflater.inflate(R.layout.default_layout_item_camera, parent, false);
            holder = new CameraImagesViewHolder(imagesView);
        }
        return holder;
    }

    /**
     * Registers itself as the row's click listener, but its onClick is empty, so tapping a date
     * header does nothing.
     */
    public class CameraDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_camera_date)
        TextView tvCameraDate;
        @BindView(R.id.tv_camera_warning_count)
        TextView tvCameraWarningCount;
        @BindView(R.id.ll_camera_warning_count)
        LinearLayout llCameraWarningCount;

        CameraDateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public class CameraImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_camera_images)
        RecyclableImageView ivCameraImages;
        @BindView(R.id.iv_camera_item_video)
        ImageView ivCameraItemVideo;
        @BindView(R.id.fl_camera_images_warning)
        FrameLayout flCameraImagesWarning;
        @BindView(R.id.tv_camera_count)
        TextView tvCameraCount;
        @BindView(R.id.rl_camera_count)
        RelativeLayout rlCameraCount;

        CameraImagesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A plain cell reports its own item. A count cell reports its day key and that day's
            // whole list from formatHashMap, including the items folded into the count. Both calls
            // are skipped when no listener is set.
            int position = getAdapterPosition();
            CameraMediaItem file = cameraLists.get(position);
            if (file.count == 0) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onClickItem(file);
                }

            } else {
                String date = file.date.split(" ")[0];
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onClickMore(date, (ArrayList<CameraMediaItem>) formatHashMap.get(date));
                }

            }
        }
    }
    public interface OnItemClickListener{
        void onClickItem(CameraMediaItem file);
        void onClickMore(String date,ArrayList<CameraMediaItem> list);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }
}
