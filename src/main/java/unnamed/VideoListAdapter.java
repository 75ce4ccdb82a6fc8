/*
 * Feeds a RecyclerView a list of VideoItem entries mixed with native ad slots, picking each row's
 * layout from the item's own view type: 1 is a list row, 4 a grid cell, 3 a repeated ad slot and 2
 * a single extra ad slot. Video rows get a title from the file name, a Glide thumbnail, an mm:ss
 * duration and tap handlers that report to an ItemClickListener. Selection state is read from, and
 * toggled on, the hosting HDMXPlayerVideoList. Ad rows are filled only when there is a network
 * connection and the application has an ad placement id. Static flags and counters on
 * HDMXPlayerVideoList, which this adapter both reads and resets, limit how many ads get requested.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.YourApplication;
import com.midavo.player.xnx.video.activity.HDMXPlayerVideoList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * This is the list the caller passed in, not a copy; removeVideos changes it in place, so the
     * caller sees the removals too.
     */
    private ArrayList<VideoItem> videos;
    private Context context;
    /**
     * The constructor casts the given Context to this activity, so any other Context throws
     * ClassCastException there.
     */
    private HDMXPlayerVideoList activity;
    /**
     * Set through setListener after construction; until then, taps on rows and menu icons are
     * ignored.
     */
    private ItemClickListener listener;

    /**
     * Counts every call to loadAdIntoAdHolder for this adapter and is never reset; it is compared
     * with HDMXPlayerVideoList.headerCount to decide when repeated ad slots stop loading.
     */
    private int adCounter = 0;
    private boolean listMode = true;
    /**
     * The extra ad's callbacks read this field at the moment they fire, not the holder they were
     * created for.
     */
    private ExtraAdHolder lastExtraAdHolder;
    private YourApplication app;

    private AppPreferences prefs;


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public VideoListAdapter(ArrayList<VideoItem> videos, Context context, boolean listMode) {
        this.videos = videos;
        this.context = context;
        this.activity = (HDMXPlayerVideoList) context;
        this.listMode = listMode;
        // The application object has to be a YourApplication, or this cast throws.
        this.app = (YourApplication)context.getApplicationContext();

        this.prefs = new AppPreferences(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Whatever number the item returns picks the layout in onCreateViewHolder; values other
        // than 1 to 4 get null there.
        return videos.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.videolist_row, parent, false);
                return new VideoHolder(v);
            case 4:
                v = inflater.inflate(R.layout.grid_item, parent, false);
                return new VideoHolder(v);
            case 3:
                // Types 3 and 2 build the same view tree: ad_unit_top with an fb_ad_unit_top
                // wrapper added to its native_ad container. Only the holder class differs, while
                // onBindViewHolder picks the ad loader from the view type.
                v = LayoutInflater.from(context).inflate(R.layout.ad_unit_top, parent, false);
                ViewGroup adLayout = (ViewGroup) v.findViewById(R.id.native_ad);
                RelativeLayout adWrapper = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_ad_unit_top, parent, false);
                adLayout.addView(adWrapper);
                return new AdHolder(v);
            case 2:
                View vEx = inflater.inflate(R.layout.ad_unit_top, parent, false);
                ViewGroup adLayoutEx = (ViewGroup) vEx.findViewById(R.id.native_ad);
                RelativeLayout adWrapperEx = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_ad_unit_top, parent, false);
                adLayoutEx.addView(adWrapperEx);
                return new ExtraAdHolder(vEx);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                bindVideoItem(position, holder);
                break;
            case 4:
                bindVideoItem(position, holder);
                break;
            case 3:
                // Without a connection or a placement id, the slot keeps its inflated layout, and
                // adCounter does not move because loadAdIntoAdHolder is not called.
                if (AppUtils.isNetworkConnected(context)) {
                    if (app != null && app.getAdPlacementId() != null ) {
                        loadAdIntoAdHolder(holder);
                    }
                }
                break;
            case 2:
                if (AppUtils.isNetworkConnected(context)) {
                    if (app != null && app.getAdPlacementId() != null ) {
                        loadAdIntoExtraAdHolder(holder);
                    }
                }
                break;
        }
    }

    private void bindVideoItem(int position, final RecyclerView.ViewHolder holder) {
        try {
            VideoHolder videoHolder = (VideoHolder) holder;

            // The title is the file name up to its first dot, so "clip.part1.mp4" shows as "clip";
            // a name with no dot is shown whole.
            String videoTitle = new File(videos.get(position).getPath()).getName();
            if (videoTitle.contains(".")) videoTitle = videoTitle.substring(0, videoTitle.indexOf("."));

            videoHolder.titleView.setText(videoTitle);

            // Glide loads the thumbnail straight from the file path into the row's image view.
            Glide.with(context)
                    .load(videos.get(position).getPath())
                    .into(videoHolder.thumbnail);

            String videoDurationString = videos.get(position).getDuration();
            if (videoDurationString != null) {
                // Integer.parseInt rejects anything outside the int range. For "125000" ms,
                // minutes is 2 and seconds is 125 - 120 = 5, giving "02:05"; minutes are not
                // capped, so "3725000" shows as "62:05".
                long duration = Integer.parseInt(videoDurationString);
                videoHolder.durationView.setText(String.format(Locale.getDefault(),
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                ));
            } else {
                videoHolder.durationView.setText("00:00");
            }

            // The handlers read holder.getAdapterPosition() at tap time rather than the bound
            // position, so a row that has moved since binding reports its current index, or -1
            // while it is being removed.
            videoHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(v, holder.getAdapterPosition());
                    }
                }
            });

            videoHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so no ordinary click follows it.
                    listener.onItemLongClicked(view, holder.getAdapterPosition());
                    return true;
                }
            });

            videoHolder.menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The menu icon reports through the same onItemClicked call as the whole
                        // row, with the icon passed as the view.
                        listener.onItemClicked(v, holder.getAdapterPosition());
                    }
                }
            });
            // In selection mode every bound row shows whether the activity holds it as selected, so
            // scrolling a row out of view and back keeps its tick.
            if (activity.isSelecting){
                videoHolder.checkBox.setVisibility(View.VISIBLE);
                videoHolder.checkBox.setChecked(activity.isVideoChecked(videos.get(position)));
                videoHolder.menuIcon.setVisibility(View.GONE);
            }else {
                videoHolder.checkBox.setVisibility(View.GONE);
                videoHolder.menuIcon.setVisibility(View.VISIBLE);

            }
        } catch (NumberFormatException e) {
            // NumberFormatException extends IllegalArgumentException, so its catch must come
            // first. When parsing fails, the later steps are skipped, and the duration text, tap
            // handlers and checkbox stay as the recycled view last had them.
            e.printStackTrace();
            showError();
        } catch (IllegalArgumentException ex) {
            showError();
        }
    }

    /**
     * Loads an ad only while HDMXPlayerVideoList.isReady is true. The ad is requested first, then
     * its media is downloaded, and only after that is it drawn into the holder it was bound for.
     */
    private void loadAdIntoAdHolder(final RecyclerView.ViewHolder holder) {
        try {
            // The count rises before the isReady check, so calls made while loading is off still
            // raise it.
            adCounter++;
            if (HDMXPlayerVideoList.isReady) {
                // With a headerCount of 3, the third call here loads its ad and then turns isReady
                // off, so any later type-3 bind loads nothing until the activity sets isReady
                // again. These fields are static, so every adapter instance shares them.
                if (adCounter == HDMXPlayerVideoList.headerCount) {
                    HDMXPlayerVideoList.isReady = false;
                    HDMXPlayerVideoList.headerCount = 0;
                }
                final AdHolder adHolder = (AdHolder) holder;
                // Each bind creates its own NativeAd. The placement id checked in onBindViewHolder
                // only gates the request; the ad itself uses NativeAdManager.nativeAdPlacementId.
                final NativeAd nativeAd = new NativeAd(context, NativeAdManager.nativeAdPlacementId);
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(new NativeAdListener() {
                                    @Override
                                    public void onMediaDownloaded(Ad ad) {
                                        populateAd(adHolder, nativeAd);
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // needsHide stays true until an impression is logged for
                                        // this holder, so an error only hides a slot that has
                                        // never shown an ad.
                                        if (adHolder.needsHide) adHolder.adLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        if (nativeAd == ad) {
                                            nativeAd.downloadMedia();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        adHolder.needsHide = false;
                                    }
                                })
                                .build());
            }
        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught here; any other exception reaches the
            // caller.
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Requests at most one ad each time HDMXPlayerVideoList.isFirstLoad is true. The flag is
     * cleared before the request, so later type-2 binds, including a rebind of the same slot after
     * scrolling, load nothing until the activity sets it again. The holder is kept in
     * lastExtraAdHolder, and the callbacks below act on it.
     */
    private void loadAdIntoExtraAdHolder(final RecyclerView.ViewHolder holder) {
        try {
            if (HDMXPlayerVideoList.isFirstLoad) {
                HDMXPlayerVideoList.isFirstLoad = false;

                lastExtraAdHolder = (ExtraAdHolder) holder;
                final NativeAd nativeAd = new NativeAd(context, NativeAdManager.nativeAdPlacementId);
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(new NativeAdListener() {
                                    @Override
                                    public void onMediaDownloaded(Ad ad) {
                                        populateAd(lastExtraAdHolder, nativeAd);
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Same rule as the repeated slot: the layout is hidden on
                                        // error only if no impression has been logged for that
                                        // holder.
                                        if (lastExtraAdHolder.needsHide) lastExtraAdHolder.adLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        if (nativeAd == ad) {
                                            nativeAd.downloadMedia();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        lastExtraAdHolder.needsHide = false;
                                    }
                                })
                                .build());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Every caught failure in this class ends in this one generic toast.
     */
    private void showError() {
        AppUtils.showToast(context, "Some error occur");
    }

    @Override
    public int getItemCount() {
        // Counts ad slots as well as videos, since both live in the same list.
        return videos.size();
    }

    /**
     * Holds one video row's views for both the list and the grid layout, so both layouts must use
     * the same view ids.
     */
    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView, durationView;
        private ImageView thumbnail;
        private ImageView menuIcon;
        private RelativeLayout itemLayout;
        private CheckBox checkBox;

        VideoHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.list_row_video_title);
            thumbnail = (ImageView) itemView.findViewById(R.id.list_row_video_thumbnail);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_video_item_layout);
            menuIcon = (ImageView) itemView.findViewById(R.id.list_row_video_menu);
            durationView = (TextView) itemView.findViewById(R.id.list_row_video_length);
            checkBox = itemView.findViewById(R.id.list_row_video_checkbox);

            // The listener is registered once per holder, not once per bind, so recycling does not
            // stack listeners.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tapped checkbox and the holder's current adapter position go to the activity,
            // which owns the selection; bindVideoItem reads it back through isVideoChecked.
            activity.toggleSelection(v,getAdapterPosition());

        }
    }

    /**
     * Switches between list and grid mode and returns true when the list mode is now on; nothing
     * else in this class reads the flag.
     */
    public boolean toggleListMode() {
        this.listMode = !this.listMode;
        return this.listMode;
    }

    /**
     * Holds a native ad slot's views. They are looked up from the whole item tree, including the
     * fb_ad_unit_top wrapper that onCreateViewHolder adds before it constructs the holder.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        NativeAdLayout adLayout;
        TextView advertiserView;
        MediaView mediaView;
        TextView socialContextView;
        TextView bodyView;
        Button callToActionButton;
        LinearLayout adOptionsContainer;
        TextView sponsoredView;
        RelativeLayout adContainer;
        ImageView adIcon;
        /**
         * Starts true and is cleared only when an impression is logged. Nothing sets it back, so a
         * recycled holder that once showed an ad keeps its layout on later errors.
         */
        boolean needsHide = true;

        AdHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.native_ad_container);
            advertiserView = itemView.findViewById(R.id.announcer);
            mediaView = itemView.findViewById(R.id.ad_media);
            socialContextView = itemView.findViewById(R.id.ad_social_context);
            bodyView = itemView.findViewById(R.id.ad_body);
            callToActionButton = itemView.findViewById(R.id.ad_call_to_action);
            adOptionsContainer = itemView.findViewById(R.id.ad_options_container);
            sponsoredView = itemView.findViewById(R.id.ad_sponsored_label);
            adContainer = itemView.findViewById(R.id.ad_view_container);
            adIcon = itemView.findViewById(R.id.ad_icon);


        }
    }

    /**
     * The extra ad slot's holder; it finds the same ad views as AdHolder.
     */
    class ExtraAdHolder extends AdHolder {
        ExtraAdHolder(View itemView) {
            super(itemView);
        }
    }

    private void populateAd(AdHolder adHolder, NativeAd nativeAd) {

        // Any earlier view registration of this ad object is dropped before the views are filled
        // and registered again.
        nativeAd.unregisterView();
        AdOptionsView adOptionsView = new AdOptionsView(adHolder.adLayout.getContext(), nativeAd, adHolder.adLayout);
        // Clearing the container first keeps a single AdOptionsView in it when a holder is
        // populated more than once.
        adHolder.adOptionsContainer.removeAllViews();
        adHolder.adOptionsContainer.addView(adOptionsView, 0);

        adHolder.advertiserView.setText(nativeAd.getAdvertiserName());
        adHolder.bodyView.setText(nativeAd.getAdBodyText());
        adHolder.socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        adHolder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
        adHolder.sponsoredView.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHolder.advertiserView);
        clickableViews.add(adHolder.callToActionButton);

        // The ad is registered on the holder's shown ad layout; only the advertiser name and the
        // call-to-action button are registered as clickable.
        nativeAd.registerViewForInteraction(adHolder.adLayout, adHolder.mediaView, clickableViews);

        // Shows the slot again, even if an earlier error on this recycled holder set it to GONE.
        adHolder.adLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Removes the first equal entry for each given video. No notify call is made here, so the
     * displayed rows change only once the adapter is notified elsewhere.
     */
    public void removeVideos(ArrayList<VideoItem> videos) {
        try {
            for (VideoItem video : videos) {
                this.videos.remove(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }

    }
}
