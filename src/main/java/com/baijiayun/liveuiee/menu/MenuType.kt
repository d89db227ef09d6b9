/*
 * Integer ids for the room menu entries, kept as compile-time constants and numbered 0 through 9
 * with no gaps or repeats.
 */
package com.baijiayun.liveuiee.menu

class MenuType {

    companion object {
        const val Announcement = 0
        const val EyeCare = 1
        const val OperatePPT = 2
        const val AsCameraStatus = 3  //AS摄像头状态
        const val StudentHomeworkEntry = 4 //学生端作业入口
        const val BonusPoints = 5 //奖励积分
        const val DoubleTeacherClassChange = 6 //双师课  换班
        const val SwitchCdn = 7 //切换cdn节点操作
        const val MyCourseware = 8 //我的课件
        const val ShowChat = 9 // 显示聊天
    }
}
