/*
 * Stand-in for WatchViewStub of the Android Wear support library, which no served package holds:
 * a FrameLayout that, once attached, inflates the layout its XML names (app:roundLayout on a
 * round screen, else app:rectLayout) and then calls its OnLayoutInflatedListener.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private final int layout;

    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = getResources().getConfiguration().isScreenRound() ? "roundLayout" : "rectLayout";
        layout = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", name, 0);
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(layout, this);
            if (listener != null) {
                listener.onLayoutInflated(this);
            }
        }
    }
}
