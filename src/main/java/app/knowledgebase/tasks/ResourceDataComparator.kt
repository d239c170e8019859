/*
 * Judges two resources equal only when both are non-null and their enabled flag, content, and
 * liked and disliked stats all match. A null on either side counts as a change, so
 * distinctUntilChanged lets that emission through.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource

object ResourceDataComparator : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?): Boolean {
        val existing = a as SalesIQResource.Data?
        val incoming = b as SalesIQResource.Data?
        return incoming != null && existing != null &&
            existing.enabled == incoming.enabled &&
            existing.content == incoming.content &&
            existing.stats?.liked == incoming.stats?.liked &&
            existing.stats?.disliked == incoming.stats?.disliked
    }
}
