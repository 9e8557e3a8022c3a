// Stand-in for Datadog's 1.x SDK credentials.
package com.datadog.android.core.configuration

/**
 * Datadog's Credentials also takes an optional service name, which this stub lacks.
 */
class Credentials(
	val clientToken: String,
	val envName: String,
	val variant: String,
	val rumApplicationId: String?
)
