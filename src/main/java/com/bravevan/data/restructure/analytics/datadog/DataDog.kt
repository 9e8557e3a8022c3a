/*
 * Sets up the Datadog SDK for logs, traces, crash reports and RUM. It registers a global
 * OpenTracing tracer and plants a Timber tree that forwards app logs to a Datadog logger tagged
 * with affiliate data. initializeDataDog is the only public method, and it initializes the SDK
 * before building the Timber logger.
 */
package com.bravevan.data.restructure.analytics.datadog

import android.app.Application
import android.util.Log
import com.bravevan.affiliateinfo.AffiliateInfo
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.timber.DatadogTree
import com.datadog.android.tracing.AndroidTracer
import io.opentracing.util.GlobalTracer
import timber.log.Timber

class DataDog(private val affiliateInfo: AffiliateInfo) {

	/**
	 * Call this once: each call plants another Timber tree, so each Timber log would then be sent
	 * more than once.
	 */
	fun initializeDataDog(application: Application) {
		initializeDatadog(application)
		initializeTimber()
	}

	/**
	 * Turns on all four features, tracks user interactions, and reports main-thread tasks longer
	 * than 250 ms as long tasks.
	 */
	private fun createDatadogConfiguration(): Configuration {
		return Configuration.Builder(
			logsEnabled = true,
			tracesEnabled = true,
			crashReportsEnabled = true,
			rumEnabled = true
		)
			.trackInteractions()
			.trackLongTasks(250L)
			.build()
	}

	private fun createDatadogCredentials(): Credentials {
		return Credentials(
			clientToken = "<DATADOG_CLIENT_TOKEN>",
			envName = "release",
			variant = "example.sports",
			rumApplicationId = "<DATADOG_RUM_APPLICATION_ID>"
		)
	}

	private fun initializeDatadog(application: Application) {
		Datadog.initialize(
			application,
			credentials = createDatadogCredentials(),
			configuration = createDatadogConfiguration(),
			trackingConsent = TrackingConsent.GRANTED
		)

		Datadog.setVerbosity(Log.VERBOSE)
		val globalTracer = AndroidTracer.Builder().build()
		// The tracer is registered only if none is registered yet, so a tracer that was set
		// earlier stays in place.
		GlobalTracer.registerIfAbsent(globalTracer)
	}

	private fun initializeTimber() {
		val timberLogger = Logger.Builder()
			.setLoggerName("timber")
			.setNetworkInfoEnabled(true)
			.build()
		// The tenant tag and the version attribute come from affiliateInfo, while flavor, build
		// and platform are fixed strings.
		timberLogger.addTag("tenant", affiliateInfo.affiliateAbr)
		timberLogger.addAttribute("app.flavor", "example_sports")
		timberLogger.addAttribute("app.build", "release")
		timberLogger.addAttribute("app.platform", "Android")
		timberLogger.addAttribute("app.version", affiliateInfo.buildNumber)

		Timber.plant(DatadogTree(timberLogger))
	}
}
