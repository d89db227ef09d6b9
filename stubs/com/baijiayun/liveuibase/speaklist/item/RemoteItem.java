/* Stand-in for the maker's tile of another user on stage. */
package com.baijiayun.liveuibase.speaklist.item;

import android.content.Context;

import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class RemoteItem extends SpeakSwitchItem {
    public RemoteItem(Context context, RouterViewModel routerViewModel, LPMediaModel media) {
        super(context, routerViewModel, media.getUser());
        stateView.setText((media.isVideoOn() ? "Camera on" : "Camera off") + ", " + (media.isAudioOn() ? "Mic on" : "Mic off"));
    }
}
