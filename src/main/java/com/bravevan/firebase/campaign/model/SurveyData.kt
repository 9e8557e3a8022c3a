/*
 * Holds one nullable survey id, which FirebaseLogsTest expects as survey_id in blocking events.
 */
package com.bravevan.firebase.campaign.model

class SurveyData(val surveyId: String?)
