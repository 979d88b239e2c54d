// Stand-in for the Paper server: events and listeners.
package org.bukkit.event

/**
 * Unlike Bukkit's Event, this class declares no getHandlers method.
 */
abstract class Event

interface Listener

interface Cancellable {
    var isCancelled: Boolean
}

enum class EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL, val ignoreCancelled: Boolean = false)
