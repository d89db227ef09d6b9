/* Stand-in for how the maker's switchables move: out of their parent, then through the router. */
@file:JvmName("SwitchableMoves")

package com.baijiayun.liveuibase.speaklist

import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** Sends the item to the speak list, the main video or max screen, as status says. */
fun move(router: RouterViewModel, item: Switchable, status: SwitchableStatus) {
    item.removeSwitchableFromParent()
    item.switchableStatus = status
    when (status) {
        SwitchableStatus.SpeakList -> router.switch2SpeakList.value = item
        SwitchableStatus.MainVideo -> router.switch2MainVideo.value = item
        SwitchableStatus.MaxScreen -> router.switch2MaxScreen.value = item
    }
}

fun moveToFullScreen(router: RouterViewModel, item: Switchable, isFullScreen: Boolean) {
    item.removeSwitchableFromParent()
    router.switch2FullScreen.value = isFullScreen to item
}
