// 広告サービスの代役 (stand-in): 本物の広告ビューではなく、広告を取得も表示もしない空のビュー。
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
	public f(Context context) {
		super(context);
	}

	/** 広告を出さないので場所を取らない */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(e_2 size) {
	}

	/** 広告の読み込み: 何も取得しない */
	public void a(d_2 request) {
	}

	/** destroy */
	public void a() {
	}

	/** pause */
	public void b() {
	}

	/** resume */
	public void c() {
	}
}
