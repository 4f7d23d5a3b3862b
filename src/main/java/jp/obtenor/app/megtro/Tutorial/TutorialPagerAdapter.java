package jp.obtenor.app.megtro.Tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.s;

public final class TutorialPagerAdapter extends s{

    public TutorialPagerAdapter(final m fm) {
        super(fm);
    }

    @Override
    public final Fragment a(final int position) {
        // Builds a new fragment on every call, with the page index in a bundle.
        Fragment fragment = new TutorialPageFragment();
        Bundle bundle = new Bundle();
        // The "page" key must match what TutorialPageFragment reads.
        bundle.putInt("page", position);
        // 表示するページ番号を引数として渡す
        if (fragment.o >= 0) {
            throw new IllegalStateException("Fragment already active");
        }
        fragment.q = bundle;
        return fragment;
    }
}
