/* Stand-in for the maker's announcement presenter: the room's announcement, which teachers and
 * assistants may change. */
package com.baijiayun.liveuibase.announcement

import com.baijiayun.liveuibase.base.BasePresenter
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class AnnouncementPresenter(private val view: AnnouncementWindow) : BasePresenter {
    private lateinit var router: RouterViewModel

    override fun setRouter(routerViewModel: RouterViewModel) {
        router = routerViewModel
    }

    override fun subscribe() {}

    override fun unSubscribe() {}

    fun getAnnouncement() = router.liveRoom.roomInfo.announcement

    fun canEdit() = router.liveRoom.isAdmin

    fun saveAnnouncement(text: String) {
        router.liveRoom.roomInfo.announcement = text
    }
}
