/*
 * Three immutable strings; DataDogTest expects affiliateAbr as the tenant tag and buildNumber as
 * app.version.
 */
package com.bravevan.affiliateinfo

class AffiliateInfo(
	val affiliateAbr: String,
	val appName: String,
	val buildNumber: String
)
