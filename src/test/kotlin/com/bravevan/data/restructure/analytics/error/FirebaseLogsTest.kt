/*
 * Checks each FirebaseLogs event by replacing FirebaseAnalytics.logEvent with a Robolectric
 * shadow. The shadow records the event name and its bundle turned into a map. Every test compares
 * the whole recorded list, so it pins exact keys, values, value types and event order. A missing
 * or empty value is expected as the string undefined, held in u. setUp clears the list before each
 * test, because the list lives in a companion object and outlives the test instances.
 */
package com.bravevan.data.restructure.analytics.error

import android.os.Bundle
import com.bravevan.affiliateinfo.AffiliateInfo
import com.bravevan.data.restructure.analytics.PageType
import com.bravevan.data.restructure.ui.stories.Headlines
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.firebase.campaign.model.SurveyData
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
	companion object {
		/**
		 * Static and shared by every test in the process, so it keeps events until setUp clears
		 * it.
		 */
		val events = mutableListOf<Pair<String, Map<String, Any?>>>()
	}

	@Implementation
	fun logEvent(name: String, params: Bundle?) {
		// params!! fails the test if an event is logged without a bundle. Bundle.get keeps each
		// value's type, so an Int put in stays an Int here.
		events += name to params!!.keySet().associateWith { params.get(it) }
	}
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class])
class FirebaseLogsTest {
	private lateinit var logs: FirebaseLogs
	private val events = ShadowFirebaseAnalytics.events
	private val u = "undefined"

	@Before
	fun setUp() {
		events.clear()
		logs = FirebaseLogs(RuntimeEnvironment.getApplication(), AffiliateInfo("abc", "news", "42"))
	}

	/**
	 * Builds the seven keys that every screen_view carries, with rg_platform fixed at app. Callers
	 * add any extra keys with map plus.
	 */
	private fun screen(headline: String, author: String, entryId: String, pageType: String, product: String, screenName: String) =
		mapOf("headline" to headline, "author" to author, "entry_id" to entryId, "page_type" to pageType,
			"rg_product" to product, "screen_name" to screenName, "rg_platform" to "app")

	@Test
	fun openPushSendsUndefinedForMissingOrEmptyFields() {
		logs.openPushEventLog(NotificationDataLog("m1", "Title", "", null, "https://example.com"))
		assertEquals(listOf("open_push" to mapOf("message_id" to "m1", "title" to "Title", "body" to u,
			"image" to u, "url" to "https://example.com")), events)
	}

	@Test
	fun login() {
		logs.loginEventLog(FirebaseLogs.SIGN_IN_COMPLETE)
		assertEquals(listOf("login" to mapOf("action_performed" to "sign_in_complete", "method" to u,
			"source" to "app")), events)
	}

	@Test
	fun blockingSendsTheFullKeySetUnderTheCallersEvent() {
		// Arguments land in version_type, step_taken, day, survey_id, question_id and
		// survey_answer_id1. The null step becomes undefined, day 3 arrives as the string "3", and
		// all 13 listed keys are undefined.
		logs.blockingEventLog(FirebaseLogs.NONBLOCKING_EVENT, "v2", null, 3, SurveyData("s1"), "q1", "a1", "x")
		val keys = listOf("template", "action", "version", "variant", "experience", "meter_name", "total_views",
			"max_views", "term", "survey_answer_id2", "survey_answer_id3", "survey_answer_id4", "survey_answer_id5")
		assertEquals(listOf("nonblocking" to keys.associateWith { u } + mapOf("version_type" to "v2",
			"step_taken" to u, "day" to "3", "survey_id" to "s1", "question_id" to "q1",
			"survey_answer_id1" to "a1")), events)
	}

	@Test
	fun adWithAndWithoutLocation() {
		logs.adEventLog("banner", "top")
		logs.adEventLog("interstitial")
		assertEquals(listOf("ad_insertion" to mapOf("ad_type" to "banner", "ad_location" to "top"),
			"ad_insertion" to mapOf("ad_type" to "interstitial", "ad_location" to u)), events)
	}

	@Test
	fun bookmarks() {
		logs.bookmarkViewed()
		logs.bookmarkAdded()
		logs.bookmarkRemoved()
		logs.readingBookmarkListViewed()
		// All four calls share the event name bookmarks and differ only in the action value.
		assertEquals(listOf("bookmark_viewed", "bookmark_add", "bookmark_remove", "bookmark_list_view")
			.map { "bookmarks" to mapOf("action" to it) }, events)
	}

	@Test
	fun screenViewWithAndWithoutPageType() {
		// With APP_INDEX, page_type is index and rg_product is android-news-index, which matches
		// the app name news given in setUp.
		logs.screenViewedData(PageType.APP_INDEX, "home")
		// With both arguments null, every field except rg_platform is expected as undefined.
		logs.screenViewedData(null, null)
		assertEquals(listOf("screen_view" to screen(u, u, u, "index", "android-news-index", "home"),
			"screen_view" to screen(u, u, u, u, u, u)), events)
	}

	@Test
	fun articleViewKeepsTheArticleProductBehindThePaywall() {
		// true as the first argument turns page_type into wall, while rg_product keeps the article
		// ending. Null headlines and credits become undefined, but the id still fills entry_id.
		logs.articleViewedData(true, StoryItem("s1", Headlines("Headline"), "Author"))
		logs.articleViewedData(false, StoryItem("s2", null, null))
		assertEquals(listOf(
			"screen_view" to screen("Headline", "Author", "s1", "wall", "android-news-article", "article"),
			"screen_view" to screen(u, u, "s2", "article", "android-news-article", "article")), events)
	}

	@Test
	fun galleryViewSendsIndexAndCountAsInts() {
		// The gallery title fills headline. Index 2 and count 5 stay Ints in the bundle, so they
		// equal the Ints 2 and 5 and would not equal the strings "2" and "5".
		logs.galleryViewedData(2, 5, "Photos")
		assertEquals(listOf("screen_view" to screen("Photos", u, u, u, u, "gallery") +
			mapOf("photo_index" to 2, "photo_count" to 5)), events)
	}

	@Test
	fun sectionView() {
		// A section view reports page_type index and screen_name section, and adds the name under
		// section_name.
		logs.sectionViewedData("sports")
		assertEquals(listOf("screen_view" to screen(u, u, u, "index", "android-news-index", "section") +
			mapOf("section_name" to "sports")), events)
	}
}
