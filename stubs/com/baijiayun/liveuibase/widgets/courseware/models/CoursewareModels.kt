/* Stand-ins for the maker's courseware window models. */
package com.baijiayun.liveuibase.widgets.courseware.models

import com.baijiayun.liveuibase.base.BaseUIConstant

enum class TabState { DocFile, CloudFile, HomeworkFile }

/** A file being sent to the room (the transfer itself needs the maker's server). */
class UploadDocModel(val path: String, val type: BaseUIConstant.UploadType) {
    val name: String get() = path.substringAfterLast('/')
}
