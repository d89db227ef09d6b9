/*
 * Writes the elapsed time into the menu label on each tick.
 */
package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.kt.getFormatterTime

internal class TimerCountHandler(private val hasPast: Long, private val activity: LiveEERoomActivity) :
    (Long) -> Unit {

    override fun invoke(it: Long) {
        // Adds the tick to the starting offset and clamps any result below zero to zero, so
        // hasPast -5 with tick 3 gives 0.
        val count = (hasPast + it).let { if (it < 0) 0L else it }
        activity.menuTimeTv.text = activity.getString(
            R.string.bjy_base_living_risk,
            getFormatterTime(count.toInt())
        )
    }
}
