/*
 * RecyclerView adapter for a dashcam setting: each row shows one string from texts and a check
 * image. The row whose position equals current shows the check; the others hide it. Row taps go to
 * an optional CameraSetClickListener. current is fixed at construction, so moving the check mark
 * needs a new adapter.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.controll.R;

/**
 * Choice list of a dashcam setting: one row per option text, the current option checked. A tap
 * goes to the listener with the row's position.
 */
public class CameraSetItemAdapter extends RecyclerView.Adapter<CameraSetItemAdapter.ItemViewHolder> {

    public interface CameraSetClickListener {
        void onClick(View anchor, int position);
    }

    private final LayoutInflater inflater;
    private final String[] texts;
    private final int current;
    /**
     * May be set after construction; while it is null, taps do nothing.
     */
    private CameraSetClickListener listener;

    public CameraSetItemAdapter(Context context, String[] texts, int current) {
        this.inflater = LayoutInflater.from(context);
        this.texts = texts;
        this.current = current;
    }

    public void setListener(CameraSetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_camera_set, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.tvName.setText(texts[position]);
        // With current 2, only row 2 shows the check. INVISIBLE keeps the image's space, so all
        // rows line up the same way.
        holder.ivCheck.setVisibility(position == current ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not captured at bind time, so it matches
                    // the holder's position when the row is tapped.
                    listener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null texts array gives an empty list rather than an exception.
        return texts == null ? 0 : texts.length;
    }

    /**
     * Looks up the two child views once per row view, so rebinding avoids findViewById.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivCheck;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_camera_set_name);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_camera_set_check);
        }
    }
}
