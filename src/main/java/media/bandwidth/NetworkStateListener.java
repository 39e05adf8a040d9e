/*
 * Responds to network type changes by reseeding a NetworkBandwidthMeter while holding the meter's
 * lock. It stores the new type and looks up a country code once. It then sets a fresh initial
 * bitrate estimate, reports the sample in progress to listeners and clears the byte counters and
 * the weighted sample window.
 */
package media.bandwidth;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.moloco.sdk.internal.publisher.d1_2;

import coreutil.CoreUtil;
import coreutil.NetworkMonitor;

import java.util.Locale;

public final class NetworkStateListener implements NetworkMonitor.Listener {

    public final NetworkBandwidthMeter state;

    public NetworkStateListener(NetworkBandwidthMeter state) {
        this.state = state;
    }

    @Override
    public final void onNetworkTypeChanged(int networkType) {
        NetworkBandwidthMeter state = this.state;
        // The meter's fields are read and written as one step under its own monitor.
        synchronized (state) {
            int currentType = state.networkType;
            // Only the first type seen, or every type when resetOnNetworkTypeChange is set, causes
            // a reset; otherwise later changes are ignored.
            if (currentType == 0 || state.resetOnNetworkTypeChange) {
                // A repeated type with a known country needs no work; a null country lets the
                // lookup below run.
                if (currentType == networkType && state.countryCode != null) {
                    return;
                }
                state.networkType = networkType;
                // For types 1, 0 and 8 the new type is stored, but the estimate and the counters
                // are not reset.
                if (networkType == 1 || networkType == 0 || networkType == 8) {
                    return;
                }
                // The country code is looked up once and then kept for later changes.
                if (state.countryCode == null) {
                    Context context = state.context;
                    int sdkInt = CoreUtil.SDK_INT;
                    String countryCode;
                    TelephonyManager telephonyManager;
                    String networkCountryIso;
                    // Prefer the network's country, falling back to the default locale
                    if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                        countryCode = d1_2.d(networkCountryIso);
                    } else {
                        countryCode = d1_2.d(Locale.getDefault().getCountry());
                    }
                    state.countryCode = countryCode;
                }
                state.bitrateEstimate = state.getInitialBitrateEstimate(networkType);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Elapsed time is reported only while streams are open. Example: streamCount 2,
                // sampleStartTimeMs 1000 and now 4500 report 3500 ms. With no streams it reports
                // 0.
                state.notifyBandwidthSample((state.streamCount > 0 ? (int) (elapsedRealtime - state.sampleStartTimeMs) : 0),
                        state.sampleBytesTransferred, state.bitrateEstimate);
                // A new sample starts now with zero bytes, so the next report counts only traffic
                // on the new network.
                state.sampleStartTimeMs = elapsedRealtime;
                state.sampleBytesTransferred = 0L;
                state.totalBytesTransferred = 0L;
                state.totalElapsedTimeMs = 0L;
                WeightedSampleWindow window = state.sampleWindow;
                window.samples.clear();
                // sortOrder -1, nextIndex 0 and totalWeight 0 put the window back into its empty
                // state along with its cleared samples.
                window.sortOrder = -1;
                window.nextIndex = 0;
                window.totalWeight = 0;
            }
        }
    }
}
