/* Stand-in for the SVGA animation player's parser (the player is not served here). It renders no
 * animation: every decode reports an error, so callers keep their static image. */
package com.opensource.svgaplayer;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    private static final SVGAParser INSTANCE = new SVGAParser();

    public static SVGAParser shareParser() {
        return INSTANCE;
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        // Always reports an error, unlike the real parser, which downloads and decodes the URL.
        callback.onError();
    }
}
