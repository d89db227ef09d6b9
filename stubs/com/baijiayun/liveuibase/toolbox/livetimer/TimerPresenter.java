/* Stand-in for the maker's timer presenter: the timer's model, and publishing it to the room. */
package com.baijiayun.liveuibase.toolbox.livetimer;

import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import kotlin.Pair;

public class TimerPresenter {
    private LPBJTimerModel lpbjTimerModel;
    private boolean setting;
    private RouterViewModel router;

    public LPBJTimerModel getLpbjTimerModel() {
        return lpbjTimerModel;
    }

    public void setTimerModel(LPBJTimerModel model) {
        lpbjTimerModel = model;
    }

    public void setRouter(RouterViewModel routerViewModel) {
        router = routerViewModel;
    }

    public boolean isSetting() {
        return setting;
    }

    public void setIsSetting(boolean setting) {
        this.setting = setting;
    }

    public void setView(TimerWindow window) {
        if (window != null) window.getStartButton().setOnClickListener(v -> publish());
    }

    /** Starts the timer for the whole room. */
    public void publish() {
        if (lpbjTimerModel != null && router != null) {
            router.showTimerShowy.setValue(new Pair<>(true, lpbjTimerModel));
        }
    }
}
