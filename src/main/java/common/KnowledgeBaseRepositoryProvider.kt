package common

import android.app.Application
import local.MessagesLocalDataSource
import repository.KnowledgeBaseRepository

/** The knowledge base's repository on the SDK's database, made on first use and kept in KnowledgeBaseRepository.instance. */
fun getKnowledgeBaseRepository(application: Application): KnowledgeBaseRepository =
    KnowledgeBaseRepository.instance ?: synchronized(KnowledgeBaseRepository) {
        KnowledgeBaseRepository.instance
            ?: KnowledgeBaseRepository(application, MessagesLocalDataSource.defaultDatabase.c()).also { KnowledgeBaseRepository.instance = it }
    }
