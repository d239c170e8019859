// Stand-in for the chat SDK's article category as the server sends it: written from its callers in the tree
// (ArticleApi.fetchCategories returns a list of it; no caller in the tree reads a member yet).
package com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities

class ArticleCategoryResponse
