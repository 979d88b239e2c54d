/*
 * Boots the safe-teleport plugin in two phases: onLoad publishes the shared instance, and onEnable
 * finds the required engine plugin, then builds configuration, messages, the three destination
 * checks, the services, commands, listeners and metrics in a fixed order. Later setup steps read
 * properties filled by earlier ones, so the lateinit properties are only usable once onEnable has
 * passed the engine lookup. reloadPlugin refreshes configuration and messages in place. debug
 * writes output only when the loaded configuration enables it.
 */
package online.dorvilio.safeteleport

import com.github.shynixn.mccoroutine.bukkit.SuspendingJavaPlugin

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.NamedTextColor

import online.dorvilio.engine.VeloraEnginePlugin
import online.dorvilio.engine.scheduler.EngineScheduler
import online.dorvilio.safeteleport.actions.SafeTeleportActions
import org.bstats.bukkit.Metrics
import org.bstats.charts.SimplePie
import online.dorvilio.safeteleport.checks.SpaceCheck
import online.dorvilio.safeteleport.checks.TeleportBoundsCheck
import online.dorvilio.safeteleport.checks.TeleportCollisionCheck
import online.dorvilio.safeteleport.commands.SafeTeleportCommands
import online.dorvilio.safeteleport.configurations.ConfigManager
import online.dorvilio.safeteleport.listeners.EnderPearlListener
import online.dorvilio.safeteleport.listeners.PlayerSafeLocationListener
import online.dorvilio.safeteleport.listeners.TeleportListener
import online.dorvilio.safeteleport.service.LastSafeLocationService
import online.dorvilio.safeteleport.service.SafeTeleportMessagesService
import online.dorvilio.safeteleport.service.SafeTeleportService

class VeloraSafeTeleportPlugin : SuspendingJavaPlugin() {

  companion object {

    /**
     * The global [VeloraSafeTeleportPlugin] instance representing
     * the current loaded plugin instance.
     */
    @Suppress("LateinitUsage")
    lateinit var instance: VeloraSafeTeleportPlugin
      /**
       * The private setter means only this class assigns it. It is set in onLoad, so it exists
       * before onEnable starts.
       */
      private set
  }

  /**
   * The [VeloraEnginePlugin] instance representing the VeloraEngine
   * plugin that is required to be installed for SafeTeleport to run.
   */
  @Suppress("LateinitUsage")
  lateinit var enginePlugin: VeloraEnginePlugin
    /**
     * Assigned only after the engine lookup succeeds. setupCommands and scheduler() both read it,
     * so they must not run earlier.
     */
    private set



  /**
   * The [ConfigManager] responsible for managing the plugin's configuration files.
   */
  @Suppress("LateinitUsage")
  lateinit var configManager: ConfigManager
    private set

  /**
   * The [SafeTeleportMessagesService] responsible for managing the plugin's messages.
   */
  @Suppress("LateinitUsage")
  lateinit var messages: SafeTeleportMessagesService
    private set

  /**
   * The [TeleportCollisionCheck] responsible for detecting collisions at teleport destinations.
   */
  @Suppress("LateinitUsage")
  lateinit var teleportCollisionCheck: TeleportCollisionCheck
    private set

  /**
   * The [TeleportBoundsCheck] responsible for validating teleport boundaries.
   */
  @Suppress("LateinitUsage")
  lateinit var teleportBoundsCheck: TeleportBoundsCheck
    private set

  /**
   * The [SpaceCheck] responsible for evaluating whether a player has enough space.
   */
  @Suppress("LateinitUsage")
  lateinit var spaceCheck: SpaceCheck
    private set

  /**
   * The [LastSafeLocationService] responsible for tracking players' last safe locations.
   */
  @Suppress("LateinitUsage")
  lateinit var lastSafeLocationService: LastSafeLocationService
    private set

  /**
   * The [SafeTeleportService] responsible for validating and executing safe teleportation logic.
   */
  @Suppress("LateinitUsage")
  lateinit var safeTeleportService: SafeTeleportService
    private set

  /**
   * The [SafeTeleportActions] responsible for executing user-facing interaction flows.
   */
  @Suppress("LateinitUsage")
  lateinit var safeTeleportActions: SafeTeleportActions
    private set

  override fun onLoad() {
    // onLoad runs before onEnable, so this is the earliest point at which the companion instance
    // can be reached.
    instance = this
    logger.info("VeloraSafeTeleport loading...")
  }

  override fun onEnable() {
    logger.info("VeloraSafeTeleport enabling...")

    // The safe cast yields null both when no plugin by that name is loaded and when it has another
    // type. In either case the run block logs, disables this plugin and returns before any
    // lateinit property is assigned.
    val plugin = server.pluginManager.getPlugin("VeloraEngine") as? VeloraEnginePlugin
      ?: run {
        logger.severe("Failed to enable plugin because VeloraEngine is not installed. Download it here: https://modrinth.com/plugin/veloraengine")
        server.pluginManager.disablePlugin(this)
        // Leaving here keeps every lateinit property uninitialized. debug still works because it
        // checks configManager's initialization first.
        return
      }

    enginePlugin = plugin
    // The order is required. setupServices passes in the three checks built by setupChecks.
    // Commands and listeners are created after the services. The bStats chart lambdas read
    // configManager.
    setupConfig()
    setupChecks()
    setupServices()
    setupCommands()
    setupListeners()
    setupBStats()

    logger.info("VeloraSafeTeleport enabled.")
    // Appears only when the loaded configuration has debug set to true.
    debug("PLUGIN", "onEnable complete")
  }

  override fun onDisable() {
    debug("PLUGIN", "onDisable start")
    super.onDisable()
    debug("PLUGIN", "onDisable complete")
  }

  private fun setupConfig() {
    // loadAll runs before the messages service is built from the same manager and before load
    // reads from it.
    configManager = ConfigManager(this)
    configManager.loadAll()
    messages = SafeTeleportMessagesService(configManager)
    messages.load()

    debug("CONFIG", "Configs loaded")
  }

  private fun setupChecks() {
    debug("CHECKS", "Initializing teleport safety checks")
    teleportCollisionCheck = TeleportCollisionCheck(this)
    teleportBoundsCheck = TeleportBoundsCheck(this)
    spaceCheck = SpaceCheck(this)
    debug("CHECKS", "Teleport safety checks initialized")
  }

  private fun setupServices() {
    debug("SERVICE", "Initializing services")
    // Built first because SafeTeleportService takes it as a constructor argument.
    lastSafeLocationService = LastSafeLocationService(this)
    safeTeleportService = SafeTeleportService(
      plugin = this,
      collisionCheck = teleportCollisionCheck,
      boundsCheck = teleportBoundsCheck,
      spaceCheck = spaceCheck,
      lastSafeLocationService = lastSafeLocationService,
    )
    safeTeleportActions = SafeTeleportActions(this)
    debug("SERVICE", "Services initialized")
  }

  private fun setupCommands() {
    debug("COMMAND", "Registering commands")

    // The returned object is not kept in any property. It receives the engine's command manager
    // and this plugin.
    SafeTeleportCommands(enginePlugin.commandManager, this)
    debug("COMMAND", "Commands registered")
  }

  private fun setupListeners() {
    debug("LISTENERS", "Registering listeners")

    val pm = server.pluginManager
    // Each listener triggers its own scheduler() call. If the engine's provider is not an
    // EngineScheduler, that call throws IllegalStateException and enabling stops at this step.
    pm.registerEvents(PlayerSafeLocationListener(this, scheduler()), this)
    pm.registerEvents(TeleportListener(this, scheduler()), this)
    pm.registerEvents(EnderPearlListener(this, scheduler()), this)

    debug("LISTENERS", "Listeners registered")
  }

  private fun setupBStats() {
    // bStats plugin id
    val metrics = Metrics(this, 0)
    metrics.addCustomChart(SimplePie("plugin_version") { description.version })
    metrics.addCustomChart(SimplePie("debug_enabled") {
      // Each chart turns a Boolean into the label "true" or "false", because SimplePie takes a
      // String value.
      if (configManager.pluginConfig.debug) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("allow_bypass") {
      if (configManager.pluginConfig.general.allowBypass) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("pearl_checks_enabled") {
      if (configManager.pluginConfig.enderPearl.enabled) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("pearl_require_enough_space") {
      if (configManager.pluginConfig.enderPearl.requireEnoughSpace) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("pearl_prevent_wall_glitches") {
      if (configManager.pluginConfig.enderPearl.preventWallGlitches) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("pearl_prevent_inside_block") {
      if (configManager.pluginConfig.enderPearl.preventInsideBlockTeleports) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("chorus_checks_enabled") {
      if (configManager.pluginConfig.chorusFruit.enabled) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("chorus_require_enough_space") {
      if (configManager.pluginConfig.chorusFruit.requireEnoughSpace) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("chorus_prevent_inside_block") {
      if (configManager.pluginConfig.chorusFruit.preventInsideBlockTeleports) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("check_world_border") {
      if (configManager.pluginConfig.checks.checkWorldBorder) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("check_bounds") {
      if (configManager.pluginConfig.checks.checkBounds) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("use_bounding_box_check") {
      if (configManager.pluginConfig.checks.useBoundingBoxCheck) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("use_passable_check") {
      if (configManager.pluginConfig.checks.usePassableCheck) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("use_ray_trace_check") {
      if (configManager.pluginConfig.checks.useRayTraceCheck) "true" else "false"
    })
    metrics.addCustomChart(SimplePie("rollback_to_last_safe_location") {
      if (configManager.pluginConfig.fallback.rollbackToLastSafeLocation) "true" else "false"
    })

    debug("BSTATS", "bStats initialized")
  }

  fun reloadPlugin() {
    debug("RELOAD", "Reloading configs")
    // Configuration reloads before messages, matching the load order in setupConfig. Checks and
    // services are not rebuilt and keep their existing instances. Calling this before onEnable has
    // assigned configManager throws UninitializedPropertyAccessException.
    configManager.reloadAll()
    messages.reload()
    debug("RELOAD", "Reload complete")
    logger.info("VeloraSafeTeleport reloaded.")
  }

  fun debug(category: String, message: String, vararg args: Any) {
    // Returns silently while configManager is unassigned instead of throwing on the lateinit. That
    // covers onLoad and an enable that aborted at the engine lookup. It also returns when debug is
    // off. For example, debug("CHECKS", "x") logs "[DEBUG:CHECKS] " in dark gray followed by "x"
    // in green.
    if (!::configManager.isInitialized || !configManager.pluginConfig.debug) return
    // The vararg args are spread unchanged into the component logger's info call after the built
    // Component.
    componentLogger.info(
      Component.text("[DEBUG:$category] ", NamedTextColor.DARK_GRAY)
        .append(Component.text(message, NamedTextColor.GREEN)),
      *args,
    )
  }

  fun scheduler(): EngineScheduler {
    // The safe cast turns a provider of any other type, or a null one, into IllegalStateException.
    // The call reads enginePlugin, so using it before onEnable assigns that property throws
    // UninitializedPropertyAccessException.
    return enginePlugin.schedulerProvider as? EngineScheduler
      ?: throw IllegalStateException("EngineScheduler not available!")
  }

}
