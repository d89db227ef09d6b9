/* Stand-in for the maker's speak-list position helper: the items in order, and where an item goes. */
package com.baijiayun.liveuibase.speaklist

class SpeakPositionHelper {
    /** What to do with an item: add it at index (or to the main video), or remove it. */
    class ItemAction(val item: Switchable, val add: Boolean, val index: Int, val toMainVideo: Boolean = false)

    val speakItems = ArrayList<SpeakItem>()

    fun getSpeakItemByIdentity(identity: String): Switchable? =
        speakItems.firstOrNull { it is Switchable && it.identity == identity } as Switchable?

    /** Lists an item not yet listed: the presenter first and in the main video, others at the end. */
    fun processItemActions(item: Switchable): List<ItemAction> {
        if (speakItems.contains(item)) return emptyList()
        val presenter = item.itemType == SpeakItemType.Presenter
        val index = if (presenter) 0 else speakItems.size
        speakItems.add(index, item)
        return listOf(ItemAction(item, true, index, presenter))
    }

    fun removeItem(item: Switchable): List<ItemAction> =
        if (speakItems.remove(item)) listOf(ItemAction(item, false, -1)) else emptyList()
}
