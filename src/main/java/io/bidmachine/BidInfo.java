/*
 * Captures one winning bid from an OpenRTB seat bid and its AdCOM ad as an immutable descriptor.
 * Identifiers, seat, price and deal come from the bid, and the creative id comes from the ad.
 * Custom parameters come from the optional ad extension, and client parameters come from the
 * header-bidding ad that the ads type extracts. The constructor classifies the creative format
 * once, and toString renders a short summary for logs.
 */
package io.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.protobuf.adcom.Ad;
import com.explorestack.protobuf.openrtb.Response;

import io.bidmachine.protobuf.AdExtension;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

import java.util.HashMap;
import java.util.Map;

import sdkapi.BidDescriptor;

@SuppressWarnings("WeakerAccess")
public final class BidInfo implements BidDescriptor {

    @NonNull
    public final String bidId;
    @Nullable
    public final String seat;
    public final double price;
    @Nullable
    public final String deal;
    @NonNull
    public final String creativeId;
    @Nullable
    public final String cid;
    @NonNull
    public final HashMap<String, String> customParams;
    @NonNull
    public final String adapterKey;
    @NonNull
    public final HashMap<String, String> clientParams;
    @Nullable
    public final CreativeFormat creativeFormat;

    @SuppressWarnings("ConstantConditions")
    public BidInfo(@NonNull AdsType adsType,
            @NonNull Response.Seatbid seatbid,
            @NonNull Response.Seatbid.Bid bid,
            @NonNull Ad ad,
            @NonNull NetworkAdapter adapter,
            @Nullable AdExtension adOrtb) {
        this.bidId = bid.getId();
        this.seat = seatbid.getSeat();
        this.price = bid.getPrice();
        this.deal = bid.getDeal();
        this.creativeId = ad.getId();
        this.cid = bid.getCid();

        if (ad.getAdomainCount() > 0) {
            String[] adomains = ad.getAdomainList_2().toArray(new String[0]);
        }

        HashMap<String, String> customParams = new HashMap<>();
        // When adOrtb is null or reading its map throws, customParams stays an empty map rather
        // than null, so the field keeps its non-null contract.
        if (adOrtb != null) {
            try {
                customParams.putAll(adOrtb.getCustomParamsMap());
            } catch (Exception ignored) {}
        }
        this.customParams = customParams;
        this.adapterKey = adapter.getKey();
        // obtainHeaderBiddingAd may return null, and its client map may be null too; in either
        // case clientParams stays an empty map.
        HeaderBiddingAd headerBiddingAd = adsType.obtainHeaderBiddingAd(ad);
        HashMap<String, String> clientParams = new HashMap<>();
        if (headerBiddingAd != null) {
            Map<String, String> clientParamsMap = headerBiddingAd.getClientParamsMap();
            if (clientParamsMap != null) {
                clientParams.putAll(clientParamsMap);
            }
        }
        this.clientParams = clientParams;
        CreativeFormat format = null;

        // Display wins over video. A banner or non-empty markup makes it Banner even if native is
        // also present. Display with none of banner, markup or native leaves format null, as does
        // an ad with neither display nor video.
        if (ad.hasDisplay()) {
            Ad.Display display = ad.getDisplay();
            if (display.hasBanner() ||
                !TextUtils.isEmpty(display.getAdm())) {
                format = CreativeFormat.Banner;
            } else if (display.hasNative()) {
                format = CreativeFormat.Native;
            }
        } else if (ad.hasVideo()) {
            format = CreativeFormat.Video;
        }

        this.creativeFormat = format;
    }

    @NonNull
    @Override
    public final String toString() {
        // Deal, custom and client params, adapter key and format are left out of the summary, and
        // seat is labelled demandSource.
        return new StringBuilder()
            .append("id=").append(bidId)
            .append(", demandSource=").append(seat)
            .append(", price=").append(price)
            .append(", creativeId=").append(creativeId)
            .append(", cid=").append(cid)
            .toString();
    }

}
