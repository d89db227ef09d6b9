/*
 * Asks the live room to switch class when invoked and changes nothing else.
 */
package com.baijiayun.liveuiee

internal class NavigateToMenuCommonClickAction(private val activity: LiveEERoomActivity) :
    () -> Unit {
    override fun invoke() {
        activity.routerViewModel.liveRoom.requestSwitchClass()
    }
}
