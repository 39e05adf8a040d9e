/*
 * Interleaves native ad rows with a subclass's content rows in one RecyclerView, with a header row
 * at position 0 when the adapter is a DownloadListAdapter2. The static helpers
 * countAdsBeforePosition, isAdPosition and getContentPosition do all position arithmetic from
 * firstAdPosition and adFrequency. getItemCount, getItemViewType, getItemId and the bind methods
 * use them to route each adapter position to the header, an ad holder or the subclass's content
 * methods. Ad loads are keyed by adapter position: bindAdHolder starts a load into loadingAds,
 * NativeAdLoadListener moves it to loadedAds and fills the mapped holder, and adHolders tracks
 * which holder shows which position. configureAds sets and validates the layout, and
 * AdAwareDiffCallback diffs lists laid out with the first ad at index 0.
 */
package app.ads.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.norritro.ui.DownloadListAdapter2;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads5.AdManager;
import ads5.AdManager.AdLoadHandle;

import ads.interstitial.AdViewConfig;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Logger2 LOGGER = new Logger2("NativeAdRecycleViewAdapter");
    /**
     * Set by configureAds and passed to showAd for every ad shown.
     */
    public String adUnitId;
    /**
     * Ad period: with value f, each ad is followed by f-1 content rows; 0 turns ads off, and
     * configureAds rejects negatives and 1.
     */
    public int adFrequency;
    /**
     * Adapter position of the first ad; it counts the header row when there is one, so with a
     * header the first content row is at 1.
     */
    public int firstAdPosition;
    /**
     * Loads started by bindAdHolder and not yet delivered, keyed by adapter position;
     * NativeAdLoadListener moves an entry from here to loadedAds.
     */
    public final HashMap<Integer, AdLoadHandle> loadingAds = new HashMap<>();
    /**
     * Delivered ads keyed by adapter position; bindAdHolder shows these instead of loading again,
     * and destroyAds and refreshAds empty it.
     */
    public final HashMap<Integer, AdLoadHandle> loadedAds = new HashMap<>();
    // 将adapterPosition映射到广告视图持有者
    public final HashMap<Integer, AdViewHolder> adHolders = new HashMap<>();
    /**
     * When true, bindAdHolder shows only the placeholder and starts no new load, though ads
     * already in loadedAds are still shown.
     */
    public boolean adsPaused;

    /**
     * Counts the ad rows needed among the first targetPos content rows. adPos minus the header row
     * is how many content rows come before the first ad; the remaining i rows are split into
     * groups of freq-1, each preceded by an ad, so the result is i/(freq-1) rounded up. Example:
     * targetPos 10, adPos 3, freq 4, no header gives i 7, n 3, result 3. Ads off or i not positive
     * gives 0.
     */
    public static int countAdsBeforePosition(int targetPos, int adPos, int freq, boolean hH) {
        if (adPos >= 0 && freq > 0) {
            int i = targetPos - (adPos - (hH ? 1 : 0));
            if (i <= 0) return 0;
            // With freq 1, n would be zero and the divisions below would throw; configureAds
            // rejects 1.
            int n = freq - 1;
            if (i % n != 0) {
                return i / n + 1;
            } else {
                return i / n;
            }
        } else {
            return 0;
        }
    }

    // 返回adapterPosition对应的数据项索引
    // 1.返回值为-1表明该位置没有对应的数据项
    public static int getContentPosition(int adapterPosition, int adFirstPosition, int freq, int adapterSize, boolean hH) {
        // Subtracts the header and every ad at or before the position. Example: first ad 3,
        // frequency 4, no header, position 8: (8-3)/4 = 1 later ad plus the first ad, so 8-1-1
        // gives content 6.
        if (adapterPosition < 0) return -1;
        // With a header, position 0 is the header and maps to no content row.
        if (hH && adapterPosition < 1) return -1;
        if (adapterPosition >= adapterSize) return -1;
        if (isAdPosition(adapterPosition, adFirstPosition, freq)) {
            LOGGER.error("isAdPosition = true", null);
            return -1;
        }
        if (adFirstPosition >= 0 && freq > 0) {
            // Rows ahead of the first ad only need the header removed.
            if (adapterPosition < adFirstPosition) {
                return adapterPosition - (hH ? 1 : 0);
            }
            // (position - first)/freq counts the ads after the first one up to here, and the 1
            // removes the first ad itself.
            return adapterPosition - (adapterPosition - adFirstPosition) / freq - 1 - (hH ? 1 : 0);
        } else {
            // Ads off: only the header shifts positions.
            return adapterPosition - (hH ? 1 : 0);
        }
    }

    // 判断指定的adapterPosition位置是否为广告项
    // 1.当adapterPosition是第一个广告项或adapterPosition是按照frequency间隔的广告项时，返回为true，否则返回false
    public static boolean isAdPosition(int adapterPosition, int adFirstPosition, int frequency) {
        // Ads sit at firstAdPosition and every frequency rows after it; first 3 with frequency 4
        // gives 3, 7, 11. The header is not considered here, which is why configureAds rejects
        // firstAdPosition 0 when a header exists.
        return adFirstPosition >= 0 && frequency > 0 && adapterPosition >= adFirstPosition
                && (adapterPosition == adFirstPosition || ((adapterPosition - adFirstPosition) % (frequency)) == 0);
    }

    /**
     * Destroys every pending and delivered handle and empties both maps; adHolders is left as is,
     * so its entries stay until holders are rebound or recycled.
     */
    public final void destroyAds() {
        for (var value : loadingAds.values()) {
            if (value != null) {
                value.destroy();
            }
        }
        loadingAds.clear();
        for (var value : loadedAds.values()) {
            if (value != null) {
                value.destroy();
            }
        }
        loadedAds.clear();
    }

    /**
     * Content rows only; getItemCount adds the ad and header rows.
     */
    public abstract int getContentCount();

    /**
     * Called by getItemId with a content index; the base returns -1 for every content row.
     */
    public long getContentItemId(int contentPosition) {
        return -1L;
    }

    /**
     * Receives a content index, not an adapter position; onCreateViewHolder treats -1 as an ad and
     * -2 as the header, so content types must avoid those values.
     */
    public abstract int getContentViewType(int contentPosition);

    /**
     * Receives the content index produced by getContentPosition.
     */
    public abstract void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int contentPosition);

    /**
     * Header presence is decided by whether this adapter is a DownloadListAdapter2, the same test
     * every position method here uses.
     */
    public final int getContentPosition(int adapterPosition) {
        return getContentPosition(adapterPosition, firstAdPosition, adFrequency, getItemCount(), this instanceof DownloadListAdapter2);
    }

    @Override
    public final int getItemCount() {
        // Example: 10 content rows, first ad 3, frequency 4 gives 3 ads and 13 rows; with a header
        // the count uses 3 minus the header, still gives 3 ads, and the header makes 14.
        int countAdsBefore = countAdsBeforePosition(getContentCount(), firstAdPosition, adFrequency, this instanceof DownloadListAdapter2);
        return getContentCount() + countAdsBefore + (this instanceof DownloadListAdapter2 ? 1 : 0);
    }

    @Override
    public final long getItemId(int position) {
        // Fixed ids keep header and ad rows apart from content: the header is -10, and an ad at
        // position p gets -1000p, for example -3000 at 3.
        if (this instanceof DownloadListAdapter2 && position == 0) return -10;
        getItemCount();
        if (isAdPosition(position, firstAdPosition, adFrequency)) return (long) position * -1000;
        return getContentItemId(getContentPosition(position));
    }

    @Override
    public final int getItemViewType(int position) {
        // Header is -2, ads are -1, and anything else is the subclass's type for the content
        // index; onCreateViewHolder decodes the same values.
        if (this instanceof DownloadListAdapter2 && position == 0) return -2;
        getItemCount();
        if (isAdPosition(position, firstAdPosition, adFrequency)) return -1;
        return getContentViewType(getContentPosition(position));
    }

    // 将数据项索引转换为adapterPosition
    public int toAdapterPosition(int contentPosition) {
        // Counts the ads needed among the first contentPosition+1 rows, so an ad placed right
        // before this row is included. Example: first ad 3, frequency 4, no header: content 4
        // needs countAdsBeforePosition(5) = 1 ad, giving position 5; content 2 needs none and
        // stays 2.
        if (this.adFrequency != 0 && firstAdPosition >= 0) {
            int i = countAdsBeforePosition(contentPosition + 1, firstAdPosition, adFrequency, this instanceof DownloadListAdapter2);
            return contentPosition + (i + (this instanceof DownloadListAdapter2 ? 1 : 0));
        }
        // Ads off: only the header row shifts the index.
        return contentPosition + (this instanceof DownloadListAdapter2 ? 1 : 0);
    }

    /**
     * 将广告数据绑定到广告视图持有者
     *
     * @param holder          ViewHolder
     * @param adapterPosition adapter中的位置
     */
    public void bindAdHolder(@NonNull AdViewHolder holder, int adapterPosition) {
        // 视图持有者重新绑定到不同位置时，移除旧位置的映射
        int oldPosition = holder.getOldPosition();
        // 安卓广告View容器层
        ViewGroup llAds = holder.adContainer;
        // Drops any mapping under the position getOldPosition reports, so a load delivered for
        // that position is not drawn into this holder.
        if (oldPosition > 0) { // NO_POSITION = -1
            adHolders.remove(oldPosition);
        }

        // Clears whatever the reused holder showed before before choosing what to show now.
        llAds.setVisibility(View.GONE);
        // 用于删除ViewGroup的所有子视图
        llAds.removeAllViews();
        // A delivered ad for this position is shown directly, with no placeholder and no new load.
        AdLoadHandle loadHandle = loadedAds.get(adapterPosition);
        if (loadHandle != null) {
            // 展示广告
            holder.showAd(loadHandle, adUnitId);
            return;
        }

        // 用于将布局文件转换为实际的 View 对象
        var adViewRoot = View.inflate(holder.context, holder.adConfig.layoutId, null);
        // The placeholder from the holder's config fills the container while the ad loads.
        if (adViewRoot != null) {
            llAds.removeAllViews();
            llAds.addView(adViewRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llAds.setVisibility(View.VISIBLE);
        }

        // 使用广告管理器 加载广告
        // 检查loadingAd中是否已存在指定位置的广告
        if (loadingAds.containsKey(adapterPosition) || adsPaused) return;

        // Reached only when no load is pending here and ads are not paused; the early return above
        // also skips recording the holder in adHolders.
        AdLoadHandle newAdLoadHandle;
        // The listener keeps this adapter position, so the result is stored under it even if the
        // holder is rebound in the meantime.
        var nativeAdLoadListener = new NativeAdLoadListener(this, adapterPosition, holder);
        newAdLoadHandle = AdManager.getInstance().loadNativeAd(nativeAdLoadListener);
        // 将加载中的广告记录到loadingAds
        if (newAdLoadHandle != null) {
            // A null handle leaves loadingAds without this position, so the next bind of it tries
            // again.
            loadingAds.put(adapterPosition, newAdLoadHandle);
        }
        // 记录该位置对应的视图持有者
        adHolders.put(adapterPosition, holder);
    }

    /**
     * Receives a content index and the payloads; the base ignores the payloads and does a full
     * content bind, and subclasses can override it for partial updates.
     */
    public void bindContentWithPayloads(@NonNull ContentViewHolder holder, int position, List<Object> payloads) {
        // 默认实现：调用无payloads的bind方法
        bindContentViewHolder(holder, position);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            // 无payloads时，走完整bind流程
            onBindViewHolder(holder, position);
        } else {
            // Only content rows take payload updates; ad and header holders keep their current
            // views when a payload arrives.
            if (holder instanceof ContentViewHolder) {
                // 有payloads时，直接进行局部刷新
                int contentPos = getContentPosition(position);
                bindContentWithPayloads(((ContentViewHolder) holder), contentPos, payloads);
            }
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad holders get the adapter position, header holders need no data, and every other holder
        // gets a content index.
        if (holder instanceof AdViewHolder) {
            bindAdHolder((NativeAdRecyclerAdapter.AdViewHolder) holder, position);
        } else if (holder instanceof RegularViewHolder) {
            //No need for binding data for regular header view
        } else {
            int contentPos = getContentPosition(position);
            bindContentViewHolder(holder, contentPos);
        }
    }

    /**
     * 创建子类对应的常规 ViewHolder
     */
    public abstract ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 创建子类对应的广告 ViewHolder
     * 该方法负责广告item的视图创建逻辑
     */
    public abstract AdViewHolder createAdViewHolder(@NonNull ViewGroup parent);

    public RegularViewHolder createHeaderViewHolder(@NonNull ViewGroup parent) {
        // 默认无Header，子类可重写实现
        return null;
    }


    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Decodes the view types that getItemViewType returns.
        if (viewType == -2) {
            // 处理Header的创建
            return createHeaderViewHolder(parent);
        } else if (viewType == -3) {
            return null;
        } else if (viewType == -1) {
            // -1作为广告item的标识
            return createAdViewHolder(parent);
        } else {
            // 非广告item的创建
            return createContentViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Forgets the recycled holder's position so NativeAdLoadListener will not draw into it; a
        // later load for that position calls notifyItemChanged instead.
        int position = holder.getBindingAdapterPosition();
        if (position >= 0) {
            adHolders.remove(position);
        }
    }

    /**
     * Positions are copied before destroyAds empties both maps; each is then rebound, and
     * bindAdHolder starts a fresh load there unless ads are paused. A position found in both maps
     * is notified twice.
     */
    public final void refreshAds() {
        ArrayList<Integer> downloadedPositions = new ArrayList<>(loadingAds.keySet());
        downloadedPositions.addAll(loadedAds.keySet());

        destroyAds();

        for (Integer position : downloadedPositions) {
            notifyItemChanged(position);
        }
    }

    /**
     * 设置要显示广告的数据。
     *
     * @param firstAdPosition 第一个广告的RV位置（若要从头开始显示，调整该变量值为0）
     * @param adFrequency     广告的显示频率，>= 0
     * @param adUnitId        使用的原生广告Id
     * @throws IllegalArgumentException 当adFrequency小于0，抛异常；当firstAdPosition小于0且广告频率大于0，抛异常；
     *                                  当hasHeaderView为true、广告频率大于0且firstAdPosition为0，抛异常。
     */
    public final void configureAds(int firstAdPosition, int adFrequency, String adUnitId) {
        this.adUnitId = adUnitId;
        this.firstAdPosition = firstAdPosition;
        this.adFrequency = adFrequency;

        if (adFrequency < 0) {
            throw new IllegalArgumentException("adFrequency must be greater than 0");
        }

        // The checks apply only when ads are on; frequency 0 leaves firstAdPosition unchecked.
        if (adFrequency > 0) {
            if (firstAdPosition < 0) {
                throw new IllegalArgumentException("firstAdPosition must be greater than 0 when adFrequency is greater than 0");
            }
            // countAdsBeforePosition divides by the frequency minus one.
            if (adFrequency == 1) {
                throw new IllegalArgumentException("adFrequency must not be 1, no content row would fit between ads");
            }
            // isAdPosition ignores the header, so 0 would put the first ad on the header row.
            if (this instanceof DownloadListAdapter2 && firstAdPosition == 0) {
                throw new IllegalArgumentException("firstAdPosition must be greater than 0 when hasHeaderView is true");
            }
        }
    }

    /**
     * Diffs two lists laid out with the first ad at index 0, ads every adFrequency rows and no
     * header, turning indices into content indices for the subclass's comparisons. With
     * adFrequency above 0, index 0 is handled as a header row that matches only the other list's
     * index 0.
     */
    public abstract static class AdAwareDiffCallback extends DiffUtil.Callback {
        public final int adFrequency;

        public AdAwareDiffCallback(int adFrequency) {
            this.adFrequency = adFrequency;
        }

        public abstract int getOldContentCount();

        public abstract int getNewContentCount();

        /**
         * Both content comparisons receive content indices, not list indices.
         */
        public abstract boolean isEqualContentItem(int oldPos, int newPos);

        public abstract boolean isSameContentItem(int oldPos, int newPos);

        public abstract Object getContentPayload(int oldPos, int newPos);

        @Override
        public final int getOldListSize() {
            // Example: adFrequency 4 and 7 content rows gives ceil(7/3) = 3 ads, a size of 10, and
            // ads at 0, 4 and 8.
            int oldCount = getOldContentCount();
            return countAdsBeforePosition(oldCount, 0, adFrequency, false) + oldCount;
        }

        @Override
        public final int getNewListSize() {
            int newCount = getNewContentCount();
            return countAdsBeforePosition(newCount, 0, adFrequency, false) + newCount;
        }

        @Override
        public final boolean areItemsTheSame(int oldIndex, int newIndex) {
            // With ads enabled, index 0 is treated as the header before the ad check, so it never
            // reaches the ad comparison.
            final boolean oldIsHeader = adFrequency > 0 && oldIndex == 0;
            final boolean newIsHeader = adFrequency > 0 && newIndex == 0;
            // 若其中一个是header，另一个不是，则不相同
            if (oldIsHeader ^ newIsHeader) {
                return false;
            } else if (oldIsHeader) { // 都是header，直接相等
                return true;
            }
            // 否则，都不是header
            countAdsBeforePosition(getOldContentCount(), 0, adFrequency, false);
            // Ad rows carry no identity of their own, so two ads match only at the same index.
            final boolean oldPositionAd = isAdPosition(oldIndex, 0, adFrequency);
            countAdsBeforePosition(getNewContentCount(), 0, adFrequency, false);
            final boolean newPositionAd = isAdPosition(newIndex, 0, adFrequency);
            // 如果两个位置是广告，我们比较位置
            if (oldPositionAd && newPositionAd) {
                return oldIndex == newIndex;
            }
            // 两者都不是广告
            else if (!oldPositionAd && !newPositionAd) {
                // 比较内容
                int oldContentCount = getOldContentCount();
                // The list size passed here equals getOldListSize. Example: adFrequency 4, index 5
                // maps to 5 - 5/4 - 1 = content 3.
                int oldDataIdx = getContentPosition(oldIndex, 0, adFrequency, countAdsBeforePosition(oldContentCount, 0, adFrequency, false) + oldContentCount, false);
                int newContentCount = getNewContentCount();
                int newDataIdx = getContentPosition(newIndex, 0, adFrequency, countAdsBeforePosition(newContentCount, 0, adFrequency, false) + newContentCount, false);
                return isSameContentItem(oldDataIdx, newDataIdx);
            }
            // 只有一个是广告
            else {
                return false;
            }
        }

        @Override
        public final boolean areContentsTheSame(int oldIndex, int newIndex) {
            final boolean oldIsHeader = adFrequency > 0 && oldIndex == 0;
            final boolean newIsHeader = adFrequency > 0 && newIndex == 0;
            // 若其中一个是header，另一个不是，则不相同
            if (oldIsHeader ^ newIsHeader) {
                return false;
            } else if (oldIsHeader) { // 都是header，直接相等
                return true;
            }
            // 否则，都不是header
            countAdsBeforePosition(getOldContentCount(), 0, adFrequency, false);
            final boolean oldPositionAd = isAdPosition(oldIndex, 0, adFrequency);
            countAdsBeforePosition(getNewContentCount(), 0, adFrequency, false);
            final boolean newPositionAd = isAdPosition(newIndex, 0, adFrequency);
            // 如果两个位置是广告，我们比较位置
            if (oldPositionAd && newPositionAd) {
                return oldIndex == newIndex;
            }
            // 两者都不是广告
            else if (!oldPositionAd && !newPositionAd) {
                // 比较内容
                int oldContentCount = getOldContentCount();
                // Same routing as areItemsTheSame, but content rows end in isEqualContentItem.
                int oldDataIdx = getContentPosition(oldIndex, 0, adFrequency, countAdsBeforePosition(oldContentCount, 0, adFrequency, false) + oldContentCount, false);
                int newContentCount = getNewContentCount();
                int newDataIdx = getContentPosition(newIndex, 0, adFrequency, countAdsBeforePosition(newContentCount, 0, adFrequency, false) + newContentCount, false);
                return isEqualContentItem(oldDataIdx, newDataIdx);
            } else {
                // 只有一个是广告
                return false;
            }
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldIndex, int newIndex) {
            // DiffUtil asks for a payload only for pairs that are the same item with changed
            // contents.
            final boolean oldIsHeader = adFrequency > 0 && oldIndex == 0;
            final boolean newIsHeader = adFrequency > 0 && newIndex == 0;
            countAdsBeforePosition(getOldContentCount(), 0, adFrequency, false);
            final boolean oldPositionAd = isAdPosition(oldIndex, 0, adFrequency);
            countAdsBeforePosition(getNewContentCount(), 0, adFrequency, false);
            final boolean newPositionAd = isAdPosition(newIndex, 0, adFrequency);
            // 两者都不是header且都不是广告
            if (!oldIsHeader && !newIsHeader) {
                if (!oldPositionAd && !newPositionAd) {
                    int oldContentCount = getOldContentCount();
                    int oldDataIdx = getContentPosition(oldIndex, 0, adFrequency, countAdsBeforePosition(oldContentCount, 0, adFrequency, false) + oldContentCount, false);
                    int newContentCount = getNewContentCount();
                    int newDataIdx = getContentPosition(newIndex, 0, adFrequency, countAdsBeforePosition(newContentCount, 0, adFrequency, false) + newContentCount, false);
                    // A null from getContentPayload means DiffUtil sends no payload, so the row
                    // gets a full bind.
                    return getContentPayload(oldDataIdx, newDataIdx);
                }
            }
            // Header and ad rows get a non-null Boolean.FALSE, so the change reaches
            // onBindViewHolder's payload branch, which leaves those holders as they are.
            return Boolean.FALSE;
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public ContentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 安全获取内容区域的实际位置
         *
         * @return 有效时返回索引，无效时返回 -1
         */
        public final int getContentPosition() {
            // Step 1: 获取当前 Adapter
            RecyclerView.Adapter adapter = getBindingAdapter();
            // An unattached holder has a null binding adapter, which also fails this test and
            // gives -1.
            if (!(adapter instanceof NativeAdRecyclerAdapter)) {
                return -1;
            }

            // Step 2: 使用当前绑定位置
            int contentPos = ((NativeAdRecyclerAdapter) adapter).getContentPosition(getBindingAdapterPosition());
            // A holder with no binding position passes -1, which the static mapping also turns
            // into -1.
            return contentPos;
        }
    }

    /**
     * Holds the item's ad container and config; showAd replaces the container's contents with a
     * loaded ad.
     */
    public static abstract class AdViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ViewGroup adContainer;
        public final AdViewConfig adConfig;

        public abstract AdViewConfig createAdConfig();

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            // The item layout must contain a view with id ll_ads; bindAdHolder and showAd both
            // work through it.
            this.adContainer = itemView.findViewById(R.id.ll_ads);
            // createAdConfig runs inside this superclass constructor, before the subclass's own
            // field initializers, so those fields still hold default values when it runs.
            this.adConfig = createAdConfig();
        }

        /**
         * 显示广告逻辑
         */
        public final void showAd(AdLoadHandle handle, String adUnitId) {
            // 广告不可用时不显示
            if (!handle.isValid()) {
                // An invalid handle leaves the container unchanged.
                return;
            }

            // 将内容放到容器
            adContainer.setVisibility(View.VISIBLE);
            // Removes the placeholder before the ad is shown into the container.
            adContainer.removeAllViews();

            var viewModel = adConfig.createViewModel();
            // Dismissal hides the whole container; a later bind sets its visibility again.
            handle.show(adContainer, viewModel, adUnitId, new AdManager.AdDismissListener() {
                @Override
                public final void onDismissed() {
                    // 隐藏广告容器
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Header view的ViewHolder
     */
    public static abstract class RegularViewHolder extends RecyclerView.ViewHolder {
        public RegularViewHolder(View itemView) {
            super(itemView);
        }
    }
}
