// 広告サービスの代役 (stand-in): 広告リクエスト。中身は持たない。
package com.google.android.gms.ads;

public class d_2 {
	public d_2 a() {
		return this;
	}
}
