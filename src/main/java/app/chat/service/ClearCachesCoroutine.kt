package app.chat.service

/**
 * Clears the in-memory caches of the repository, then its data source.
 */
internal suspend fun clearCaches() {

    val service = ServiceRegistry.chatService
    val repository = service.repository
    // All four caches and the data source belong to the chat service's repository.
    val cache = repository.cache

    cache.images.clear()
    cache.bodies.clear()
    cache.headers.clear()
    cache.files.clear()

    repository.dataSource().clear()
}
