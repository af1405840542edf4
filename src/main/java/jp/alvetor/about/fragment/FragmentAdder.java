/*
 * Shows a DialogFragment under a tag equal to its class's simple name, unless the manager already
 * holds a fragment with that tag.
 */
package jp.alvetor.about.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class FragmentAdder {

    /**
     * Synchronized on the FragmentAdder class, so concurrent callers do their check and show one
     * at a time; returns target when it was shown, otherwise null.
     */
    public static synchronized DialogFragment addIfAbsent(FragmentManager fm, DialogFragment target) {
        final String tag = tagOf(target);
        if (fm.findFragmentByTag(tag) == null) {
            target.show(fm, tag);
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
    public static final String tagOf(DialogFragment target) {
        // For example, an AboutDialogFragment instance yields the tag "AboutDialogFragment", so
        // every instance of one class shares a single tag.
        return simpleNameOf(target.getClass());
    }

    private static final String simpleNameOf(Class target) {
        return target.getSimpleName();
    }
}
