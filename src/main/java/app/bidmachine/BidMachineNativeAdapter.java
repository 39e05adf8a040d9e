/*
 * Builds a native ad from string values read by key from a k_2 and hands it to a m_2 callback.
 * Title and cta must be non-empty. Icon, image and video are checked only when the request
 * parameters ask for them. The first value found missing is reported through d0 with its key name,
 * and the method returns there. When every check passes, the visibility source is set to
 * BidMachine and a filled NativeAdRequest goes to the callback's a method.
 */
package app.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.events.k0_2;
import app.events.l0_2;

import f10.c_2;
import f10.d_2;
import f10.k_2;
import f10.l_2;
import f10.m_2;
import f10.n_2;

import io.bidmachine.ContextProvider;
import io.bidmachine.ImageDataImpl;
import io.bidmachine.LabelData;
import io.bidmachine.MediaAssetType;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.PrivacySheetData;

import rz.p_2;

import y10.a_2;

public final class BidMachineNativeAdapter extends l_2 {

    @Override
    public final void b(@NonNull ContextProvider contextProvider,
                     @NonNull c_2 callback,
                     @NonNull d_2 params,
                     @NonNull k_2 enabledCallback,
                     @NonNull NetworkAdUnit adUnit) throws Throwable {
        // These casts require the callback and params to be the m_2 and n_2 subtypes; any other
        // type throws ClassCastException before any value is read.
        m_2 unifiedNativeAdCallback = (m_2) callback;
        n_2 unifiedNativeAdParams = (n_2) params;
        hw.d_2 visibilitySource = hw.d_2.BidMachine;

        String title = enabledCallback.c("title");
        String description = enabledCallback.c("description");
        String cta = enabledCallback.c("cta");
        enabledCallback.f();
        String iconUrl = enabledCallback.c("iconUrl");
        String imageUrl = enabledCallback.c("imageUrl");
        String videoUrl = enabledCallback.c("videoUrl");
        String videoAdm = enabledCallback.c("videoAdm");
        String clickUrl = enabledCallback.c("clickUrl");

        // Whatever g returns is cast to LabelData and PrivacySheetData, so an object of another
        // type throws ClassCastException here.
        LabelData adLabel = (LabelData) enabledCallback.g("adLabel", new k0_2());
        PrivacySheetData privacySheet = (PrivacySheetData) enabledCallback.g("privacySheet", new l0_2(2));

        // TextUtils.isEmpty treats both null and "" as missing. The checks run title, cta, icon,
        // image, then video, so only the first missing key is reported.
        if (TextUtils.isEmpty(title)) {
            unifiedNativeAdCallback.d0(a_2.d("title"));
            return;
        }

        if (TextUtils.isEmpty(cta)) {
            unifiedNativeAdCallback.d0(a_2.d("cta"));
            return;
        }

        rz.k_2 requestAdParameters = unifiedNativeAdParams.getAdRequestParameters();
        // The icon, image and video checks need the flag b to be set and the asset type requested
        // through a(...). With b false, empty URLs pass and still get wrapped in ImageDataImpl
        // below.
        if (requestAdParameters.b && requestAdParameters.a(MediaAssetType.Icon) && TextUtils.isEmpty(iconUrl)) {
            unifiedNativeAdCallback.d0(a_2.d("iconUrl"));
            return;
        }
        if (requestAdParameters.b && requestAdParameters.a(MediaAssetType.Image) && TextUtils.isEmpty(imageUrl)) {
            unifiedNativeAdCallback.d0(a_2.d("imageUrl"));
            return;
        }
        // Video passes if either source exists: with Video requested, videoUrl "" and videoAdm
        // non-empty, the condition is false and loading continues.
        if (requestAdParameters.b && requestAdParameters.a(MediaAssetType.Video) && (TextUtils.isEmpty(videoAdm) && TextUtils.isEmpty(videoUrl))) {
            unifiedNativeAdCallback.d0(a_2.d("videoAdm or videoUrl"));
            return;
        }

        // This is reached only after every check passes, so a rejected ad never gets a visibility
        // source.
        unifiedNativeAdCallback.setVisibilitySource(visibilitySource);
        NativeAdRequest nativeAdObject = new NativeAdRequest();
        // i is assigned twice in this block; the value it keeps when the object is handed over is
        // false.
        nativeAdObject.i = true;
        nativeAdObject.a = title;
        nativeAdObject.b = description;
        nativeAdObject.c = cta;
        nativeAdObject.d = new ImageDataImpl(iconUrl);
        nativeAdObject.e = new ImageDataImpl(imageUrl);
        nativeAdObject.g = videoUrl;
        nativeAdObject.h = videoAdm;
        nativeAdObject.f = clickUrl;
        nativeAdObject.i = false;
        nativeAdObject.j = adLabel;
        nativeAdObject.k = privacySheet;
        unifiedNativeAdCallback.a(nativeAdObject);
    }

    public static final class NativeAdRequest extends p_2 {
    }

}
