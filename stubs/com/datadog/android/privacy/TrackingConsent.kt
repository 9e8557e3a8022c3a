// Stand-in for Datadog's 1.x SDK tracking consent.
package com.datadog.android.privacy

/**
 * Datadog's enum also has NOT_GRANTED and PENDING; this stub has only GRANTED.
 */
enum class TrackingConsent {
	GRANTED
}
