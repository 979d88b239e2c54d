// Stand-in for VeloraEngine's scheduler: the stand-in server has one thread, so a player's task runs at once.
package online.dorvilio.engine.scheduler

import org.bukkit.entity.Player

class EngineScheduler {
    fun runPlayer(player: Player, task: () -> Unit) = task()
}
