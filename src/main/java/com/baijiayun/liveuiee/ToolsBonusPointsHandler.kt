/*
 * Shows a bonus-points popup for a given count and closes it after two seconds. It shares the
 * fragment's popup and timer fields with BonusPointsDismissHandler, which dismisses whichever
 * popup is current when the timer fires.
 */
package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsPopupWindow
import com.baijiayun.liveuiee.databinding.BjyEeFragmentToolsBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

internal class ToolsBonusPointsHandler(
    private val fragment: LiveEEToolsFragment,
    private val binding: BjyEeFragmentToolsBinding
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Any earlier popup is closed first, so its own dismiss listener disposes its timer.
        fragment.bonusPointPopupWindow?.dismiss()
        fragment.bonusPointPopupWindow = BonusPointsPopupWindow(fragment.requireContext(), it)
        fragment.bonusPointPopupWindow!!.apply {
            setOnDismissListener {
                RxUtils.dispose(fragment.disposableOfBonusPointsTimer)
            }
            show(binding.menuQaIv)
            // Disposing the old subscription before assigning the new one leaves the field holding
            // only one live timer.
            RxUtils.dispose(fragment.disposableOfBonusPointsTimer)
            // Auto-dismiss the popup after two seconds
            fragment.disposableOfBonusPointsTimer =
                Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BonusPointsDismissHandler(fragment))
        }
    }
}
