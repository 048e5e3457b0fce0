package com.qualadex.android.model.questionnaire;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.model.Asset;

/**
 * A questionnaire (onboarding or catalog): its id, name and welcome and final pages from the API,
 * the user's saved state in it, the question being asked, and the summary shown at its end.
 */
public class Questionnaire extends Asset {
    @Expose
    private int id;

    @Expose
    private String name;

    @Expose
    @SerializedName("welcome_html")
    private String welcomeHtml;

    @Expose
    @SerializedName("summary_html")
    private String summaryHtml;

    @Expose
    @SerializedName("questionnaire_user_state")
    private QuestionnaireUserState questionnaireUserState;

    // Non-server attributes.
    private transient Question question;
    private transient String userFirstName;
    private transient String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The welcome page's HTML, or null to show the default greeting.
     */
    public String getWelcomeHtml() {
        return welcomeHtml;
    }

    /**
     * The final page's HTML, or null to show the summary built from the user's answers.
     */
    public String getSummaryHtml() {
        return summaryHtml;
    }

    public QuestionnaireUserState getQuestionnaireUserState() {
        return questionnaireUserState;
    }

    public void setQuestionnaireUserState(QuestionnaireUserState questionnaireUserState) {
        this.questionnaireUserState = questionnaireUserState;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * A questionnaire is held by its activity and not parceled.
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
