package jp.alvetor.about.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.a.m;
import android.support.v4.a.v;

import jp.alvetor.about.AboutDialog;

public class AboutDialogFragment extends m {

    /**
     * タグに合致するAboutDialogFragmentがFragmentManagerに存在しなければ、新たに加わえる。
     *
     * @param manager  このAboutDialogFragmentを加えるFragmentManager
     * @return このAboutDialogFragmentが新たに加えられたらそのAboutDialogFragment、そうでなければnullを返す。
     */
    public static AboutDialogFragment addTo(v manager) {
        return (AboutDialogFragment) FragmentAdder.addIfAbsent(manager, new AboutDialogFragment());
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        return new AboutDialog(l());
    }
}
