package app.coroutines

import kotlinx.coroutines.sync.Mutex

/** Incoming chat messages are stored one at a time under this lock. */
object MessageLocks {
    val mutex: Mutex = Mutex()
}
