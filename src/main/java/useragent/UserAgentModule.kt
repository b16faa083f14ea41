/*
 * Binds the UserAgentService interface to UserAgentServiceImpl for Dagger injection.
 */
package useragent

import agent.UserAgentService
import dagger.Module
import dagger.Provides

@Module
class UserAgentModule {

    @Provides
    fun provideUserAgentService(serviceImpl: UserAgentServiceImpl): UserAgentService = serviceImpl
}
