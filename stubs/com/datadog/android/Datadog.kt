// Stand-in for Datadog's 1.x Android SDK, which no registry here serves: it keeps what
// initialize gets and writes the SDK's own messages to logcat at or above the set verbosity.
package com.datadog.android

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
	internal var context: Context? = null
	internal var credentials: Credentials? = null
	internal var configuration: Configuration? = null
	internal var trackingConsent: TrackingConsent? = null
	private var verbosity = Int.MAX_VALUE

	/**
	 * Datadog's SDK starts its logs, traces, crash and RUM features here; this stub only stores
	 * the arguments.
	 */
	fun initialize(
		context: Context,
		credentials: Credentials,
		configuration: Configuration,
		trackingConsent: TrackingConsent
	) {
		if (this.context != null) {
			devLog(Log.WARN, "The Datadog library has already been initialized.")
			return
		}
		this.context = context.applicationContext
		this.credentials = credentials
		this.configuration = configuration
		this.trackingConsent = trackingConsent
	}

	fun setVerbosity(level: Int) {
		verbosity = level
	}

	internal fun devLog(level: Int, message: String) {
		if (level >= verbosity) Log.println(level, "Datadog", message)
	}

	internal fun connectivity(): String {
		val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
		return manager?.activeNetworkInfo?.typeName ?: "network_not_connected"
	}
}
