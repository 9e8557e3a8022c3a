/*
 * Runs the analytics module once, start to finish, in a Robolectric application. Datadog is
 * started for the ex affiliate, then a Timber line and a received and opened push are logged, and
 * three Firebase events go through FirebaseLogs. Last, the lines that reached the DatadogIntake
 * tag are printed. Nothing is asserted: the printed output is the result.
 */
package com.bravevan.data.restructure.analytics

import com.bravevan.affiliateinfo.AffiliateInfo
import com.bravevan.data.restructure.analytics.datadog.DataDog
import com.bravevan.data.restructure.analytics.datadog.NotificationDatadogLogger
import com.bravevan.data.restructure.analytics.error.FirebaseLogs
import com.bravevan.data.restructure.analytics.error.NotificationDataLog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// What the app does with this module, run under Robolectric by the README's example command.
@RunWith(RobolectricTestRunner::class)
class AnalyticsExample {
	@Test
	fun run() {
		val application = RuntimeEnvironment.getApplication()
		val affiliateInfo = AffiliateInfo("ex", "news", "1024")
		DataDog(affiliateInfo).initializeDataDog(application)
		Timber.i("App started")

		// Built after initializeDataDog on purpose, because DataDogTest shows that a logger built
		// before the start never reaches the intake.
		val notifications = NotificationDatadogLogger()
		notifications.receiveNotification("Breaking", "Storm ahead", "m-1", null)
		notifications.openNotification("Breaking", "Storm ahead", "m-1", null)

		val firebaseLogs = FirebaseLogs(application, affiliateInfo)
		firebaseLogs.openPushEventLog(NotificationDataLog("m-1", "Breaking", "Storm ahead", null, null))
		firebaseLogs.sectionViewedData("sports")
		firebaseLogs.adEventLog("banner", "top")

		ShadowLog.getLogsForTag("DatadogIntake").forEach { println("Datadog: ${it.msg}") }
	}
}
