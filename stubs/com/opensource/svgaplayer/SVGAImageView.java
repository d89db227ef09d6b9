/* Stand-in for the SVGA player's view: an image view that keeps its image (no animation). */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * Does nothing in this stub, unlike the SVGA player, where it starts playing the frames of the
     * video item that was set.
     */
    public void startAnimation() {
    }
}
