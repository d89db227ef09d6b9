/* Stand-in for the maker's speak-list position helper: the items in order, and where an item goes. */
package com.baijiayun.liveuibase.speaklist

class SpeakPositionHelper {
    /** What to do with an item: add it at index, or remove it. */
    class ItemAction(val item: Switchable, val add: Boolean, val index: Int)

    val speakItems = ArrayList<SpeakItem>()

    fun getSpeakItemByIdentity(identity: String): Switchable? =
        speakItems.firstOrNull { it is Switchable && it.identity == identity } as Switchable?

    /** Adds an item not yet listed (the presenter first, others at the end), or keeps it. */
    fun processItemActions(item: Switchable): List<ItemAction> {
        if (speakItems.contains(item)) return emptyList()
        val index = if (item.itemType == SpeakItemType.Presenter) 0 else speakItems.size
        speakItems.add(index, item)
        return listOf(ItemAction(item, true, index))
    }

    fun removeItem(item: Switchable): List<ItemAction> =
        if (speakItems.remove(item)) listOf(ItemAction(item, false, -1)) else emptyList()
}
