/*
 * Fixed error carrying code 1019 and the deleted-or-disabled article message resource.
 */
package chat.errors;

import app.resources.StringRes;

public final class ArticleDeletedError extends ErrorInfo {
    public ArticleDeletedError() {
        super(1019, StringRes.mobilisten_article_has_been_deleted_or_disabled);
    }
}
