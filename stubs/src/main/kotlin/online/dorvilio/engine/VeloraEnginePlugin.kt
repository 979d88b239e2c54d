// Stand-in for VeloraEngine, the maker's plug-in that gives VeloraSafeTeleport its command manager and scheduler.
package online.dorvilio.engine

import online.dorvilio.engine.command.PaperCommandManager
import online.dorvilio.engine.scheduler.EngineScheduler
import org.bukkit.plugin.java.JavaPlugin

class VeloraEnginePlugin : JavaPlugin() {
    lateinit var commandManager: PaperCommandManager
        private set
    val schedulerProvider: Any = EngineScheduler()

    override fun onEnable() {
        commandManager = PaperCommandManager(server)
    }
}
