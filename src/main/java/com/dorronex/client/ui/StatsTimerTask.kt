/*
 * A timer task whose run step does nothing each time it fires.
 */
package com.dorronex.client.ui

import java.util.TimerTask

internal class StatsTimerTask : TimerTask() { override fun run() = Unit }
