/* Stand-in for the real-time audio SDK's listeners. */
package org.brtc.sdk;

public class BRTCListener {
    public interface BRTCAudioFrameListener {
        void onCapturedRawAudioFrame(BRTCDef.BRTCAudioFrame frame);

        default void onMixedPlayAudioFrame(BRTCDef.BRTCAudioFrame frame) {
        }
    }
}
