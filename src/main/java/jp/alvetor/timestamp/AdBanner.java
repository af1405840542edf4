/*
 * Builds a banner ad view, adds it to the given container at the requested child index and starts
 * loading an ad; with a null container it does nothing and returns null. The switch is on the
 * constant 0, so only the first unit id is ever used.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner {
	public static AdView create(Context context, ViewGroup adSpace, int index) {
		AdView adView = null;
		if (adSpace != null) {
			adView = new AdView(context);
			String unitId;
			switch (0) {
			case 0:
				unitId = "ca-app-pub-0000000000000000/0000000000";
				break;
			case 1:
				unitId = "ca-app-pub-0000000000000000/1111111111";
				break;
			default:
				return null;
			}
			adView.setAdUnitId(unitId);
			adView.setAdSize(AdSize.BANNER);
			if (adView == null && adSpace != null) {
				adSpace.setVisibility(View.GONE);
			}
			else if (adSpace != null) {
				// The container is made visible before the banner is added, so a container hidden
				// in the layout shows once it holds the ad.
				adSpace.setVisibility(View.VISIBLE);
			}
			adSpace.addView(adView, index); // -1 -> rightmost
			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
		}
		return adView;
	}
}
