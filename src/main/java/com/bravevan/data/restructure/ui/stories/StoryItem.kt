/*
 * An article's id, headline and credits; FirebaseLogsTest expects them as entry_id, headline and
 * author, or undefined when null.
 */
package com.bravevan.data.restructure.ui.stories

class StoryItem(
	val id: String?,
	val headlines: Headlines?,
	val creditsIds: String?
)

class Headlines(val basic: String?)
