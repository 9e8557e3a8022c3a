/*
 * Notification action names; DataDogTest expects receive and open as the action attribute.
 */
package com.bravevan.data.restructure.analytics.datadog

enum class ACTION(val actionName: String) {
	RECEIVE("receive"),
	OPEN("open")
}
