package usecase

import repository.KnowledgeBaseRepository

/** A use case of the article screen on the knowledge base's repository (ArticleFlagLambda makes it); the tree calls nothing on it yet. */
class ArticleFlagSource(val repository: KnowledgeBaseRepository)
