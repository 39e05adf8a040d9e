/*
 * Created for each showing in RewardedAdProvider.show. It forwards every paid-event value of that
 * ad to PaidEventReporter, together with the app context, the Rewarded type, the ad unit, the
 * response info, the placement and that showing's request id.
 */
package ads3;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adtypes.AdType;

public final class RewardedPaidEventListener
		implements OnPaidEventListener
{

	public final RewardedAdProvider provider;
	public final RewardedAd ad;
	public final String placement;
	public final String requestId;

	public RewardedPaidEventListener(RewardedAdProvider provider, RewardedAd ad, String placement, String requestId)
	{
		this.provider = provider;
		this.ad = ad;
		this.placement = placement;
		this.requestId = requestId;
	}

	@Override
	public void onPaidEvent(AdValue adValue)
	{
		PaidEventReporter.report(provider.appContext, AdType.Rewarded,
				ad.getAdUnitId(), ad.getResponseInfo(), adValue, placement, requestId, null);
	}
}
