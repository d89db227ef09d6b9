/* Stand-in for the maker's screen-mirror (projection) dialog. Casting to a TV needs a device and a
 * receiver this machine lacks: the dialog shows a start/stop switch, reports the mirror state to its
 * listener and keeps count of the audio it is handed. */
package com.baijiayun.livebase.widgets.dialog.screenmirror;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

public class ScreenMirrorDialog extends DialogFragment {
    public interface MirrorStateListener {
        void onMirrorStateChanged(boolean mirroring);
    }

    private boolean portrait;
    private boolean enableExternalAudio;
    private boolean mirroring;
    private MirrorStateListener listener;
    private long audioBytes;

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean getEnableExternalAudio() {
        return enableExternalAudio;
    }

    public void setEnableExternalAudio(boolean enable) {
        enableExternalAudio = enable;
    }

    public void setListener(MirrorStateListener listener) {
        this.listener = listener;
    }

    public boolean isMirroring() {
        return mirroring;
    }

    /** Bytes of audio received while mirroring with external audio on. */
    public synchronized long getAudioBytes() {
        return audioBytes;
    }

    public synchronized void updateAudioData(byte[] data, boolean resample, int channel) {
        if (mirroring && enableExternalAudio && data != null) {
            audioBytes += data.length;
        }
    }

    public void stopPlay() {
        setMirroring(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setMirroring(boolean on) {
        mirroring = on;
        if (listener != null) listener.onMirrorStateChanged(on);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(requireContext());
        button.setText(mirroring ? "Stop mirroring" : "Start mirroring");
        button.setOnClickListener(v -> {
            setMirroring(!mirroring);
            button.setText(mirroring ? "Stop mirroring" : "Start mirroring");
        });
        return button;
    }
}
