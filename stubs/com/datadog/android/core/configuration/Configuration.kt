// Stand-in for Datadog's 1.x SDK configuration: it only keeps the settings.
package com.datadog.android.core.configuration

class Configuration(
	val logsEnabled: Boolean,
	val tracesEnabled: Boolean,
	val crashReportsEnabled: Boolean,
	val rumEnabled: Boolean,
	val trackInteractions: Boolean,
	val longTaskThresholdMs: Long?
) {
	class Builder(
		private val logsEnabled: Boolean,
		private val tracesEnabled: Boolean,
		private val crashReportsEnabled: Boolean,
		private val rumEnabled: Boolean
	) {
		private var trackInteractions = false
		private var longTaskThresholdMs: Long? = null

		/**
		 * Datadog's trackInteractions also takes optional view attribute providers; this stub
		 * takes none and only sets the flag.
		 */
		fun trackInteractions() = apply { trackInteractions = true }

		fun trackLongTasks(longTaskThresholdMs: Long) = apply { this.longTaskThresholdMs = longTaskThresholdMs }

		fun build() = Configuration(
			logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled, trackInteractions, longTaskThresholdMs
		)
	}
}
