/*
 * Holds one grid entry: an action type, optional icon resource, title and optional corner badge
 * text.
 */
package com.baijiayun.liveuiee.common

import com.baijiayun.livebase.models.LPDataModel

import java.io.Serializable

class CommonModel : LPDataModel(), Serializable {
    var type: Int? = null
    var iconRes: Int? = null
    var title: String? = null
    var hasCorner = false
    var cornerText: String? = null
}
