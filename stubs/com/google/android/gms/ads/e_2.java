// 広告サービスの代役 (stand-in): 広告サイズ。中身は持たない。
package com.google.android.gms.ads;

public class e_2 {
	public static final e_2 a = new e_2();
}
