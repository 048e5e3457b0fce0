package com.qualadex.android.model.questionnaire;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.model.Asset;
import com.qualadex.android.model.FlashcardAsset;

import java.util.ArrayList;

/**
 * The exchange with the questionnaire service: the app posts the questionnaire id, the user and
 * the answers so far (current_state) with the answer to the question just asked (response); the service answers with the next question to ask (0 when
 * done), the user's classification and the purchase orders to grant. The question's flashcard is
 * loaded locally.
 */
public class Question extends Asset {
    @Expose
    private String id;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("hlt_user_id")
    private int hltUserId;

    @Expose
    private String classification;

    @Expose
    @SerializedName("current_state")
    private ArrayList<State> currentState;

    @Expose
    @SerializedName("next_question")
    private int nextQuestion;

    @Expose
    private JsonElement response;

    @Expose
    @SerializedName("purchase_orders")
    private ArrayList<Integer> purchaseOrders;

    // Non-server attributes.
    private transient FlashcardAsset flashcardAsset;
    private transient boolean successful;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHltUserId() {
        return hltUserId;
    }

    public void setHltUserId(int hltUserId) {
        this.hltUserId = hltUserId;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public ArrayList<State> getCurrentState() {
        return currentState;
    }

    public void setCurrentState(ArrayList<State> currentState) {
        this.currentState = currentState;
    }

    public int getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(int nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    /**
     * The user's answer to the question being asked, sent with the next request.
     */
    public JsonElement getResponse() {
        return response;
    }

    public void setResponse(JsonElement response) {
        this.response = response;
    }

    public ArrayList<Integer> getPurchaseOrders() {
        return purchaseOrders;
    }

    public void setPurchaseOrders(ArrayList<Integer> purchaseOrders) {
        this.purchaseOrders = purchaseOrders;
    }

    public FlashcardAsset getFlashcardAsset() {
        return flashcardAsset;
    }

    public void setFlashcardAsset(FlashcardAsset flashcardAsset) {
        this.flashcardAsset = flashcardAsset;
    }

    public boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * A question is only passed around inside a Questionnaire, which is not parceled.
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
