package com.qualadex.android.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

/**
 * A daily study goal the user can pick: a number of questions and how long that takes.
 */
@Parcelize
data class StudyGoalOption(
        @Expose var goal: Int = 0,
        @Expose var time_estimate: String? = null
) : Parcelable
