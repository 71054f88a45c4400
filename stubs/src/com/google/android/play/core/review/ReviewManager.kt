// Stand-in for the store's in-app review (Play Core), which is not reachable here: only the members
// HandyPOS calls. Asking for a review flow always succeeds and launching it completes at once, as
// when the store decides to show nothing; the launched flows are counted, nothing is rated.
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.play.core.tasks.Task

class ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
        launchedFlows++
        return Task(null)
    }

    companion object {
        /** How many review flows were launched in this run. */
        var launchedFlows = 0
    }
}

class ReviewInfo

object ReviewManagerFactory {
    fun create(context: android.content.Context) = ReviewManager()
}
