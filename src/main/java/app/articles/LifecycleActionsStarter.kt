package app.articles

import app.lifecycle.runInLifecycle

class LifecycleActionsStarter(val owner: ArticlesFragment) {
    suspend fun run() {
        // Collection is wrapped in runInLifecycle on the fragment's own lifecycle.
        owner.lifecycle.runInLifecycle { ObserveActionsCollector(owner).run() }
    }
}
