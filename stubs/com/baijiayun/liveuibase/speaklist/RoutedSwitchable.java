/* Stand-in for how the maker's switchables move: out of their parent, then through the router to
 * the speak list, the main video, max screen or full screen. */
package com.baijiayun.liveuibase.speaklist;

import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import kotlin.Pair;

public interface RoutedSwitchable extends Switchable {
    RouterViewModel getRouter();

    void setInFullScreen(boolean inFullScreen);

    /** Sends the item where status says. */
    default void moveTo(SwitchableStatus status) {
        UtilsKt.removeViewFromParent(getView());
        setSwitchableStatus(status);
        if (status == SwitchableStatus.SpeakList) getRouter().switch2SpeakList.setValue(this);
        else if (status == SwitchableStatus.MainVideo) getRouter().switch2MainVideo.setValue(this);
        else getRouter().switch2MaxScreen.setValue(this);
    }

    @Override
    default void switchToFullScreen(boolean isFullScreen) {
        setInFullScreen(isFullScreen);
        UtilsKt.removeViewFromParent(getView());
        getRouter().switch2FullScreen.setValue(new Pair<>(isFullScreen, this));
    }

    @Override
    default void switchToMaxScreen() {
        moveTo(SwitchableStatus.MaxScreen);
    }

    @Override
    default void switchToMainScreen() {
        moveTo(SwitchableStatus.MainVideo);
    }

    @Override
    default void switchToSpeakList() {
        moveTo(SwitchableStatus.SpeakList);
    }

    @Override
    default int getPositionInParent() {
        View view = getView();
        return view.getParent() == null ? -1 : ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    @Override
    default boolean isPlaceholderItem() {
        return false;
    }

    @Override
    default void syncPPTExtCamera(Switchable closeItem) {
    }

    @Override
    default void replaceVideoSync(Switchable switchable) {
    }

    @Override
    default boolean supportSwitchFull() {
        return true;
    }
}
