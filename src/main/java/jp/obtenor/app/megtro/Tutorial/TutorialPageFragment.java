/*
 * Builds one tutorial page from the page number the adapter stores in its arguments. Each page
 * sets its own picture, comment string and background colour; the first page uses its own layout,
 * the others share fragment_tutorial_parts, and both layouts must contain the tutorial_image and
 * tutorial_comment views.
 */
package jp.obtenor.app.megtro.Tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.obtenor.app.megtro.R;

public final class TutorialPageFragment extends Fragment{

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Falls back to 0, the first page, when the "page" key is absent.
        final int position = getArguments().getInt("page", 0);
        // Inflated with a null parent, so the container's layout parameters are not applied; case
        // 0 discards this view and inflates its own layout.
        View view = inflater.inflate(R.layout.fragment_tutorial_parts, null);
        switch (position){
            case 0:
                //最初のページだけ別のレイアウトを使う。
                view = inflater.inflate(R.layout.fragment_tutorial, null);
                ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(R.drawable.tutorial_01_pict);
                ((TextView) view.findViewById(R.id.tutorial_comment)).setText(R.string.tutorial_01_comment);
                view.setBackgroundResource(R.color.tutorial_background_1);
                break;
            case 1:
                ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(R.drawable.tutorial_02_pict);
                ((TextView) view.findViewById(R.id.tutorial_comment)).setText(R.string.tutorial_02_comment);
                view.setBackgroundResource(R.color.tutorial_background_2);
                break;
            case 2:
                ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(R.drawable.tutorial_03_pict);
                ((TextView) view.findViewById(R.id.tutorial_comment)).setText(R.string.tutorial_03_comment);
                view.setBackgroundResource(R.color.tutorial_background_3);
                break;
            // Position 3 and any larger value land here and show the fourth page.
            default:
                ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(R.drawable.tutorial_04_pict);
                ((TextView) view.findViewById(R.id.tutorial_comment)).setText(R.string.tutorial_04_comment);
                view.setBackgroundResource(R.color.tutorial_background_4);
                break;
        }

        return view;

    }

}
