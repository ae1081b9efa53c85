package com.dorronex.client

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start: runs MainActivity under Robolectric as a device would start it, renders its
 * screen to target/screens/home.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppHost.resetProcess()
        val app = AppHost()
        val png = app.screenshot("home")
        println("Screen rendered to $png")
        println(app.texts().joinToString("\n"))
    }
}
