/*
 * Hosts AboutDialog in a support DialogFragment so that the fragment manager owns showing it, and
 * adds it only when no fragment with its tag is already present.
 */
package jp.alvetor.about.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import jp.alvetor.about.AboutDialog;

public class AboutDialogFragment extends DialogFragment {

    /**
     * タグに合致するAboutDialogFragmentがFragmentManagerに存在しなければ、新たに加わえる。
     *
     * @param manager  このAboutDialogFragmentを加えるFragmentManager
     * @return このAboutDialogFragmentが新たに加えられたらそのAboutDialogFragment、そうでなければnullを返す。
     */
    public static AboutDialogFragment addTo(FragmentManager manager) {
        // A fresh instance is built on each call and discarded, with null returned, if the tag
        // "AboutDialogFragment" is already taken.
        return (AboutDialogFragment) FragmentAdder.addIfAbsent(manager, new AboutDialogFragment());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new AboutDialog is built whenever the fragment creates its dialog, including after the
        // activity is recreated.
        return new AboutDialog(getActivity());
    }
}
