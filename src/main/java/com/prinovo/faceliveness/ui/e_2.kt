package com.prinovo.faceliveness.ui

/**
 * The R8 name under which Kotlin screens construct the click router: e_2(target, route) is
 * ClickRouter(target, route).
 */
typealias e_2 = ClickRouter
