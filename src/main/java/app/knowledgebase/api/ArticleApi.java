package app.knowledgebase.api;

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleActionResponse;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleCategoryResponse;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.SalesIQArticleResponse;

import fm.x0_2;

import hm.o_2;
import hm.s_2;
import hm.t_2;

import java.util.List;

import okhttp3.RequestBody;

import rj.f_2;

public interface ArticleApi {
    /**
     * page and limit are primitive ints, so they are always passed; the other filters are
     * references and may be null.
     */
    @hm.f_2("/visitor/v2/{screen_name}/articles")
    Object fetchArticles(
            @s_2("screen_name") String screenName,
            @t_2("app_id") String appId,
            @t_2("department_id") String departmentId,
            @t_2("category_id") String categoryId,
            @t_2("page") int page,
            @t_2("limit") int limit,
            @t_2("search_query") String searchQuery,
            @t_2("language_code") String languageCode,
            @t_2("include_child_category_articles") Boolean includeChildCategoryArticles,
            @t_2("channel") String channel,
            f_2<? super x0_2<SalesIQRestResponse<List<SalesIQArticleResponse>>>> continuation
    );

    /**
     * language_code is a path segment here but a query value in the other calls.
     */
    @hm.f_2("/visitor/v2/{screen_name}/articles/{article_id}/translations/{language_code}")
    Object fetchTranslation(
            @s_2("screen_name") String screenName,
            @s_2("article_id") String articleId,
            @s_2("language_code") String languageCode,
            @t_2("app_id") String appId,
            f_2<? super x0_2<SalesIQRestResponse<SalesIQArticleResponse>>> continuation
    );

    /**
     * Categories use the v3 path while the other calls stay on v2.
     */
    @hm.f_2("/visitor/v3/{screen_name}/articlecategories")
    Object fetchCategories(
            @s_2("screen_name") String screenName,
            @t_2("app_id") String appId,
            @t_2("language_code") String languageCode,
            @t_2("department_id") String departmentId,
            @t_2("parent_category_id") String parentCategoryId,
            f_2<? super x0_2<SalesIQRestResponse<List<ArticleCategoryResponse>>>> continuation
    );

    /**
     * The vote payload is a prebuilt request body; its content and media type come from the
     * caller.
     */
    @o_2("/visitor/v2/{screen_name}/articles/{article_id}/vote")
    Object voteOnArticle(
            @s_2("screen_name") String screenName,
            @s_2("article_id") String articleId,
            @hm.a_2 RequestBody body,
            f_2<? super x0_2<SalesIQRestResponse<ArticleActionResponse>>> continuation
    );
}
