// Stand-in for Datadog's 1.x SDK Logger. Datadog's intake server is replaced by logcat: each log
// that would be uploaded is written under the tag DatadogIntake, at its own level.
package com.datadog.android.log

import android.util.Log
import com.datadog.android.Datadog

class Logger private constructor(
	private val name: String?,
	private val networkInfoEnabled: Boolean,
	private val logcatLogsEnabled: Boolean,
	private val sends: Boolean
) {
	private val tags = mutableListOf<String>()
	private val attributes = mutableMapOf<String, Any?>()

	fun addTag(key: String, value: String) {
		tags += "$key:$value"
	}

	fun addAttribute(key: String, value: Any?) {
		attributes[key] = value
	}

	/**
	 * Datadog's Logger also has v, d, w, e and wtf; this stub offers only i and log.
	 */
	fun i(message: String, attributes: Map<String, Any?> = emptyMap()) = log(Log.INFO, message, attributes)

	/**
	 * Datadog's log takes an optional throwable before the attributes; this stub has no such
	 * parameter.
	 */
	fun log(priority: Int, message: String, attributes: Map<String, Any?> = emptyMap()) {
		if (logcatLogsEnabled) Log.println(priority, name ?: "Datadog", message)
		if (!sends) return
		val network = if (networkInfoEnabled) " network.client.connectivity=${Datadog.connectivity()}" else ""
		Log.println(
			priority,
			"DatadogIntake",
			"logger=$name message=$message tags=$tags attributes=${this.attributes + attributes}$network"
		)
	}

	class Builder {
		private var name: String? = null
		private var networkInfoEnabled = false
		private var logcatLogsEnabled = false

		fun setLoggerName(name: String) = apply { this.name = name }

		fun setNetworkInfoEnabled(enabled: Boolean) = apply { networkInfoEnabled = enabled }

		fun setLogcatLogsEnabled(enabled: Boolean) = apply { logcatLogsEnabled = enabled }

		fun build(): Logger {
			val sends = Datadog.configuration?.logsEnabled == true
			if (!sends) Datadog.devLog(Log.ERROR, "Datadog is not initialized or logs are disabled: logger $name sends nothing.")
			return Logger(name, networkInfoEnabled, logcatLogsEnabled, sends)
		}
	}
}
