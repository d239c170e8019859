/*
 * Handles the like and dislike buttons of an ArticleDetailFragment: action 0 is a like and any
 * other value is a dislike. One shared feedbackSubmitted flag lets only the first click on either
 * button act. When an article id exists, that click passes the id, the language code and the
 * ArticleFeedback value to articleViewModel.b. It then updates the fragment's icons with the shown
 * count raised by one.
 */
package app.article;

import android.view.View;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel;
import com.zoho.livechat.android.utils.m_2;

import knowledgebase.resource.ArticleFeedback;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final ArticleDetailFragment view;

    public FeedbackClickListener(ArticleDetailFragment fragment, int action) {
        this.action = action;
        this.view = fragment;
    }

    @Override
    public final void onClick(View it) {
        ArticleDetailFragment fragment;
        String articleId;

        switch (action) {
            case 0:                 // This part for UpVote action
                ArticleDetailFragment fragment2 = view;
                int REQUEST_CODE2 = ArticleDetailFragment.REQUEST_CODE;
                // The flag is set before the id check. A fragment without an articleId therefore
                // still locks feedback and updates its icons, but skips the view-model call.
                if (!fragment2.feedbackSubmitted) {
                    fragment2.feedbackSubmitted = true;
                    if ((articleId = fragment2.articleId) != null) {
                        ArticleViewModel articleViewModel = fragment2.articleViewModel;
                        SalesIQResource.Data article2 = fragment2.getData();
                        // Stays null when the data or its language is missing.
                        String langCode = null;

                        if (article2 != null && article2.getLanguage() != null) {
                            langCode = article2.getLanguage().getCode();
                        }

                        ArticleFeedback viaction = ArticleFeedback.Liked;
                        articleViewModel.b(articleId, langCode, viaction);
                    }

                    // The liked count from stats, or null when the data or stats are absent, goes
                    // through m_2.q and gets one added, so the new vote shows at once.
                    fragment2.updateFeedbackIcons(fragment2.likeIcon, fragment2.likeIconSelected, false, m_2.q((fragment2.getData() != null && fragment2.getData().getStats() != null) ? fragment2.getData().getStats().getLiked() : null) + 1);
                }
                return;

            default:                    // This part for DownVote action
                fragment = view;
                int REQUEST_CODE = ArticleDetailFragment.REQUEST_CODE;
                if (!fragment.feedbackSubmitted) {
                    fragment.feedbackSubmitted = true;
                    if ((articleId = fragment.articleId) != null) {
                        ArticleViewModel articleViewModel2 = fragment.articleViewModel;
                        SalesIQResource.Data article = fragment.getData();
                        String langCode = null;
                        if (article != null && article.getLanguage() != null) {

                            langCode = article.getLanguage().getCode();
                        }
                        ArticleFeedback viaction = ArticleFeedback.Disliked;
                        articleViewModel2.b(articleId, langCode, viaction);
                    }
                    // Same as the like path, but with the dislike icons, true as the third
                    // argument and the disliked count.
                    fragment.updateFeedbackIcons(fragment.dislikeIcon, fragment.getDislikeIconSelected(), true, m_2.q((fragment.getData() != null && fragment.getData().getStats() != null) ? fragment.getData().getStats().getDisliked() : null) + 1);
                }
                return;
        }
    }
}
