/*
 * Shows a private video list in which each item's view type picks either a video row or a native
 * ad row. Video rows show a name taken from the file path, a thumbnail, a duration and the
 * selection state kept by HDMXPlayerPrivateList, and they forward taps to an ItemClickListener or
 * the activity. Ad rows request a native ad only when online and when the application has a
 * placement id; each request goes load, then media download, then render into the row. Static
 * flags on HDMXPlayerPrivateList limit loading: banner rows load only while isFirstLoad is set,
 * and each card load uses up isReady.
 */
package unnamed;

import android.content.Context;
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
import com.midavo.player.xnx.video.YourApplication;
import com.midavo.player.xnx.video.activity.HDMXPlayerPrivateList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PrivateVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<VideoItem> items;
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * The constructor's context must be this activity, because it is cast here; selection state
     * and checkbox handling live there.
     */
    private HDMXPlayerPrivateList privateList;

    /**
     * Only toggleListMode reads or flips this; each row's layout follows its item's view type.
     */
    private boolean listMode = true;
    private AppPreferences prefs;
    private YourApplication app;

    /**
     * Starts at 2 and goes up once per banner bind that passes the network and placement checks.
     * With sectionCount 5, binds take it to 3, 4 and 5. The bind that reaches 5 clears isFirstLoad
     * and sectionCount but still loads its ad, and no later banner bind loads.
     */
    private int adCounter = 2;

    /**
     * Holds only the latest banner request; each banner load replaces it.
     */
    private NativeAd nativeAd;

    /**
     * Banner listeners read this field when they fire, not when their request was made, so every
     * banner callback works on the most recently assigned holder.
     */
    private PrivateVideoAdapter.AdBannerViewHolder currentAdHolder;


    public PrivateVideoAdapter(ArrayList<VideoItem> items, Context context, boolean listMode) {
        this.items = items;
        this.context = context;
        this.privateList = (HDMXPlayerPrivateList) context;
        this.listMode = listMode;
        this.prefs = new AppPreferences(context);
        this.app = (YourApplication) context.getApplicationContext();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides the row kind, so view types can be mixed freely in one list.
        return items.get(position).getViewType();
    }

    // View types: 1 and 4 are video rows, 2 is a card ad, 3 is a banner ad
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {
            case 3:
                // Banner and card rows use the same template with the native ad layout inserted
                // into fb_ad_container; only the holder class differs. The insert comes before the
                // holder is built so its lookups find the ad views.
                View bannerView = LayoutInflater.from(context).inflate(R.layout.item_ad_template, viewGroup, false);
                ViewGroup adlayout = bannerView.findViewById(R.id.fb_ad_container);
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.view_native_ad_layout, viewGroup, false);
                adlayout.addView(view);
                holder = new AdBannerViewHolder(bannerView);
                return holder;
            case 2:
                View cardViewItem = layoutInflater.inflate(R.layout.item_ad_template, viewGroup, false);
                ViewGroup parentLayout = cardViewItem.findViewById(R.id.fb_ad_container);
                LayoutInflater inflaterView = LayoutInflater.from(viewGroup.getContext());
                RelativeLayout customView = (RelativeLayout) inflaterView.inflate(R.layout.view_native_ad_layout, viewGroup, false);
                parentLayout.addView(customView);
                holder = new AdCardViewHolder(cardViewItem);
                return holder;
            case 4:
                // Types 4 and 1 inflate different layouts but share VideoViewHolder, so both
                // layouts need the same view ids.
                View gridItem = layoutInflater.inflate(R.layout.item_private_btn, viewGroup, false);
                holder = new VideoViewHolder(gridItem);
                return holder;
            case 1:
                View listItem = layoutInflater.inflate(R.layout.video_item_hmax, viewGroup, false);
                holder = new VideoViewHolder(listItem);
                return holder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the holder's own view type, which matches the type it was created with in
        // onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case 3:
                // Ad rows load only with a network connection and an ad placement; otherwise they
                // stay as inflated.
                if (AppUtils.isNetworkConnected(context)) {
                    if (app != null && app.getAdPlacementId() != null) {
                        loadAdIntoBannerHolder(viewHolder);
                    }
                }
                break;
            case 4:
                // Types 4 and 1 bind the same way; only their layouts differ.
                bindVideoItem(position, viewHolder);
                break;

            case 1:
                bindVideoItem(position, viewHolder);
                break;

            case 2:
                // Card rows are gated the same way as banner rows, but loading is then throttled
                // by isReady instead of the counter.
                if (AppUtils.isNetworkConnected(context)) {
                    if (app != null && app.getAdPlacementId() != null) {
                        loadAdIntoCardHolder(viewHolder);
                    }
                }
                break;
        }
    }

    /**
     * Switches between list and grid mode and returns true when the list mode is now on.
     */
    public boolean toggleListMode() {
        // For example, starting in list mode, one call returns false and a second returns true.
        listMode = !listMode;
        return listMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindVideoItem(int i, RecyclerView.ViewHolder holder) {
        try {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The item title holds a path here, and getName keeps only its last part.
            File file = new File(items.get(i).getTitle());
            String fileName = file.getName();
            // Drops the first character of the file name and cuts at the first dot. For
            // ".clip.mp4" the title is "clip"; a name with no further dot is shown whole.
            fileName = fileName.substring(1);
            videoViewHolder.titleView.setText(fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName);
            // The thumbnail is loaded from the item's path, not from its title.
            Glide.with(context).load(items.get(i).getPath()).into(videoViewHolder.thumbnailView);

            // The duration is in milliseconds. For "125000", minutes is 2 and seconds is 125 - 120
            // = 5, which shows "02:05".
            String timeDurationStr = items.get(i).getDuration();
            if (timeDurationStr != null) {
                // A non-numeric value throws NumberFormatException, which skips to the toast, so
                // this bind sets none of the listeners below.
                long timeDuration = Integer.parseInt(timeDurationStr);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDuration);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDuration));
                videoViewHolder.durationView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
            } else {
                // A missing duration shows as zero instead of leaving the recycled row's old text.
                videoViewHolder.durationView.setText("00:00");
            }

            videoViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is read at tap time, so a shifted row reports where it is
                        // now.
                        itemClickListener.onItemClicked(view, holder.getAdapterPosition());
                    }
                }
            });

            videoViewHolder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemClickListener.onItemLongClicked(view, holder.getAdapterPosition());
                    return true;
                }
            });

            // Reported through onItemClicked like a row tap; the listener tells them apart by the
            // view.
            videoViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(view, holder.getAdapterPosition());
                    }
                }
            });

            // The activity's select mode decides this, not the adapter's list mode. The
            // checkbox shows whether the activity holds the row as selected, so a recycled row
            // shows its own tick.
            if (privateList.selectMode) {
                videoViewHolder.selectionCheckBox.setVisibility(View.VISIBLE);
                // The tick is looked up by the item itself, not by its position.
                videoViewHolder.selectionCheckBox.setChecked(privateList.isItemChecked(items.get(i)));
                videoViewHolder.moreButton.setVisibility(View.GONE);
            } else {
                videoViewHolder.selectionCheckBox.setVisibility(View.GONE);
                videoViewHolder.moreButton.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            // Only number parse failures are caught here; other exceptions from binding propagate.
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Checkbox taps go to the activity's onItemCheckChanged instead of itemClickListener.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView, durationView;
        private ImageView moreButton, thumbnailView;
        private RelativeLayout itemContainer;
        private CheckBox selectionCheckBox;

        VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.video_title_label);
            thumbnailView = itemView.findViewById(R.id.video_thumbnail_view);
            itemContainer = itemView.findViewById(R.id.video_item_container);
            moreButton = itemView.findViewById(R.id.btn_more_options);
            durationView = itemView.findViewById(R.id.txt_video_duration);
            selectionCheckBox = itemView.findViewById(R.id.select_checkbox);
            selectionCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // The position can be -1 for a row being removed; any exception from the activity
                // ends in the toast.
                privateList.onItemCheckChanged(view, getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }
        }
    }

    /**
     * Removes the first element equal to each given item, found with equals, and does not notify;
     * the caller must refresh the list.
     */
    public void removeItems(ArrayList<VideoItem> videos) {
        try {
            for (VideoItem item : videos) {
                items.remove(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    public void showError() {
        AppUtils.showToast(context, "Some error occurs");
    }

    /**
     * The view lookups cover both the template and the native ad layout that onCreateViewHolder
     * inserted before building this holder.
     */
    static class AdBannerViewHolder extends RecyclerView.ViewHolder {
        TextView advertiserNameView;
        TextView bodyTextView;
        Button callToActionButton;
        TextView socialContextView;
        ImageView iconView;
        MediaView mediaView;
        TextView sponsoredLabelView;
        LinearLayout adChoicesContainer;
        NativeAdLayout adRootLayout;
        RelativeLayout adContainerLayout;
        // Stays true until an impression is logged; while it is true, a load error hides the row.
        boolean adPending = true;

        AdBannerViewHolder(View view) {
            super(view);
            adRootLayout = view.findViewById(R.id.fb_ad_root);
            advertiserNameView = view.findViewById(R.id.native_ad_title);
            mediaView = view.findViewById(R.id.native_ad_media);
            socialContextView = view.findViewById(R.id.native_ad_social_context);
            bodyTextView = view.findViewById(R.id.native_ad_body);
            callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            sponsoredLabelView = view.findViewById(R.id.ad_sponsored_label);
            adContainerLayout = view.findViewById(R.id.layout_ad_container);
            iconView = view.findViewById(R.id.iv_small_thumb);
        }
    }

    /**
     * Same views as the banner holder; the separate class lets card rows use the isReady gate and
     * their own render method.
     */
    static class AdCardViewHolder extends RecyclerView.ViewHolder {
        TextView advertiserNameView;
        TextView bodyTextView;
        Button callToActionButton;
        TextView socialContextView;
        ImageView iconView;
        MediaView mediaView;
        TextView sponsoredLabelView;
        LinearLayout adChoicesContainer;
        NativeAdLayout adRootLayout;
        RelativeLayout adContainerLayout;
        /**
         * Same meaning as in the banner holder: true until an impression is logged, and while true
         * a load error hides the row.
         */
        boolean adPending = true;

        AdCardViewHolder(View view) {
            super(view);
            adRootLayout = view.findViewById(R.id.fb_ad_root);
            advertiserNameView = view.findViewById(R.id.native_ad_title);
            mediaView = view.findViewById(R.id.native_ad_media);
            socialContextView = view.findViewById(R.id.native_ad_social_context);
            bodyTextView = view.findViewById(R.id.native_ad_body);
            callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            sponsoredLabelView = view.findViewById(R.id.ad_sponsored_label);
            adContainerLayout = view.findViewById(R.id.layout_ad_container);
            iconView = view.findViewById(R.id.iv_small_thumb);
        }
    }

    /**
     * Rendering waits for media. onAdLoaded starts downloadMedia, and onMediaDownloaded then fills
     * currentAdHolder.
     */
    private void loadAdIntoBannerHolder(final RecyclerView.ViewHolder holder) {
        adCounter += 1;
        if (HDMXPlayerPrivateList.isFirstLoad) {
            if (adCounter == HDMXPlayerPrivateList.sectionCount) {
                HDMXPlayerPrivateList.isFirstLoad = false;
                HDMXPlayerPrivateList.sectionCount = 0;
            }
            // Set before the request so the listener's callbacks find a holder.
            currentAdHolder = (PrivateVideoAdapter.AdBannerViewHolder) holder;
            nativeAd = new NativeAd(context, NativeAdManager.nativeAdPlacementId);
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(new NativeAdListener() {
                                @Override
                                public void onMediaDownloaded(Ad ad) {
                                    // Render a native ads
                                    bindAdToBannerHolder(currentAdHolder, nativeAd);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Hides the ad root only if this holder has not logged an
                                    // impression yet.
                                    if (currentAdHolder.adPending) {
                                        currentAdHolder.adRootLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // An ad that is no longer the current request is ignored, so
                                    // only the newest banner request goes on to download media.
                                    if (nativeAd != ad) {
                                        return;
                                    }
                                    // Media must download before onMediaDownloaded renders the
                                    // row.
                                    nativeAd.downloadMedia();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // From here on a later error leaves the row visible.
                                    currentAdHolder.adPending = false;
                                }
                            })
                            .build());
        }
    }

    /**
     * Each call that finds isReady set starts one card load. The holder and ad are captured in
     * final locals, so each request renders into its own row, unlike the banner path.
     */
    private void loadAdIntoCardHolder(final RecyclerView.ViewHolder holder) {
        if (HDMXPlayerPrivateList.isReady) {
            // Cleared before the request, so another card bind starts no load until the flag is
            // set again.
            HDMXPlayerPrivateList.isReady = false;
            final AdCardViewHolder cardHolder = (AdCardViewHolder) holder;
            final NativeAd nativeAd = new NativeAd(context, NativeAdManager.nativeAdPlacementId);
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(new NativeAdListener() {
                                @Override
                                public void onMediaDownloaded(Ad ad) {
                                    // Render a native ads
                                    bindAdToCardHolder(cardHolder, nativeAd);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    if (cardHolder.adPending) {
                                        cardHolder.adRootLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Skips callbacks for any ad but the one this request created.
                                    if (nativeAd != ad) {
                                        return;
                                    }
                                    nativeAd.downloadMedia();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    cardHolder.adPending = false;
                                }
                            })
                            .build());
        }
    }

    /**
     * Unregisters first so views from an earlier registration of this ad are released before the
     * row is registered again.
     */
    private void bindAdToCardHolder(PrivateVideoAdapter.AdCardViewHolder holder, NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // The AdOptionsView is built against the root layout, and the container is emptied first
        // so a rebound row holds just one.
        AdOptionsView adOptionsView = new AdOptionsView(holder.adRootLayout.getContext(), nativeAd, holder.adRootLayout);
        holder.adChoicesContainer.removeAllViews();
        holder.adChoicesContainer.addView(adOptionsView, 0);
        holder.advertiserNameView.setText(nativeAd.getAdvertiserName());
        holder.bodyTextView.setText(nativeAd.getAdBodyText());
        holder.socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        holder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        holder.callToActionButton.setText(nativeAd.getAdCallToAction());
        holder.sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the advertiser name and the call-to-action button are registered as click targets.
        clickableViews.add(holder.advertiserNameView);
        clickableViews.add(holder.callToActionButton);

        // Register the ad view and clickable views
        nativeAd.registerViewForInteraction(
                holder.adRootLayout, holder.mediaView, clickableViews);

        // Show the main ad view
        holder.adRootLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Follows the same steps as bindAdToCardHolder, applied to a banner row.
     */
    private void bindAdToBannerHolder(PrivateVideoAdapter.AdBannerViewHolder bannerHolder, NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        AdOptionsView adOptionsView = new AdOptionsView(bannerHolder.adRootLayout.getContext(), nativeAd, bannerHolder.adRootLayout);
        bannerHolder.adChoicesContainer.removeAllViews();
        bannerHolder.adChoicesContainer.addView(adOptionsView, 0);
        bannerHolder.advertiserNameView.setText(nativeAd.getAdvertiserName());
        bannerHolder.bodyTextView.setText(nativeAd.getAdBodyText());
        bannerHolder.socialContextView.setText(nativeAd.getAdSocialContext());
        bannerHolder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        bannerHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
        bannerHolder.sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(bannerHolder.advertiserNameView);
        clickableViews.add(bannerHolder.callToActionButton);

        // Register the ad view and clickable views
        nativeAd.registerViewForInteraction(
                bannerHolder.adRootLayout, bannerHolder.mediaView, clickableViews);

        // Show the main ad view
        bannerHolder.adRootLayout.setVisibility(View.VISIBLE);
    }
}
