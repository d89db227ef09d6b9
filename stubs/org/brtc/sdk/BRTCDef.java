/* Stand-in for the real-time audio SDK's definitions: an audio frame. */
package org.brtc.sdk;

public class BRTCDef {
    public static class BRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;

        public BRTCAudioFrame(byte[] data, int sampleRate, int channel) {
            this.data = data;
            this.sampleRate = sampleRate;
            this.channel = channel;
        }
    }
}
