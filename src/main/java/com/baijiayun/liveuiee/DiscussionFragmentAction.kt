/*
 * Clears the router's action2Discussion flag by posting false to it when invoked.
 */
package com.baijiayun.liveuiee

internal class DiscussionFragmentAction(private val activity: LiveEERoomActivity) : () -> Unit {
    override fun invoke() {
        activity.routerViewModel.action2Discussion.value = false
    }
}
