// Replacement for cloud-kotlin-coroutines: a cloud command handler that runs a suspending function in a scope.
package org.incendo.cloud.kotlin.coroutines.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.incendo.cloud.Command
import org.incendo.cloud.context.CommandContext

/**
 * Fire-and-forget, unlike the library: cloud never sees handler failures.
 */
fun <C : Any> Command.Builder<C>.suspendingHandler(
    scope: CoroutineScope,
    handler: suspend (CommandContext<C>) -> Unit
): Command.Builder<C> = this.handler { context -> scope.launch { handler(context) } }
