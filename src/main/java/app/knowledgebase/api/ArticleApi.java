/*
 * Declares the Retrofit endpoints for the knowledge base: listing articles, fetching one article's
 * translation, listing categories and voting on an article. Each method is a Kotlin suspend
 * function as seen from Java, so it takes a trailing Continuation and returns Object, and the HTTP
 * response wrapped in SalesIQRestResponse is delivered through that continuation. Every call puts
 * the screen name in a path segment, while filters go in the query string.
 */
package app.knowledgebase.api;

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleActionResponse;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleCategoryResponse;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.SalesIQArticleResponse;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

import kotlin.coroutines.Continuation;

public interface ArticleApi {
    /**
     * This is a paged listing. Retrofit leaves out any query parameter passed as null, so a null
     * category, search text or child-category flag is simply not sent, while page and limit, being
     * ints, are always sent.
     */
    @retrofit2.http.GET("/visitor/v2/{screen_name}/articles")
    Object fetchArticles(
            @Path("screen_name") String screenName,
            @Query("app_id") String appId,
            @Query("department_id") String departmentId,
            @Query("category_id") String categoryId,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("search_query") String searchQuery,
            @Query("language_code") String languageCode,
            @Query("include_child_category_articles") Boolean includeChildCategoryArticles,
            @Query("channel") String channel,
            Continuation<? super Response<SalesIQRestResponse<List<SalesIQArticleResponse>>>> continuation
    );

    @retrofit2.http.GET("/visitor/v2/{screen_name}/articles/{article_id}/translations/{language_code}")
    Object fetchTranslation(
            @Path("screen_name") String screenName,
            @Path("article_id") String articleId,
            @Path("language_code") String languageCode,
            @Query("app_id") String appId,
            Continuation<? super Response<SalesIQRestResponse<SalesIQArticleResponse>>> continuation
    );

    /**
     * Uses the v3 path, unlike the v2 paths of the other calls; a null parent category id drops
     * that filter from the query.
     */
    @retrofit2.http.GET("/visitor/v3/{screen_name}/articlecategories")
    Object fetchCategories(
            @Path("screen_name") String screenName,
            @Query("app_id") String appId,
            @Query("language_code") String languageCode,
            @Query("department_id") String departmentId,
            @Query("parent_category_id") String parentCategoryId,
            Continuation<? super Response<SalesIQRestResponse<List<ArticleCategoryResponse>>>> continuation
    );

    /**
     * The vote body is sent as given, so its format is set by whoever builds the RequestBody.
     */
    @POST("/visitor/v2/{screen_name}/articles/{article_id}/vote")
    Object voteOnArticle(
            @Path("screen_name") String screenName,
            @Path("article_id") String articleId,
            @retrofit2.http.Body RequestBody body,
            Continuation<? super Response<SalesIQRestResponse<ArticleActionResponse>>> continuation
    );
}
