package app.auth

import analytics2.Analytics
import app.auth2.UserCacheService
import configuration.ModuleConfiguration
import fr.torralio.user.authentication.models.CacheUserInfo
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

// UserInfoService.refresh (DelayedRefresh calls it): the session reads the cached user again, and its observers are told
class UserRefreshTest {

    private inline fun <reified T> fake(crossinline answer: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m, args ?: emptyArray()) } as T

    @Test
    fun refreshReadsTheCachedUserAgain() {
        var cached = CacheUserInfo(id = "a")
        val cache = fake<UserCacheService> { m, args ->
            when (m.name) { "getUserInfo" -> cached; "saveUserInfo" -> { cached = args[0] as CacheUserInfo; null }; else -> null }
        }
        val session = UserSessionManager(fake<ModuleConfiguration> { m, _ -> "premium".takeIf { m.returnType == String::class.java } }, cache, fake<Analytics> { _, _ -> null })
        val told = ArrayList<String>()
        session.addObserver { before, after -> told += "${before.id}>${after.id}" }

        cached = CacheUserInfo(id = "b") // rewritten meanwhile (a migration at start does)
        session.refresh()
        session.refresh()

        assertEquals("b", session.getUser().id)
        assertEquals(listOf("a>b"), told)
    }
}
