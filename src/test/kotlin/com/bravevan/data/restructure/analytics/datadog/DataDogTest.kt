/*
 * Checks, under Robolectric, how DataDog.initializeDataDog connects Datadog, Timber and the
 * tracer. Results are read back from logcat through ShadowLog, where every log meant for Datadog's
 * intake appears under the tag DatadogIntake. reset runs before each test and clears the Datadog
 * singleton, the Timber trees and the captured logs, so every test starts from an SDK that is not
 * initialized.
 */
package com.bravevan.data.restructure.analytics.datadog

import android.util.Log
import com.bravevan.affiliateinfo.AffiliateInfo
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import io.opentracing.util.GlobalTracer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class DataDogTest {
	/**
	 * The abc and 42 given here come back in the expected tenant:abc tag and the app.version=42
	 * attribute.
	 */
	private val dataDog = DataDog(AffiliateInfo("abc", "news", "42"))

	private fun intake() = ShadowLog.getLogsForTag("DatadogIntake")

	@Before
	fun reset() {
		// Datadog.initialize returns early once context is set. Without this reset, every test
		// after the first would keep the old start, and configuration would decide whether new
		// loggers send.
		Datadog.context = null
		Datadog.configuration = null
		// Trees planted by an earlier test would still hold loggers that send, so single() in the
		// first test could see extra intake lines.
		Timber.uprootAll()
		ShadowLog.clear()
	}

	@Test
	fun timberCallsReachTheDatadogLoggerWithTagAndAttributes() {
		dataDog.initializeDataDog(RuntimeEnvironment.getApplication())
		Timber.w("hello")

		// Timber's WARN priority reaches the intake unchanged. The prefix check stops before the
		// connectivity value, which depends on Robolectric's network state.
		assertEquals(TrackingConsent.GRANTED, Datadog.trackingConsent)
		val log = intake().single()
		assertEquals(Log.WARN, log.type)
		assertTrue(log.msg, log.msg.startsWith(
			"logger=timber message=hello tags=[tenant:abc] attributes={app.flavor=example_sports, " +
				"app.build=release, app.platform=Android, app.version=42} network.client.connectivity="
		))
	}

	@Test
	fun aSecondStartKeepsTheFirstTracer() {
		dataDog.initializeDataDog(RuntimeEnvironment.getApplication())
		val first = GlobalTracer.get().toString()
		dataDog.initializeDataDog(RuntimeEnvironment.getApplication())
		assertTrue(first, first.contains("AndroidTracer"))
		// Comparing the tracer's text before and after checks that the second start left the first
		// tracer registered.
		assertEquals(first, GlobalTracer.get().toString())
	}

	@Test
	fun notificationsReachDatadogAndLogcat() {
		dataDog.initializeDataDog(RuntimeEnvironment.getApplication())
		val logger = NotificationDatadogLogger()
		logger.receiveNotification("Title", "Body", "m1", null)
		logger.openNotification("Title", null, "m1", "img")

		assertEquals(
			listOf("[Notif] receivePush Title Body", "[Notif] openPush Title null"),
			ShadowLog.getLogsForTag("[Notif]").map { it.msg }
		)
		// substringBefore drops the connectivity suffix. The destructuring also needs at least two
		// intake lines and throws with fewer.
		val (received, opened) = intake().map { it.msg.substringBefore(" network") }
		assertEquals("logger=[Notif] message=[Notif] receivePush Title Body tags=[] attributes={provider=google, " +
			"title=Title, message_id=m1, action=receive, image=null, body=Body, version=4.2.6}", received)
		// contains is enough here because only action, image and body differ from the receive line
		// checked in full above.
		assertTrue(opened, opened.contains("action=open, image=img, body=null"))
	}

	@Test
	fun aLoggerBuiltBeforeTheStartSendsNothing() {
		val early = NotificationDatadogLogger()
		dataDog.initializeDataDog(RuntimeEnvironment.getApplication())
		early.receiveNotification("Title", "Body", "m1", null)

		// The logger echoes to logcat before it checks whether it sends, so the [Notif] line
		// appears even though the intake stays empty.
		assertEquals(1, ShadowLog.getLogsForTag("[Notif]").size)
		assertTrue(intake().isEmpty())
	}
}
