/*
 * Runs ObserveStateCollector each time the fragment reaches STARTED, cancelling it when the
 * fragment stops.
 */
package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle as runInLifecycle

class LifecycleStateStarter(val owner: ArticlesFragment) {
    suspend fun run() {
        owner.lifecycle.runInLifecycle(Lifecycle.State.STARTED) { ObserveStateCollector(owner).run() }
    }
}
