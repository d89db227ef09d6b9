/* Stand-in for the maker's holder of the host app's callbacks. */
package com.baijiayun.liveuibase.listeners

import com.baijiayun.liveuibase.listeners.share.LPShareListener

class CallbackManager private constructor() {
    var shareListener: LPShareListener? = null

    companion object {
        private val instance = CallbackManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
