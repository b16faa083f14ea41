/*
 * Receives a RouteController and PagerService by injection to implement RouteProvider, adding no
 * members of its own.
 */
package app.tabbar

import app.navigation2.RouteController
import javax.inject.Inject
import pager.PagerService

class TabBarRouteProvider @Inject constructor(
    private val routeController: RouteController,
    private val pagerService: PagerService
) : RouteProvider
