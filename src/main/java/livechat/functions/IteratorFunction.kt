package livechat.functions

/**
 * A function that returns an iterator from an iterable.
 */
object IteratorFunction : (Iterable<*>) -> Iterator<*> {
    /**
     * Nothing is cached here; every call asks p1 for an iterator.
     */
    override fun invoke(p1: Iterable<*>) = p1.iterator()
}
