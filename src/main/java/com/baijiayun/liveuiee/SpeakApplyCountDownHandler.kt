/*
 * Shows the speak-apply countdown from the pair's two values, but only when a pair is given and
 * speakApplyStatus is 1.
 */
package com.baijiayun.liveuiee

internal class SpeakApplyCountDownHandler(private val toolsViewModel: ToolsViewModel, private val fragment: LiveEEToolsFragment) : (Pair<Int, Int>?) -> Unit {
    override fun invoke(it: Pair<Int, Int>?) {
        if (it != null && toolsViewModel.routerViewModel.speakApplyStatus.value == 1) {
            fragment.showSpeakApplyCountDown(it.first, it.second)
        }
    }
}
