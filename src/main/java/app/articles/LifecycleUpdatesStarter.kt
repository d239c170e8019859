package app.articles

import app.lifecycle.runInLifecycle

class LifecycleUpdatesStarter(val owner: ArticlesFragment) {
    suspend fun run() {
        // Collection is wrapped in runInLifecycle on the fragment's own lifecycle.
        owner.lifecycle.runInLifecycle { ObserveUpdatesCollector(owner).run() }
    }
}
