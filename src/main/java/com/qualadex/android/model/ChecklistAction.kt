/*
 * Groups the checklist action names as string constants inside an annotation class. Because of its
 * SOURCE retention the annotation does not appear in compiled classes. Callers reach the values as
 * ChecklistAction.NAME, and each constant is a readable label.
 */
package com.qualadex.android.model

@Retention(AnnotationRetention.SOURCE)
annotation class ChecklistAction {
    companion object {
        const val REVIEW_POSSIBILITY_OF_PASSING = "Review Possibility of Passing"
        const val ANSWER_PRACTICE_QUESTIONS = "Answer Practice Questions"
        const val COMPLETE_TOOLTIPS_TOUR = "Complete Tooltips Tour"
        const val UNLOCK_MEMBERSHIP = "Unlock Membership"
        const val COMPLETE_MOBILE_MINI_SIM = "Complete Mobile Mini Sim"
        const val SEARCH_FOR_A_TOPIC = "Search for a Topic"
        const val COMPLETE_INTERACTIVE_CASE_STUDY = "Complete Interactive Case Study"
        const val VIEW_BOOKMARKS = "View Bookmarks"
        const val CREATE_CUSTOM_QUIZ = "Create Custom Quiz"
        const val BOOKMARK_A_TOPIC = "Bookmark a Topic"
        const val CREATE_ACCOUNT = "Create Account"
        const val SET_STUDY_GOAL = "Set Study Goal"
    }
}
