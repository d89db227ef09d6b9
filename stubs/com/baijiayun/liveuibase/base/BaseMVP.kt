/* Stand-ins for the maker's view / presenter pair that the room binds together. */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

interface BasePresenter {
    fun setRouter(routerViewModel: RouterViewModel)

    fun subscribe()

    fun unSubscribe()
}

interface BaseView<P : BasePresenter> {
    fun setPresenter(presenter: P)
}
