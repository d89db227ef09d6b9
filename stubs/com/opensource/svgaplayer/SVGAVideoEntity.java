/* Stand-in for the SVGA player's decoded animation. */
package com.opensource.svgaplayer;

/**
 * Empty, unlike the real entity, which holds the decoded frames.
 */
public class SVGAVideoEntity {
}
