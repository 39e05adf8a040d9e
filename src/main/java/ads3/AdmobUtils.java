/*
 * Static helpers shared by the ad providers: one reads which ad source filled a loaded ad, the
 * other copies the URLs from ContentUrlProvider onto each AdRequest.Builder before the request is
 * built.
 */
package ads3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import ads5.ContentUrlProvider;
import app.adapters.LogBuilderHelper;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;

public final class AdmobUtils
{

	public static final Logger2 logger = new Logger2("AdmobUtils");

	@Nullable
	public static String getAdSourceName(@Nullable ResponseInfo adInfo)
	{
		// Returns null both when there is no response info and when no adapter is reported as
		// loaded.
		if (adInfo == null) {
			return null;
		}

		final AdapterResponseInfo info = adInfo.getLoadedAdapterResponseInfo();
		return (info != null) ? info.getAdSourceName() : null;
	}

	public static void applyContentUrls(@NonNull AdRequest.Builder builder)
	{
		ArrayList<String> urls = ContentUrlProvider.getInstance().getUrls();

		if (urls.isEmpty()) {
			return;
		}

		// A single URL becomes the content URL; two or more, for example [a, b], go in together as
		// neighboring content URLs, and no main content URL is set.
		if (urls.size() == 1) {
			builder.setContentUrl(urls.get(0));
			LogBuilderHelper.appendAndLog(new StringBuilder("Request ad and add content url: "), urls.get(0), logger);
			return;
		}

		builder.setNeighboringContentUrls(urls);
		logger.debug("Request ad and add content url: "
				+ Arrays.toString(urls.toArray(new String[0])));
	}
}
