package app.sessionconfig

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The session restart timeout of the manifest (whole seconds) as a Duration, for
 * ManifestSessionConfigs: Java code cannot build a Duration itself.
 */
fun secondsToDuration(seconds: Int): Duration? = seconds.seconds
