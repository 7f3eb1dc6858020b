/*
 * Hands callers the one shared UseCaseHandler object rather than a new instance.
 */
package com.alvobex.passportservicecontainer

object Injection {
    fun provideUseCaseHandler(): UseCaseHandler = UseCaseHandler
}
