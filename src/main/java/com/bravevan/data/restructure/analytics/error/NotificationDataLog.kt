/*
 * Nullable push fields; FirebaseLogsTest expects each null or empty one sent as undefined in
 * open_push.
 */
package com.bravevan.data.restructure.analytics.error

class NotificationDataLog(
	val messageId: String?,
	val title: String?,
	val body: String?,
	val image: String?,
	val url: String?
)
