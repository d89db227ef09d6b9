/* Stand-in for the maker's switchable: something shown in the speak list, the main video or max
 * screen (and full screen), that moves between them through the router. */
package com.baijiayun.liveuibase.speaklist;

import android.view.View;

public interface Switchable extends SpeakItem {
    View getView();

    String getIdentity();

    int getPositionInParent();

    SwitchableType getSwitchableType();

    SwitchableStatus getSwitchableStatus();

    void setSwitchableStatus(SwitchableStatus status);

    boolean isInFullScreen();

    boolean isPlaceholderItem();

    void switchToFullScreen(boolean isFullScreen);

    void switchToMaxScreen();

    void switchToMainScreen();

    void switchToSpeakList();

    void syncPPTExtCamera(Switchable closeItem);

    void replaceVideoSync(Switchable switchable);

    boolean supportSwitchPPT();

    boolean supportSwitchFull();
}
