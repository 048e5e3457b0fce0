/*
 * Groups the string codes that name each kind of widget, such as block, carousel or today, as
 * constants on an annotation type. With source retention the annotation itself is dropped at
 * compile time, and only the constant string values remain for code to use.
 */
package com.qualadex.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WidgetType {
    String BLOCK = "block";
    String CAROUSEL = "carousel";
    String CAROUSEL_DECK = "carousel_deck";
    String CATALOG = "catalog";
    String CHECKLIST = "checklist";
    String COUNTDOWN = "countdown";
    String CUSTOM_QUIZ = "custom_quiz";
    String LESSON = "lesson";
    String MEDIA_LIBRARY = "media_library";
    /**
     * The constant's name differs from its value, which carries an internal_ prefix.
     */
    String MIRA = "internal_mira";
    String PERFORMANCE_CATEGORY = "performance_category";
    String PERFORMANCE_OVERALL = "performance_overall";
    String PERFORMANCE_POP = "performance_possibility_of_passing";
    String PERFORMANCE_QUESTIONS_ANSWERED = "performance_questions_answered";
    String QUESTION_OF_THE_DAY = "question_of_the_day";
    String RATE_LIMIT = "rate_limit";
    String RESUME = "resume";
    String SEARCH = "search";
    String SHOWCASE = "showcase";
    String SOCIAL_LOBBY = "social_lobby";
    String SOCIAL_PROOF = "social_proof";
    String START = "start";
    String STREAK_AND_GOAL = "streak_and_goal";
    String TILES = "tiles";
    String TODAY = "today";
    String TODO_LIST = "todo_list";
    String UPGRADE = "upgrade";
}
