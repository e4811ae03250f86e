/*
 * Runs a suspend block on Dispatchers.IO and returns its result to the calling coroutine.
 */
package app.util.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> runOnIoContext(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
