package usecase

import repository.KnowledgeBaseRepository

/** Gives the article screens the knowledge base's repository: its settings (ArticleFlagLambda) and the stored articles (UpdateTimestampCoroutine). */
class ArticleUpdateSource(val repository: KnowledgeBaseRepository)
