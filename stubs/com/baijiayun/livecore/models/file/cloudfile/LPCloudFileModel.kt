/* Stand-in for the live SDK's cloud-disk file or folder. */
package com.baijiayun.livecore.models.file.cloudfile

class LPCloudFileModel(
    val fileId: String,
    val name: String,
    val children: MutableList<LPCloudFileModel>? = null
) {
    val isDirectory: Boolean get() = children != null
}
