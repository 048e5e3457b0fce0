package unnamed

import android.content.res.TypedArray
import androidx.media3.common.util.Log
import androidx.sqlite.throwSQLiteException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.KotlinNothingValueException

// Library leftovers of AppUtils, kept out of the build (see README): these top-level functions call an
// R8-merged helper the project does not hold (CallbackDispatcher.throwIllegalArgument), media3's
// @UnstableApi Log with a nullable tag, kotlinx.coroutines' internal noImpl or the stdlib's internal
// KotlinNothingValueException; nothing in the app calls them.

/**
 * Checks run in order and the first matching type wins, then the function returns. A null argument
 * matches no check and reaches the call at the end.
 */
fun closeResource(closeable: AutoCloseable?) {
    if (closeable is AutoCloseable) {
        closeable.close()
        return
    }
    if (closeable is ExecutorService) {
        val executorService: ExecutorService = closeable
        // The shared common pool is never shut down here, because other code in the process may
        // still be using it.
        if (executorService !== ForkJoinPool.commonPool()) {
            var terminated: Boolean = executorService.isTerminated()
            if (!terminated) {
                executorService.shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        // awaitTermination returns false when it times out, so the loop keeps
                        // waiting until the executor has terminated. The one-day limit only bounds
                        // each single wait.
                        terminated = executorService.awaitTermination(1, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        // The first interrupt cancels running tasks with shutdownNow. Later
                        // interrupts only lead to another wait.
                        if (!interrupted) {
                            executorService.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    // The catch consumed the interrupt, so the flag is set again for the caller to
                    // see.
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    if (closeable is TypedArray) {
        closeable.recycle()
        return
    }
    CallbackDispatcher.throwIllegalArgument()
}

fun logWarning(s: String?, s1: String?, s2: String?) {
    // s2 is the log tag, and the message is s followed by s1. A null s makes the StringBuilder
    // constructor throw NullPointerException.
    Log.w(s2, StringBuilder(s).append(s1).toString())
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun noImplFailure(): KotlinNothingValueException {
    kotlinx.coroutines.flow.noImpl()
}

fun throwSqliteError(code: Int, message: String?): KotlinNothingValueException {
    throwSQLiteException(code, message)
}
