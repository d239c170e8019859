package remote

import app.api.ChatApi
import app.json.JsonUtil
import app.knowledgebase.api.ArticleApi
import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleActionResponse
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleCategoryResponse
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.SalesIQArticleResponse
import com.zoho.livechat.android.utils.LiveChatUtil
import knowledgebase.resource.ArticleFeedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The knowledge-base calls to the chat server through [ArticleApi] (Retrofit on the chat base URL, ChatApi.getBaseUrl()),
 * for the portal's screen name and app id. A refused call (an HTTP error status with {"error": {"code", "message"}})
 * or one that got no answer becomes a failed result.
 */
internal class KnowledgeBaseRemoteDataSource(private val client: OkHttpClient = OkHttpClient()) {

    private val api: ArticleApi by lazy {
        Retrofit.Builder()
            .baseUrl(ChatApi.getBaseUrl().trimEnd('/') + "/")
            .addConverterFactory(GsonConverterFactory.create(JsonUtil.gson))
            .client(client)
            .build()
            .create(ArticleApi::class.java)
    }

    private suspend fun <T> call(request: suspend (ArticleApi) -> Response<SalesIQRestResponse<T>>): SalesIQResult<T?> = withContext(Dispatchers.IO) {
        runCatching {
            val response = request(api)
            if (response.isSuccessful) {
                SalesIQResult(response.body()?.data)
            } else {
                val error = runCatching {
                    JsonUtil.gson.fromJson(response.errorBody()?.string(), SalesIQResponse.Error.ErrorResponse::class.java)?.error
                }.getOrNull()
                SalesIQResult(SalesIQResult.Error(error?.message ?: "HTTP " + response.code(), error?.code, null))
            }
        }.getOrElse { SalesIQResult.failure(it) }
    }

    /** The article in [languageCode] (its translation, or the article itself in its own language). */
    suspend fun fetchArticle(articleId: String, languageCode: String): SalesIQResult<SalesIQArticleResponse?> =
        call { it.fetchTranslation(LiveChatUtil.getScreenName(), articleId, languageCode, LiveChatUtil.getAppID()) }

    /** Sends the visitor's like or dislike of the article, as {"type": "liked"|"disliked", "language_code": ..}. */
    suspend fun vote(articleId: String, languageCode: String?, feedback: ArticleFeedback): SalesIQResult<ArticleActionResponse?> {
        val body = JsonObject().apply {
            addProperty("type", feedback.value)
            if (languageCode != null) addProperty("language_code", languageCode)
        }.toString().toRequestBody("application/json".toMediaType())
        return call { it.voteOnArticle(LiveChatUtil.getScreenName(), articleId, body) }
    }

    /** The categories under [parentCategoryId] (every category when null). */
    suspend fun fetchCategories(parentCategoryId: String?): SalesIQResult<List<ArticleCategoryResponse>?> =
        call { it.fetchCategories(LiveChatUtil.getScreenName(), LiveChatUtil.getAppID(), LiveChatUtil.getLanguage(), null, parentCategoryId) }

    /** The articles of [categoryId] (with its sub-categories') or of every category, those matching [searchQuery] when given. */
    suspend fun fetchArticles(categoryId: String?, searchQuery: String?): SalesIQResult<List<SalesIQArticleResponse>?> =
        call {
            it.fetchArticles(LiveChatUtil.getScreenName(), LiveChatUtil.getAppID(), null, categoryId, 1, 99, searchQuery,
                LiveChatUtil.getLanguage(), true, "android")
        }
}
