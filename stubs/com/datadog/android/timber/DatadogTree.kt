// Stand-in for Datadog's 1.x Timber integration: hands each Timber call to the Logger.
package com.datadog.android.timber

import com.datadog.android.log.Logger
import timber.log.Timber

class DatadogTree(private val logger: Logger) : Timber.Tree() {
	/**
	 * Drops t, which Datadog's tree passes on to the logger along with the message.
	 */
	override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
		logger.log(priority, message)
	}
}
