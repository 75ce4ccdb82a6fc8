/*
 * Shows folders as rows built from two lists, titles and video counts, that share one index. Row
 * and thumbnail taps and long taps go to an ItemClickListener. Checkbox taps go to the main
 * activity, which also decides whether selection mode is on and which folders are ticked.
 * removeItems keeps the two lists aligned but leaves refreshing the list to the caller.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavo.player.xnx.video.activity.HDMXPlayerMainActivity;

import java.util.ArrayList;

public class FolderListAdapter extends RecyclerView.Adapter {

    /**
     * Row count comes from this list, so subtitles must have at least as many entries or binding a
     * row fails into the toast.
     */
    private ArrayList<String> titles;
    /**
     * May stay unset; the tap handlers skip the call when it is null.
     */
    public ItemClickListener itemClickListener;
    private Context context;
    private ArrayList<String> subtitles;
    private HDMXPlayerMainActivity mainActivity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((FolderViewHolder) holder), position);
    }

    /**
     * The context must be an HDMXPlayerMainActivity, since the constructor casts it and the cast
     * throws otherwise.
     */
    public FolderListAdapter(ArrayList<String> titles, ArrayList<String> subtitles, Context context) {
        this.titles = titles;
        this.context = context;
        this.subtitles = subtitles;
        this.mainActivity = (HDMXPlayerMainActivity) context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FolderViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Not attached here (false), because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item_hmax, parent, false);
        return new FolderViewHolder(itemView);
    }

    public void bindItem(final FolderViewHolder holder, int position) {

        try {
            holder.titleView.setText(titles.get(position));
            // A subtitle of "12" shows as "12 videos".
            holder.countView.setText(String.format("%s videos", subtitles.get(position)));

            // The position is read at tap time, not captured at bind, so a row shifted by inserts
            // or removals reports where it is now; a row already removed reports -1.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(view, holder.getAdapterPosition());
                    }
                }
            });

            // Reports the same event as a container tap; the view argument lets the listener tell
            // the two apart.
            holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(view, holder.getAdapterPosition());
                    }
                }
            });

            holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClicked(v, holder.getAdapterPosition());
                    return true;
                }
            });

            // In selection mode the checkbox takes the thumbnail's place and shows whether the
            // activity holds the folder as selected, so recycled rows keep their ticks.
            if (mainActivity.isSelecting) {
                holder.selectionCheckBox.setVisibility(View.VISIBLE);
                holder.selectionCheckBox.setChecked(mainActivity.isFolderChecked(position));
                holder.thumbnailView.setVisibility(View.GONE);
            } else {
                holder.selectionCheckBox.setVisibility(View.GONE);
                holder.thumbnailView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A failure part way leaves the rest of the row as it was from its last bind.
            e.printStackTrace();
            AppUtils.showToast(context, "some error occurs");
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Checkbox taps bypass itemClickListener and go straight to the activity's selection handling.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView, countView;
        private ImageView thumbnailView;
        private RelativeLayout itemContainer;
        private CheckBox selectionCheckBox;

        FolderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.folder_title_label);
            thumbnailView = itemView.findViewById(R.id.ib_selfie);
            itemContainer = itemView.findViewById(R.id.folder_item_container);
            selectionCheckBox = itemView.findViewById(R.id.folder_select_checkbox);
            countView = itemView.findViewById(R.id.txt_video_count);
            selectionCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Can be -1 when the row is being removed from the adapter.
            mainActivity.onItemChecked(view, getAdapterPosition());
        }
    }

    /**
     * Removes the first equal title and its subtitle for each entry and does not notify; the
     * caller has to refresh the list.
     */
    public void removeItems(ArrayList<String> videos) {
        for (String item : videos) {
            int index = titles.indexOf(item);
            if (index >= 0) {
                titles.remove(index);
                // The same index is removed from both lists so titles and counts stay paired.
                subtitles.remove(index);
            }
        }
    }

}
