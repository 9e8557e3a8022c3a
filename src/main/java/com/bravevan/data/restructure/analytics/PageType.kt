/*
 * Each page kind has a pageName and an adsMiddle, equal for every constant; tests see them in
 * page_type and rg_product.
 */
package com.bravevan.data.restructure.analytics

enum class PageType(val pageName: String, val adsMiddle: String) {
	APP_WALL("wall", "wall"),
	APP_ARTICLE("article", "article"),
	APP_INDEX("index", "index")
}
