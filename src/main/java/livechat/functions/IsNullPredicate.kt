package livechat.functions

/**
 * A predicate function that returns true if the value is null.
 */
object IsNullPredicate : (Any?) -> Boolean {
    /**
     * Kotlin compiles == null to an identity check, so equals is never called.
     */
    override fun invoke(p1: Any?) = p1 == null
}
