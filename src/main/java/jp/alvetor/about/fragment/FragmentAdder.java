package jp.alvetor.about.fragment;

import android.support.v4.a.m;
import android.support.v4.a.v;

public class FragmentAdder {

    public static synchronized m addIfAbsent(v fm, m target) {
        final String tag = tagOf(target);
        if (fm.a(tag) == null) {
            target.a(fm, tag);
        }
        else {
            target = null;
        }
        return target;
    }

    /**
     * targetのクラスの単純名をタグとして返す。
     *
     * @param target  このオブジェクトのクラス名からタグを生成する。
     */
    public static final String tagOf(m target) {
        return simpleNameOf(target.getClass());
    }

    private static final String simpleNameOf(Class target) {
        return target.getSimpleName();
    }
}
