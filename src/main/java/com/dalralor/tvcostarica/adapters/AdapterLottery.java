/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager with three kinds of rows built
 * from one list of Lottery entries: plain lottery cards, cards that also carry a native or custom
 * banner ad, and a full-width progress row that stands for a null entry. getItemViewType picks the
 * kind from the position and the ad preferences, onCreateViewHolder inflates the matching layout
 * and onBindViewHolder fills it. Paging runs through the shared loading flag: a scroll listener
 * fires OnLoadMoreListener when the last row shows, setLoading appends the null placeholder, and
 * insertData or setLoaded removes the placeholder and clears the flag so the next page can be
 * asked for.
 */
package com.dalralor.tvcostarica.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalralor.tvcostarica.R;
import com.dalralor.tvcostarica.ads.matrexnet.format.NativeAd;
import com.dalralor.tvcostarica.database.prefs.AdsPref;
import com.dalralor.tvcostarica.database.prefs.SharedPref;
import com.dalralor.tvcostarica.database.prefs.SharedPrefUpdate;
import com.dalralor.tvcostarica.models.Lottery;
import com.dalralor.tvcostarica.utils.AdsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class AdapterLottery extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Original Items
    private ArrayList<Lottery> items;


    // type view
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_AD = 2;

    private OnItemClickListener mOnItemClickListener;
    private OnItemOverflowClickListener mOnItemOverflowClickListener;

    /**
     * True while a page request is outstanding; the scroll listener will not call onLoadMore again
     * until setLoaded, directly or through insertData, resets it.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public Context context;
    SharedPref sharedPref;
    SharedPrefUpdate sharedPrefUpdate;
    AdsPref adsPref;
    public CharSequence charSequence = null;
    AdsManager adsManager;

    /**
     * The context must be an Activity, since it is cast for AdsManager, and the recycler view's
     * layout manager must already be set, because lastItemViewDetector only hooks up paging if it
     * finds a StaggeredGridLayoutManager at this moment.
     */
    public AdapterLottery(Context context, RecyclerView recyclerView, ArrayList<Lottery> items) {
        this.items = items;
        this.context = context;
        this.sharedPref = new SharedPref(context);
        this.sharedPrefUpdate = new SharedPrefUpdate(context);
        this.adsManager = new AdsManager((Activity) context);
        this.adsPref = new AdsPref(context);
        lastItemViewDetector(recyclerView);
        // Keeps the public scrolling flag true while the user drags and false once the list is
        // idle; the settling state leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Lottery obj, int pos);
    }

    public interface OnItemOverflowClickListener {
        void onItemOverflowClick(View view, Lottery obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnItemOverflowClickListener(final OnItemOverflowClickListener mItemOverflowClickListener) {
        this.mOnItemOverflowClickListener = mItemOverflowClickListener;
    }

    // for search
    public void filteredList(ArrayList<Lottery> filterList){
        // Replaces the list reference without copying, so later insertData, setLoading and
        // resetListData act on the list the caller passed in.
        items = filterList;
        notifyDataSetChanged();
    }


    // view holder for the load-more progress indicator
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.load_more);

        }
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lytParent;
        public TextView txtRadio;
        public TextView txtCategory;
        public TextView txt_results;
        public ImageView imgRadio;
        public ImageButton imgOverflow;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            lytParent = itemView.findViewById(R.id.lyt_parent);
            txtRadio = itemView.findViewById(R.id.txt_radio);
            txtCategory = itemView.findViewById(R.id.txt_category);
            imgRadio = itemView.findViewById(R.id.img_radio);
            imgOverflow = itemView.findViewById(R.id.img_overflow);
            txt_results = itemView.findViewById(R.id.txt_results);
        }
    }

    /**
     * Inner rather than static because bindNativeAd reads the adapter's preferences, ads manager
     * and context. The ad is set up once, in the constructor, so a recycled holder keeps the ad it
     * loaded and onBindViewHolder only refreshes the lottery fields.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lytParent;
        public TextView txtRadio;
        public TextView txtCategory;
        public TextView txt_results;
        public LinearLayout lytNative;
        public ImageView imgRadio;
        public ImageButton imgOverflow;

        public AdViewHolder(View itemView) {
            super(itemView);
            lytNative = itemView.findViewById(R.id.lyt_native);
            lytParent = itemView.findViewById(R.id.lyt_parent);
            txtRadio = itemView.findViewById(R.id.txt_radio);
            txtCategory = itemView.findViewById(R.id.txt_category);
            txt_results = itemView.findViewById(R.id.txt_results);
            imgRadio = itemView.findViewById(R.id.img_radio);
            imgOverflow = itemView.findViewById(R.id.img_overflow);
            bindNativeAd(itemView);
        }

        /**
         * Picks one of three outcomes: with ad status other than "1" both ad areas are hidden;
         * with the custom medium banner set to "on" the native area is hidden and the HTML banner
         * is loaded; otherwise the custom banner is hidden and a native ad fills either the frame
         * container or the medium native view, depending on the ad type preference.
         */
        public void bindNativeAd(View itemView) {
            if (adsPref.getAdStatus().equals("1")) {
                if (sharedPrefUpdate.getCustomBannerHomeMediumList().equals("on")) {
                    lytNative.setVisibility(View.GONE);
                    LinearLayout lyt_custom_banner = itemView.findViewById(R.id.lyt_custom_banner);
                    lyt_custom_banner.setVisibility(View.VISIBLE);
                    adsManager.loadCustomBannerHTML(itemView, sharedPrefUpdate.getCustomBannerHomeImageMedium(), "");
                } else {
                    LinearLayout lyt_custom_banner = itemView.findViewById(R.id.lyt_custom_banner);
                    lyt_custom_banner.setVisibility(View.GONE);
                    if(adsPref.getAdType().equals("matrexnet")){
                        itemView.findViewById(R.id.smallNativeAdView).setVisibility(View.GONE);
                        itemView.findViewById(R.id.mediumNativeAdView).setVisibility(View.GONE);

                        FrameLayout matrexNativeContainer = itemView.findViewById(R.id.matrexnet_native_container);
                        NativeAd nativeAd = new NativeAd(context, matrexNativeContainer);
                        matrexNativeContainer.setVisibility(View.VISIBLE);
                        nativeAd.loadNativeAd();
                    } else {
                        itemView.findViewById(R.id.smallNativeAdView).setVisibility(View.GONE);
                        itemView.findViewById(R.id.mediumNativeAdView).setVisibility(View.VISIBLE);
                        View nativeAdView = itemView.findViewById(R.id.mediumNativeAdView);
                        adsManager.loadNativeAdView(nativeAdView, 1);
                    }
                }
            } else {
                LinearLayout lyt_custom_banner = itemView.findViewById(R.id.lyt_custom_banner);
                lyt_custom_banner.setVisibility(View.GONE);
                lytNative.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any view type other than VIEW_AD and VIEW_PROG falls through to the plain lottery card
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_lottery_border, parent, false);
            viewHolder = new AdViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_border, parent, false);
            viewHolder = new OriginalViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Shared by every row, so a tap on any card blocks taps on all cards for one second.
     */
    private boolean clicked;
    public boolean scrolling = false;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            // getTitle, getDate and getResultsText must not return null, since each result is
            // trimmed.
            final Lottery w = items.get(position);
            final OriginalViewHolder h = (OriginalViewHolder) holder;
            h.txtRadio.setText(w.getTitle().trim());

            // add the emojis here
            h.txtCategory.setText("\uD83D\uDDD3 " + context.getString(R.string.lottery_date_title) + " " + w.getDate().trim());
            h.txt_results.setText("\u2618\uFE0F " + context.getString(R.string.lottery_results_title) + " \u2618\uFE0F" + w.getResultsText().trim());

            // Glide caching is off in memory and on disk, so each bind fetches the image again;
            // the 0.3 thumbnail shows a version at 30% size first, and the splash icon shows until
            // any image arrives.
            Glide.with(context).load(w.getImageUrl())
                    .placeholder(R.drawable.app_splash_icon)
                    .thumbnail(0.3f)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(h.imgRadio);

            h.imgOverflow.setOnClickListener(view -> {
                if (mOnItemOverflowClickListener != null) {
                    // position is the value captured when this row was bound.
                    mOnItemOverflowClickListener.onItemOverflowClick(view, w, position);
                }
            });

            h.lytParent.setOnClickListener(view -> {
                if (clicked) {
                    return;
                }
                clicked = true;
                // The Handler is created on the thread handling the click, the main thread, and
                // clears the flag after 1000 ms.
                new Handler().postDelayed(() -> clicked = false, 1000);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, w, position);
                }
            });
        } else if (holder instanceof AdViewHolder) {
            final Lottery w = items.get(position);
            final AdViewHolder h = (AdViewHolder) holder;
            h.txtRadio.setText(w.getTitle().trim());

            // add the emojis here
            h.txtCategory.setText("\uD83D\uDDD3 " + context.getString(R.string.lottery_date_title) + " " + w.getDate().trim());
            h.txt_results.setText("\u2618\uFE0F " + context.getString(R.string.lottery_results_title) + " \u2618\uFE0F" + w.getResultsText().trim());

            Glide.with(context).load(w.getImageUrl())
                    .placeholder(R.drawable.app_splash_icon)
                    .thumbnail(0.3f)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(h.imgRadio);

            h.imgOverflow.setOnClickListener(view -> {
                if (mOnItemOverflowClickListener != null) {
                    mOnItemOverflowClickListener.onItemOverflowClick(view, w, position);
                }
            });

            h.lytParent.setOnClickListener(view -> {
                if (clicked) {
                    return;
                }
                clicked = true;
                new Handler().postDelayed(() -> clicked = false, 1000);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, w, position);
                }
            });
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

        // progress rows span the full width
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // The cast requires a StaggeredGridLayoutManager; only the progress row spans all columns,
        // so the placeholder sits below every column.
        layoutParams.setFullSpan(getItemViewType(position) == VIEW_PROG);
    }

    public void insertData(List<Lottery> items) {
        // setLoaded runs first so the null placeholder is gone before positionStart is read; with
        // 10 real rows plus the placeholder, positionStart becomes 10 and the new rows are
        // announced from there.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setItems(ArrayList<Lottery> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
        // Counts down, so that a removal shifts no entry that is still to be read.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setLoading() {
        // On an empty list no placeholder is added and loading stays unchanged, so a first load
        // shows no progress row.
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // Clears the held list in place, which empties the caller's list too, because the adapter
        // keeps the reference it was given.
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder added by setLoading and becomes the progress row.
        if (items.get(position) != null) {

            int adIndex = adsPref.getNativeAdIndex();
            int adInterval = adsPref.getNativeAdInterval();
            // Ad rows sit at adIndex, adIndex + adInterval and so on, 50 slots in all: with index
            // 3 and interval 8 the ads are at 3, 11, 19 up to 395, and position 403 is a plain
            // card. An interval of 0 makes adCount equal adIndex, so no position is an ad.
            int adCount = adIndex + adInterval * 50;

            for (int i = adIndex; i < adCount; i = i + adInterval) {
                if (position == i) {
                    return VIEW_AD;
                }
            }

            return VIEW_ITEM;
        } else {
            return VIEW_PROG;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // findLastVisibleItemPositions gives one position per span; the largest is
                    // compared with the last adapter index.
                    int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                    int lastVisibleItemPosition = getLastVisibleItem(lastPositions);
                    // Fires once when the last row becomes visible and sets loading itself, so
                    // further scroll events do nothing until setLoaded runs.
                    if (!loading && lastVisibleItemPosition == getItemCount() - 1 && onLoadMoreListener != null) {
                        // Integer division: 250 items give page 0, 2500 items give page 2.
                        int current_page = getItemCount() / 1000;
                        onLoadMoreListener.onLoadMore(current_page);
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Returns the largest position in the array, or 0 for an empty one.
     */
    private int getLastVisibleItem(int[] lastPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                maxSize = lastPositions[i];
            } else if (lastPositions[i] > maxSize) {
                maxSize = lastPositions[i];
            }
        }
        return maxSize;
    }
}
