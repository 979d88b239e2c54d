// Stand-in for the Paper server: items and a player's 36-slot inventory.
package org.bukkit.inventory

import org.bukkit.Material

class ItemStack(val type: Material) {
    override fun toString() = type.name
}

class PlayerInventory {
    val contents = mutableListOf<ItemStack>()

    fun addItem(vararg items: ItemStack): HashMap<Int, ItemStack> {
        val leftover = HashMap<Int, ItemStack>()
        items.forEachIndexed { index, item -> if (contents.size < 36) contents += item else leftover[index] = item }
        return leftover
    }
}
