package app.knowledgebase.tasks

/** How far a load of the knowledge base's data has come. */
enum class LoadState { NotInitiated, Initiated, Completed }
