/* Stand-in for the live SDK's PPT view. The courseware renderer and its whiteboard need the maker's
 * engine; this view shows the current page as text and reports taps and double taps. */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;

public class PPTView extends FrameLayout {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnPPTErrorListener {
        void onAnimPPTLoadStart();

        void onAnimPPTLoadError(int code, String errorMessage);

        void onAnimPPTLoadFinish();
    }

    private final TextView pageView;
    private OnViewTapListener tapListener;
    private OnDoubleTapListener2 doubleTapListener;
    private int maxPage;

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new TextView(context);
        addView(pageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refreshPageTagInfo(0);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(PPTView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // No whiteboard shapes exist here, so onDoubleTapOnShape is never called; the
                // SDK's view reports double taps on shapes through that method.
                if (doubleTapListener != null) doubleTapListener.onDoubleTapConfirmed();
                return true;
            }
        });
        setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 listener) {
        doubleTapListener = listener;
    }

    /** Zooming is the renderer's; this view has none to turn on or off. */
    public void setDoubleTapScaleEnable(boolean enable) {
    }

    /**
     * The listener is dropped, so this stub never reports animated-PPT loading, which the SDK's
     * view does through these three callbacks.
     */
    public void setPPTErrorListener(OnPPTErrorListener listener) {
    }

    public int getPPTBgColor() {
        return 0xFFFFFFFF;
    }

    public void setPPTBackground(Drawable background) {
        setBackground(background);
    }

    public void setMaxPage(int maxIndex) {
        maxPage = maxIndex;
    }

    public void refreshPageTagInfo(int page) {
        pageView.setText("PPT " + (page + 1) + " / " + (maxPage + 1));
    }

    public void hidePageView() {
        pageView.setVisibility(View.GONE);
    }
}
