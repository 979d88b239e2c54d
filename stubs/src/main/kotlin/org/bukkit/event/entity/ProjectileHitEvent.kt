// Stand-in for the Paper server: a thrown projectile hitting a block or an entity.
package org.bukkit.event.entity

import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.event.Cancellable
import org.bukkit.event.Event

class ProjectileHitEvent(val entity: Entity, val hitBlock: Block?, val hitEntity: Entity?, val hitBlockFace: BlockFace?) : Event(), Cancellable {
    override var isCancelled = false
}
