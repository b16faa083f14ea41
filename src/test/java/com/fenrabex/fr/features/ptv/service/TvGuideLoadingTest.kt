package com.fenrabex.fr.features.ptv.service

import analytics3.AnalyticsTrackerImpl
import app.advertising.error.LmdError
import app.auth.UserInfoService
import app.di.ErrorBuilderModule
import app.di.JsonModule
import app.ptv.di.PtvDataModule
import app.result.Result2
import app.user2.UserProfile
import com.sun.net.httpserver.HttpServer
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import deviceinfo.DeviceInfoImpl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import network.client.AbTestingIdProvider
import network.client.AppHeadersInterceptor
import network.client.NetworkInterceptor
import network.client.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import streamfilter.StreamFilterConfImpl
import streamfilter.StreamFilterUserConfImpl
import testconf.confManagerWith
import useragent.UserAgentServiceImpl

// The guide: the conf's URL templates give each day's programme, fetched and cleared of the broadcasts its filters hide
@RunWith(RobolectricTestRunner::class)
class TvGuideLoadingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val requests = mutableListOf<String>()
    /**
     * Port 0 takes a free port. Every path is recorded: "/schedule/" paths get PROGRAMME with 200,
     * and all others get an empty body with 500.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("localhost"), 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val body = if (exchange.requestURI.path.startsWith("/schedule/")) PROGRAMME.toByteArray() else ByteArray(0)
            exchange.sendResponseHeaders(if (body.isEmpty()) 500 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * The base URL is built from the address actually bound, including the chosen port.
     */
    private val base = "http://${server.address.address.hostAddress}:${server.address.port}"

    @After
    fun stopServer() = server.stop(0)

    /**
     * Builds the real service chain on a conf that holds only the given URL templates.
     */
    private fun service(templates: String): TVProgramService {
        val moshi = JsonModule().provideMoshi()
        val confManager = confManagerWith(context, """"application": {"url_templates": {$templates}}""")

        val ptvModule = PtvDataModule()
        val deviceInfo = DeviceInfo(context)
        val networkConfiguration = TVProgramNetworkConfiguration(
            ptvModule.provideCache(ptvModule.provideCacheDir(context)),
            context,
            AppHeadersInterceptor(DeviceInfoImpl(deviceInfo, context, "tlr")),
            UserAgentInterceptor(UserAgentServiceImpl(deviceInfo, object : AbTestingIdProvider { override fun getAbTestingId() = 1 })),
            NoUser
        )
        return ptvModule.provideTvProgramService(
            TVProgramServiceImpl(
                ErrorBuilderModule().provideErrorBuilder(context, confManager, AnalyticsTrackerImpl(CoroutinesDispatcherProvider(), confManager)),
                confManager,
                moshi,
                ptvModule.provideNetworkClient(ptvModule.provideNetworkConfiguration(networkConfiguration), OkHttpClient.Builder(), NetworkInterceptor()),
                StreamFilterConfImpl(deviceInfo, context),
                StreamFilterUserConfImpl(NoUser)
            )
        )
    }

    @Test
    fun scheduleOfTheHourComesFromItsTemplateWithoutTheBroadcastsItsFiltersHide() {
        val guide = service(""""tv_program_schedule": "$base/schedule/{{date}}/{{start_hour}}"""")

        // GregorianCalendar months start at 0, so 11 is December. The template gets 2026-12-11 for
        // {{date}} and "21" for {{start_hour}}.
        val result = runBlocking { guide.getTVProgramBySchedule(GregorianCalendar(2026, 11, 11, 12, 0).time, "21") }

        // Exactly one request, with both placeholders filled.
        assertEquals(listOf("/schedule/2026-12-11/21"), requests)
        val programme = (result as Result2.Success).data
        assertEquals("h1", programme.metadata.hash)
        // "next-version" is dropped because its min_app_version filter, 99.0, is above the running
        // version.
        assertEquals(listOf("everyone"), programme.channels!!.getValue("tf1").broadcasts!!.map { it.id })
    }

    @Test
    fun missingTemplateAndServerFailureAreTheGuideErrors() {
        val guide = service(""""tv_program_now": "$base/now"""")

        // With no schedule template, the call fails with code 130 before any request is sent.
        val noTemplate = runBlocking { guide.getTVProgramBySchedule(GregorianCalendar(2026, 11, 11).time, "21") }
        // The server answers "/now" with 500, which becomes code 131.
        val serverDown = runBlocking { guide.getTVProgramNow() }

        assertEquals(130, ((noTemplate as Result2.Failure).error as LmdError).code)
        assertEquals(131, ((serverDown as Result2.Failure).error as LmdError).code)
        // Only "/now" reached the server, so the missing template sent nothing.
        assertEquals(listOf("/now"), requests)
    }

    /**
     * Observers are accepted and ignored, and getUser fails, so any read of the user by the guide
     * shows up.
     */
    private object NoUser : UserInfoService {
        override fun refresh() = Unit
        override fun getUser(): UserProfile = error("not read by the guide")
        override fun addObserver(observer: (before: UserProfile, after: UserProfile) -> Unit) = Unit
        override fun removeObserver(observer: (before: UserProfile, after: UserProfile) -> Unit) = Unit
    }

    private companion object {
        val PROGRAMME = """{"metadata": {"hash": "h1", "reload_interval": 60}, "channels": {"tf1": {"broadcasts": [
            {"id": "everyone", "title": "News", "type": "program", "filter_type": "all", "flags": []},
            {"id": "next-version", "title": "Film", "type": "program", "filter_type": "all", "flags": [],
             "parsing_filter": {"type": ["min_app_version"], "version": "99.0"}}]}}}"""
    }
}
