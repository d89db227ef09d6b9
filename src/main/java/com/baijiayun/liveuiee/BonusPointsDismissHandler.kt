/*
 * Timer callback that dismisses the fragment's current bonus-points popup and ignores the tick
 * value.
 */
package com.baijiayun.liveuiee

internal class BonusPointsDismissHandler(private val fragment: LiveEEToolsFragment) : (Long) -> Unit {
    override fun invoke(it: Long) {
        fragment.bonusPointPopupWindow?.dismiss()
    }
}
