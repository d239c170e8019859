package app.articles

import app.lifecycle.runInLifecycle

class LifecycleEventsStarter(val owner: ArticlesFragment) {
    suspend fun run() {
        // Collection is wrapped in runInLifecycle on the fragment's own lifecycle.
        owner.lifecycle.runInLifecycle { ObserveEventsCollector(owner).run() }
    }
}
