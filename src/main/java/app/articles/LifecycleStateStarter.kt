package app.articles

import app.lifecycle.runInLifecycle

class LifecycleStateStarter(val owner: ArticlesFragment) {
    suspend fun run() {
        // Collection is wrapped in runInLifecycle on the fragment's own lifecycle.
        owner.lifecycle.runInLifecycle { ObserveStateCollector(owner).run() }
    }
}
