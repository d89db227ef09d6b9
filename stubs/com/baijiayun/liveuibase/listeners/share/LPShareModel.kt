/* Stand-in for the maker's share platform entry. */
package com.baijiayun.liveuibase.listeners.share

import com.baijiayun.livebase.context.LPConstants

open class LPShareModel(
    val shareIconRes: Int,
    val shareIconText: String,
    val shareType: LPConstants.LPShareType,
    private val corner: Boolean = false
) {
    fun hasCorner() = corner
}
