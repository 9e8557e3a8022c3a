/*
 * Sends Firebase Analytics events for push opens, login, blocking screens with surveys, ad
 * insertion, bookmarks and screen views. Each public method fills a Bundle keyed by the companion
 * constants and logs it through the single FirebaseAnalytics instance created with the object.
 * Most values pass through checkUndefined, so a missing value is sent as "undefined" rather than
 * left out. productName builds the product parameter from the affiliate app name.
 */
package com.bravevan.data.restructure.analytics.error

import android.content.Context
import android.os.Bundle
import com.bravevan.affiliateinfo.AffiliateInfo
import com.bravevan.data.restructure.analytics.PageType
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.firebase.campaign.model.SurveyData
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseLogs(val context: Context, val affiliateInfo: AffiliateInfo) {
	/**
	 * Obtained once from the given context at construction, and reused by every log method.
	 */
	private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

	//Analytic Events
	companion object {
		//Events
		const val AD_EVENT = "ad_insertion"
		const val BLOCKING_EVENT = "blocking"
		const val NONBLOCKING_EVENT = "nonblocking"
		const val OPEN_PUSH_EVENT = "open_push"
		const val LOGIN_EVENT = "login"
		const val BOOKMARKS_EVENT = "bookmarks"
		const val SCREEN_VIEW = "screen_view"

		//Attributes
		const val PLATFORM = "rg_platform"
		const val PRODUCT = "rg_product"
		const val HEADLINE = "headline"
		const val PAGE_TYPE = "page_type"
		const val SCREEN_NAME = "screen_name"
		const val ENTRY_ID = "entry_id"
		const val ACTION = "action"
		const val ACTION_PERFORMED = "action_performed"
		const val METHOD = "method"
		const val SOURCE = "source"
		const val AUTHOR = "author"
		const val MESSAGE_ID = "message_id"
		const val TEMPLATE = "template"
		const val TITLE = "title"
		const val VERSION = "version"
		const val VARIANT = "variant"
		const val EXPERIENCE = "experience"
		const val METER_NAME = "meter_name"
		const val TOTAL_VIEWS = "total_views"
		const val MAX_VIEWS = "max_views"
		const val TERM = "term"
		const val VERSION_TYPE = "version_type"
		const val STEP_TAKEN = "step_taken"
		const val DAY = "day"
		const val QUESTION_ID = "question_id"
		const val SURVEY_ID = "survey_id"
		const val SURVEY_ANSWER_ID1 = "survey_answer_id1"
		const val SURVEY_ANSWER_ID2 = "survey_answer_id2"
		const val SURVEY_ANSWER_ID3 = "survey_answer_id3"
		const val SURVEY_ANSWER_ID4 = "survey_answer_id4"
		const val SURVEY_ANSWER_ID5 = "survey_answer_id5"
		const val IMAGE = "image"
		const val BODY = "body"
		const val URL = "url"
		const val AD_TYPE = "ad_type"
		const val AD_LOCATION = "ad_location"
		const val SECTION_NAME = "section_name"
		const val FLOW = "flow"
		const val SIGN_IN_STARTED = "sign_in_started"
		const val SIGN_IN_COMPLETE = "sign_in_complete"
		const val PHOTO_INDEX = "photo_index"
		const val PHOTO_COUNT = "photo_count"

		//Values
		const val UNDEFINED = "undefined"
	}

	//Push Notification Opened
	fun openPushEventLog(data: NotificationDataLog) {
		val params = Bundle().apply {
			putString(MESSAGE_ID, checkUndefined(data.messageId))
			putString(TITLE, checkUndefined(data.title))
			putString(BODY, checkUndefined(data.body))
			putString(IMAGE, checkUndefined(data.image))
			putString(URL, checkUndefined(data.url))
		}
		firebaseAnalytics.logEvent(OPEN_PUSH_EVENT, params)
	}

	//Login
	fun loginEventLog(action: String) {
		val params = Bundle().apply {
			putString(ACTION_PERFORMED, action)
			putString(METHOD, UNDEFINED)
			putString(SOURCE, "app")
		}
		firebaseAnalytics.logEvent(LOGIN_EVENT, params)
	}

	//Blocking Screen
	fun blockingEventLog(
		event: String,
		version: String?,
		step: String?,
		date: Int?,
		surveyData: SurveyData?,
		qustionId: String?,
		answer1: String?,
		value: String?
	) {
		// Template through term are always "undefined", and so are answer IDs 2 to 5. Only version
		// type, step, day, survey, question and the first answer change between calls.
		val params = Bundle().apply {
			putString(TEMPLATE, UNDEFINED)
			putString(ACTION, UNDEFINED)
			putString(VERSION, UNDEFINED)
			putString(VARIANT, UNDEFINED)
			putString(EXPERIENCE, UNDEFINED)
			putString(METER_NAME, UNDEFINED)
			putString(TOTAL_VIEWS, UNDEFINED)
			putString(MAX_VIEWS, UNDEFINED)
			putString(TERM, UNDEFINED)
			putString(VERSION_TYPE, checkUndefined(version))
			putString(STEP_TAKEN, checkUndefined(step))
			// The day is turned into text first, so 3 becomes "3", and a null date becomes
			// "undefined".
			putString(DAY, checkUndefined(date?.toString()))
			//survey
			putString(SURVEY_ID, checkUndefined(surveyData?.surveyId))
			putString(QUESTION_ID, checkUndefined(qustionId))
			putString(SURVEY_ANSWER_ID1, checkUndefined(answer1))
			putString(SURVEY_ANSWER_ID2, checkUndefined(UNDEFINED))
			putString(SURVEY_ANSWER_ID3, checkUndefined(UNDEFINED))
			putString(SURVEY_ANSWER_ID4, checkUndefined(UNDEFINED))
			putString(SURVEY_ANSWER_ID5, checkUndefined(UNDEFINED))
		}
		// The event name comes from the caller rather than from BLOCKING_EVENT. Fields holding
		// "undefined" are still sent, so every call carries the same set of parameter keys.
		firebaseAnalytics.logEvent(event, params)
	}

	//Ad loading
	fun adEventLog(type: String, location: String? = null) {
		// When no location is given, the default null is sent as "undefined".
		val params = Bundle().apply {
			putString(AD_TYPE, checkUndefined(type))
			putString(AD_LOCATION, checkUndefined(location))
		}
		firebaseAnalytics.logEvent(AD_EVENT, params)
	}

	//Bookmarks
	fun bookmarkViewed() {
		// All four bookmark methods log the same bookmarks event and differ only in the action
		// value.
		val params = Bundle().apply {
			putString(ACTION, "bookmark_viewed")
		}
		firebaseAnalytics.logEvent(BOOKMARKS_EVENT, params)
	}

	fun bookmarkAdded() {
		val params = Bundle().apply {
			putString(ACTION, "bookmark_add")
		}
		firebaseAnalytics.logEvent(BOOKMARKS_EVENT, params)
	}

	fun bookmarkRemoved() {
		val params = Bundle().apply {
			putString(ACTION, "bookmark_remove")
		}
		firebaseAnalytics.logEvent(BOOKMARKS_EVENT, params)
	}

	fun readingBookmarkListViewed() {
		val params = Bundle().apply {
			putString(ACTION, "bookmark_list_view")
		}
		firebaseAnalytics.logEvent(BOOKMARKS_EVENT, params)
	}

	//ScreenViewed
	fun screenViewedData(pageType: PageType?, screenName: String?) {
		// Headline, author and entry ID are always "undefined" here. Page type and product come
		// from pageType, and a null pageType makes both of them "undefined".
		val params = Bundle().apply {
			putString(HEADLINE, checkUndefined(null))
			putString(AUTHOR, checkUndefined(null))
			putString(ENTRY_ID, checkUndefined(null))
			putString(PAGE_TYPE, checkUndefined(pageType?.pageName))
			putString(PRODUCT, productName(pageType?.adsMiddle))
			putString(SCREEN_NAME, checkUndefined(screenName))
			putString(PLATFORM, "app")
		}
		firebaseAnalytics.logEvent(SCREEN_VIEW, params)
	}

	fun articleViewedData(behindPaywall: Boolean, storyItem: StoryItem) {
		val params = Bundle().apply {
			// Headline, authors and ID each fall back to "undefined" when they are null or empty.
			putString(HEADLINE, checkUndefined(storyItem.headlines?.basic)) //only title
			putString(AUTHOR, checkUndefined(storyItem.creditsIds)) //only authors
			putString(ENTRY_ID, checkUndefined(storyItem.id)) //storyId
			// A paywalled story is reported with the wall page type, but the product always uses
			// the article page type's ads value.
			putString(
				PAGE_TYPE,
				if (behindPaywall) PageType.APP_WALL.pageName else PageType.APP_ARTICLE.pageName
			)
			putString(PRODUCT, productName(PageType.APP_ARTICLE.adsMiddle))
			putString(SCREEN_NAME, "article")
			putString(PLATFORM, "app")
		}
		firebaseAnalytics.logEvent(SCREEN_VIEW, params)
	}


	fun galleryViewedData(photoIndex: Int, photoCount: Int, headline: String?) {
		// Photo index and count are sent as integers, unlike the string parameters. Page type and
		// product are always "undefined".
		val params = Bundle().apply {
			putString(HEADLINE, checkUndefined(headline))
			putString(AUTHOR, checkUndefined(null))
			putString(ENTRY_ID, checkUndefined(null)) //storyId
			putString(PAGE_TYPE, checkUndefined(null))
			putString(PRODUCT, checkUndefined(null))
			putString(SCREEN_NAME, "gallery")
			putInt(PHOTO_INDEX, photoIndex)
			putInt(PHOTO_COUNT, photoCount)
			putString(PLATFORM, "app")
		}
		firebaseAnalytics.logEvent(SCREEN_VIEW, params)
	}

	fun sectionViewedData(sectionName: String?) {
		val params = Bundle().apply {
			putString(HEADLINE, checkUndefined(null))
			putString(AUTHOR, checkUndefined(null))
			putString(ENTRY_ID, checkUndefined(null)) //storyId
			putString(PAGE_TYPE, checkUndefined(PageType.APP_INDEX.pageName))
			putString(PRODUCT, productName(PageType.APP_INDEX.adsMiddle))
			putString(SCREEN_NAME, "section")
			// The section name is stored as given, without the undefined fallback, so a null name
			// is stored as null.
			putString(SECTION_NAME, sectionName)
			putString(PLATFORM, "app")
		}
		firebaseAnalytics.logEvent(SCREEN_VIEW, params)
	}

	/**
	 * Only null and the empty string are replaced; a blank string such as " " is sent unchanged.
	 */
	private fun checkUndefined(value: String?): String? {
		return if (value.isNullOrEmpty()) UNDEFINED else value
	}

	/**
	 * For example, type "xyz" with appName "abc" gives "android-abc-xyz". A null or empty type
	 * gives "undefined", and appName is not read.
	 */
	private fun productName(type: String?): String {
		return if (type.isNullOrEmpty()) UNDEFINED else "android-${affiliateInfo.appName}-$type"
	}
}
