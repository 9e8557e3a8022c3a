// Stand-in for the R class that Android's build makes for play-services-basement: AARs carry none,
// and firebase's code reads this one field.
package com.google.android.gms.common

object R {
	object string {
		/**
		 * A generated R holds a real resource id here; this stub fixes it at zero, which names no
		 * resource.
		 */
		const val common_google_play_services_unknown_issue = 0
	}
}
