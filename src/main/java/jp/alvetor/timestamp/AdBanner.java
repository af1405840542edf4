package jp.alvetor.timestamp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

public class AdBanner {
	public static com.google.android.gms.ads.f create(Context context, ViewGroup adSpace, int index) {
		com.google.android.gms.ads.f adView = null;
		if (adSpace != null) {
			adView = new com.google.android.gms.ads.f(context);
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
			adView.setAdSize(e_2.a);
			if (adView == null && adSpace != null) {
				adSpace.setVisibility(View.GONE);
			}
			else if (adSpace != null) {
				adSpace.setVisibility(View.VISIBLE);
			}
			adSpace.addView(adView, index); // -1 -> rightmost
			d_2 request = new d_2().a();
			adView.a(request);
		}
		return adView;
	}
}
