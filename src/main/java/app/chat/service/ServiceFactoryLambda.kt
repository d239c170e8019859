/*
 * Each constant is a no-argument factory: First builds the repository from the application
 * context, and each of the others builds one service from what ServiceRegistry.get() returns, so
 * those results depend on the registry's contents at invoke time.
 */
package app.chat.service

import app.context.AppContextProvider
import repository.ResourceRepository
import usecase.ChatServiceImpl
import usecase.DataServiceImpl
import usecase.FallbackServiceImpl
import usecase.VisitorServiceImpl

/**
 * Initializers for the repository and the services built on it.
 */
internal enum class ServiceFactoryLambda : () -> Any {
    First,
    Second,
    Third,
    Fourth,
    Fifth;

    override fun invoke(): Any {
        return when (this) {
            // Repository
            First -> {
                // The !! throws a NullPointerException if no application is available yet.
                val context = AppContextProvider.getApplication()!!
                ResourceRepository.getInstance(context)
            }
            // Chat service
            Second -> ChatServiceImpl(ServiceRegistry.get())
            // Visitor
            Third -> VisitorServiceImpl(ServiceRegistry.get())
            // Data
            Fourth -> DataServiceImpl(ServiceRegistry.get())
            // Fallback
            Fifth -> FallbackServiceImpl(ServiceRegistry.get())
        }
    }
}
