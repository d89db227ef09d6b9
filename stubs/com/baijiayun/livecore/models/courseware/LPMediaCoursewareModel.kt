/* Stand-in for the live SDK's media (audio/video) courseware. */
package com.baijiayun.livecore.models.courseware

class LPMediaCoursewareModel(val fid: String, val name: String)
