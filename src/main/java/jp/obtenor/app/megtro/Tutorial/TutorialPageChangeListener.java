/*
 * Keeps the pagination image and the next button's label in step with the pager: each selected
 * page picks its own image, and only the last page changes the label.
 */
package jp.obtenor.app.megtro.Tutorial;

import android.support.v4.view.ViewPager;

import jp.obtenor.app.megtro.R;

final class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final TutorialActivity activity;

    TutorialPageChangeListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        activity.paginationImage.setImageResource(
                position == 0 ? R.drawable.tutorial01_pagination :
                        position == 1 ? R.drawable.tutorial02_pagination :
                                position == 2 ? R.drawable.tutorial03_pagination :
                                        R.drawable.tutorial04_pagination);
        // Only position 3, the last page, gets the hello_megtro label; any other page shows next.
        if (position > 2) {
            activity.nextButton.setText(R.string.hello_megtro);
        } else {
            activity.nextButton.setText(R.string.next);
        }
    }
}
