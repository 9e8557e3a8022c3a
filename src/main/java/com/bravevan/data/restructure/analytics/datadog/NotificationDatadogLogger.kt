/*
 * Logs the receipt and the opening of push notifications to Datadog. Both public methods pass
 * their action to one private method, which writes an info log with the notification fields as
 * attributes.
 */
package com.bravevan.data.restructure.analytics.datadog

import com.datadog.android.log.Logger

class NotificationDatadogLogger {

	private var datadogLogger: Logger = Logger.Builder()
		.setNetworkInfoEnabled(true)
		.setLogcatLogsEnabled(true)
		.setLoggerName("[Notif]")
		.build()

	fun receiveNotification(
		title: String?,
		body: String?,
		id: String?,
		image: String?
	) {
		firebaseLogger(ACTION.RECEIVE, title, body, id, image)
	}

	fun openNotification(
		title: String?,
		body: String?,
		id: String?,
		image: String?
	) {
		firebaseLogger(ACTION.OPEN, title, body, id, image)
	}

	private fun firebaseLogger(
		action: ACTION,
		title: String?,
		body: String?,
		id: String?,
		image: String?
	) {
		// A null title or body appears as "null" in the message text, while null fields stay null
		// in the attribute map. The version attribute is a fixed string.
		datadogLogger.i(message = "[Notif] ${action.actionName}Push ${title} ${body}",
			attributes = mapOf(
				"provider" to "google",
				"title" to title,
				"message_id" to id,
				"action" to action.actionName,
				"image" to image,
				"body" to body,
				"version" to "4.2.6"
			))
	}
}
