/*
 * Rows are built from FolderItem title, thumbnail URL and millisecond duration, and only a tap on
 * the row container reaches the ItemClickListener. Binding failures end in a toast instead of a
 * crash.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Lists the videos a search found in the video row layout, with the overflow button always hidden.
 */
public class VideoSearchAdapter extends RecyclerView.Adapter {

    /**
     * Row count and content come straight from this list; positions index it directly.
     */
    private ArrayList<FolderItem> items;
    private ItemClickListener itemClickListener;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is a MediaItemViewHolder, since newViewHolder builds only that type.
        bindItem(((MediaItemViewHolder) holder), position);
    }

    public VideoSearchAdapter(ArrayList<FolderItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MediaItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Shares the video row layout, so the ids below must exist in it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_hmax, parent, false);
        return new MediaItemViewHolder(itemView);
    }

    public void bindItem(final MediaItemViewHolder holder, int position) {

        try {
            // Hidden on every bind, so a recycled row never shows the button.
            holder.overflowButton.setVisibility(View.GONE);
            holder.titleView.setText(items.get(position).getTitle());
            Glide.with(context).load(items.get(position).getThumbnailUrl()).into(holder.thumbnailView);
            String timeDurationStr = items.get(position).getDuration();
            if (timeDurationStr != null) {
                // For "61000", minutes is 1 and seconds is 61 - 60 = 1, which shows "01:01".
                long timeDuration = Integer.parseInt(timeDurationStr);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDuration);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDuration));
                holder.durationView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
            } else
                holder.durationView.setText("00:00");

            // The position is read at tap time, so it reflects the row's current place.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(view, holder.getAdapterPosition());
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showError();
        }catch (IllegalArgumentException e){
            showError();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds no checkbox, so search rows have no selection state.
     */
    class MediaItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, durationView;
        private ImageView overflowButton, thumbnailView;
        private RelativeLayout itemContainer;

        MediaItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.video_title_label);
            thumbnailView = itemView.findViewById(R.id.video_thumbnail_view);
            itemContainer = itemView.findViewById(R.id.video_item_container);
            overflowButton = itemView.findViewById(R.id.btn_more_options);
            durationView = itemView.findViewById(R.id.txt_video_duration);
        }
    }

    /**
     * Shows one fixed message whatever went wrong.
     */
    public void showError() {
        AppUtils.showToast(context, "Some error occurs");
    }

}
