// Stand-in for the chat SDK's answer to an article vote: written from its callers in the tree (ArticleApi.voteOnArticle
// returns it; no caller in the tree reads a member yet).
package com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities

class ArticleActionResponse
