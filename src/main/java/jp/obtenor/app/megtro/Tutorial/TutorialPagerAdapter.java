/*
 * Supplies the tutorial pager with a new TutorialPageFragment for each position, handing the
 * position to it under the key "page".
 */
package jp.obtenor.app.megtro.Tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class TutorialPagerAdapter extends FragmentPagerAdapter{

    public TutorialPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(final int position) {
        Fragment fragment = new TutorialPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", position);
        // 表示するページ番号を引数として渡す
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getCount() {
        // Four pages, positions 0 to 3; the listeners' checks against 2 and 3 assume this count.
        return 4;
    }
}
