package online.dorvilio.safeteleport.service

import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import org.bukkit.Location
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LastSafeLocationService(
    private val plugin: VeloraSafeTeleportPlugin
) {

    private val safeLocations = ConcurrentHashMap<UUID, Location>()

    /** Stores a copy of the player's last safe location */
    fun setLastSafeLocation(uuid: UUID, location: Location) {
        // Location is mutable, so a clone is stored and a clone returned. Later edits by the
        // caller never change the entry.
        safeLocations[uuid] = location.clone()
    }

    /** Returns a copy of the player's last safe location, if any */
    fun getLastSafeLocation(uuid: UUID): Location? {
        return safeLocations[uuid]?.clone()
    }

    /** Forgets the player's stored location */
    fun remove(uuid: UUID) {
        safeLocations.remove(uuid)
    }
}
