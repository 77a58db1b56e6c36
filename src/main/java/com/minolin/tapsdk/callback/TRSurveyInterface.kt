package com.minolin.tapsdk.callback

/** The object the survey wall's page reaches under the global name "Android". */
internal class TRSurveyInterface
