/*
 * Runs a server-driven questionnaire for one user. It loads a questionnaire and the user's saved
 * progress, moves forward by posting the current question, and moves back through the recorded
 * answers. When the questionnaire is finished, it updates the user's classification, issues
 * purchase receipts and builds a summary text. The Question object acts as the cursor:
 * setQuestionData sets its next-question id and flashcard together, and its current-state list
 * holds the answered questions in order, which getPreviousQuestionId walks. Answers are cached in
 * a content provider keyed by hlt user id, questionnaire id and question id, and downloaded states
 * replace the cached ones. Every network call here runs synchronously and blocks the calling
 * thread.
 */
package com.qualadex.android;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.ResponseData;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserProfileState;
import com.qualadex.android.model.questionnaire.Question;
import com.qualadex.android.model.questionnaire.Questionnaire;
import com.qualadex.android.model.questionnaire.QuestionnaireUserState;
import com.qualadex.android.model.questionnaire.State;
import com.qualadex.android.model.user.BaseSerializer;
import com.qualadex.android.model.user.UserClassification;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.sync.SyncUserService;
import com.qualadex.android.sync.SyncUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.time.DateFormatUtils;

public class QuestionnaireHelper {

    /**
     * Filled by getQuestionnaireUserState with the questionnaire id first and the same user id for
     * both the user_id and hlt_user_id parameters.
     */
    private static final String QUESTIONNAIRE_STATES_ENDPOINT = "/questionnaire/%1$s/questionnaire_user_states?user_id=%2$s&hlt_user_id=%3$s";

    private static final String QUESTIONNAIRES_ENDPOINT = "/questionnaires";
    /**
     * The questionnaire id goes in as the first positional argument and is formatted with the
     * default locale.
     */
    private static final String QUESTIONNAIRES_ID_ENDPOINT = QUESTIONNAIRES_ENDPOINT + "/%1$s";

    /**
     * A regex that matches the literal {answer} token. The braces are escaped because replaceAll
     * would otherwise read them as quantifier syntax.
     */
    private static final String QUESTIONNAIRE_ANSWER_PLACEHOLDER = "\\{answer\\}";

    /**
     * Builds a receipt for the given order using a random UUID as the platform receipt, resource
     * strings for platform and payment method, and the current time in milliseconds. It stores the
     * receipt locally and then schedules the user sync service.
     */
    private static void createAndSavePurchaseReceipt(Context context, int purchaseOrderId) {
        Debug.v("purchaseOrderId: %d", purchaseOrderId);

        PurchaseReceiptAsset purchaseReceiptAsset = new PurchaseReceiptAsset();
        purchaseReceiptAsset.setPurchaseOrderId(purchaseOrderId);
        purchaseReceiptAsset.setPlatformReceipt(UUID.randomUUID().toString());
        purchaseReceiptAsset.setPlatform(context.getString(R.string.api_purchase_receipt_platform_android));
        purchaseReceiptAsset.setPaymentMethod(context.getString(R.string.api_purchase_receipt_payment_method_unknown));
        purchaseReceiptAsset.setPurchasedAt(System.currentTimeMillis());

        AssetHelper.saveState(context, purchaseReceiptAsset);
        SyncUserService.schedule(context, 2);
    }

    private static void createFormattedAnswerLine(StringBuilder sb, String rawRationale, String responseString) {
        // quoteReplacement is needed because responses may contain $ or backslashes, which
        // replaceAll would otherwise treat as group references. Example: "You picked {answer}."
        // with response "A,B" gives "You picked A,B.". Lines are appended with no separator
        // between them.
        String line = rawRationale.replaceAll(QUESTIONNAIRE_ANSWER_PLACEHOLDER, java.util.regex.Matcher.quoteReplacement(responseString));
        sb.append(line);
    }

    /**
     * A receipt is created only when a free purchase order exists for the user and that order
     * carries a non-empty classification. Otherwise nothing is saved.
     */
    public static void createFreeClassificationPurchaseReceipt(Context context, UserAsset userAsset) {
        Debug.v("Creating free purchase receipt");

        PurchaseOrderAsset purchaseOrderAsset = AssetHelper.loadPurchaseOrderFree(context.getContentResolver(), userAsset);
        Debug.v("purchaseOrder: %s", purchaseOrderAsset);

        if (purchaseOrderAsset != null) {
            String userClassification = purchaseOrderAsset.getUserClassification();
            if (!TextUtils.isEmpty(userClassification)) {
                int purchaseOrderId = purchaseOrderAsset.getId();
                createAndSavePurchaseReceipt(context, purchaseOrderId);
            }
        }
    }

    /**
     * Builds the user's questionnaire summary from the stored states.
     *
     * For each {@link State} the question's {@link FlashcardAsset} is loaded. Its rationale is formatted with
     * the joined responses, then the raw rationale of every answer matching a response is formatted with it.
     *
     * @param context the context as required
     * @param questionnaireUserState the {@link QuestionnaireUserState} that has an array of {@link State}s, which contains the question ID and the user's response
     *
     * @return the parsed summary
     */
    private static String createQuestionnaireSummary(Context context, QuestionnaireUserState questionnaireUserState) {
        Debug.v("questionnaireUserState: %s", questionnaireUserState);

        StringBuilder sb = new StringBuilder();
        // A null user state or a null state list produces an empty summary string.
        if (questionnaireUserState != null) {
            ArrayList<State> states = questionnaireUserState.getState();
            if (states != null) {
                for (State state : states) {
                    Debug.v("state: %s", state);
                    // Loads the flashcard for the answered question. States whose flashcard cannot
                    // be loaded add nothing to the summary.
                    FlashcardAsset flashcardAsset = AssetHelper.loadFlashcard(context, state.getQuestionId(), 0, false, false, false, false);
                    if (flashcardAsset != null) {
                        ArrayList<String> responses = getResponses(state.getResponse());
                        Debug.v("responses: %s", responses);

                        String rationale = flashcardAsset.getRationale();
                        if (!TextUtils.isEmpty(rationale)) {
                            // The question-level rationale receives every response joined by
                            // commas. Example: responses [Red, Blue] fill {answer} with
                            // "Red,Blue", after date formatting if the question is a date picker.
                            createFormattedAnswerLine(sb, rationale, formatDateResponse(flashcardAsset, TextUtils.join(",", responses)));
                        }

                        ArrayList<AnswerAsset> answers = flashcardAsset.getAnswers();
                        // Each response is then matched against every answer's text, ignoring
                        // case. Each match appends that answer's own rawRationale with the single
                        // response substituted. Answers missing either text or rawRationale are
                        // skipped.
                        for (String response : responses) {
                            Debug.v("response: %s", response);

                            for (AnswerAsset answerAsset : answers) {
                                String rawRationale = answerAsset.getRawRationale();
                                String text = answerAsset.getText();
                                if (!TextUtils.isEmpty(rawRationale) && !TextUtils.isEmpty(text)) {
                                    if (text.equalsIgnoreCase(response)) {
                                        createFormattedAnswerLine(sb, rawRationale,
                                                formatDateResponse(flashcardAsset, response)
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String summary = sb.toString();
        Debug.v("summary: %s", summary);

        return summary;
    }

    /**
     * Wraps the element under a single key. Example: key "response" with primitive 3 gives
     * {"response":3}.
     */
    public static JsonElement createResponseJsonElement(String responseKey, JsonElement responseJsonElement) {
        JsonObject respose = new JsonObject();
        respose.add(responseKey, responseJsonElement);
        return respose;
    }

    /**
     * This performs the network request again to download the user's data.
     *
     * @param context the context as required
     * @param userAsset the {@link UserAsset}
     */
    public static void downloadUserOnlyData(Context context, UserAsset userAsset) {
        Debug.v("Re-downloading user data from the api");

        SyncUtils.downloadStates(context, userAsset, UserAsset.class);
    }

    /**
     * Downloads the user, then the user profile state, then purchase receipts, each through the
     * same sync helper.
     */
    public static void downloadUserRelatedData(Context context, UserAsset userAsset) {
        Debug.v("Re-downloading user data from the api");

        SyncUtils.downloadStates(context, userAsset, UserAsset.class);
        SyncUtils.downloadStates(context, userAsset, UserProfileState.class);
        SyncUtils.downloadStates(context, userAsset, PurchaseReceiptAsset.class);
    }

    /**
     * Completes a questionnaire and returns the same instance. If the user for the question's hlt
     * user id cannot be loaded, nothing else runs. The type must be non-null, because a switch on
     * a null String throws NullPointerException.
     */
    public static Questionnaire finalizeQuestionnaire(Context context, Questionnaire questionnaire, String type, CatalogPageAsset catalogPageAsset) {
        Debug.v("type: %s", type);

        Question question = questionnaire.getQuestion();

        UserAsset userAsset = AssetHelper.loadUser(context, question.getHltUserId());
        Debug.v("userAsset: %s", userAsset);

        String classification = question.getClassification();
        Debug.v("classification: %s", classification);

        if (userAsset != null) {
            Debug.v("previousClassification: %s", userAsset.getClassification());

            if (!TextUtils.isEmpty(classification)) {
                // The classification PUT runs before the downloads below, so the user data is
                // re-fetched after the new classification has been sent.
                updateUserClassification(context, userAsset, classification);
            }

            downloadUserRelatedData(context, userAsset);

            // Reads the flag that getNextQuestion stored from the last POST, so it reflects
            // whether the final step reached the server.
            boolean successful = questionnaire.getQuestion().getSuccessful();
            Debug.v("successful: %b", successful);

            // Only the exact strings "Onboarding" and "Catalog" have branches. Any other type gets
            // just the classification update, the downloads and the success step after the switch.
            switch (type) {
                case "Onboarding":
                    Debug.v("User completed onboarding questionnaire");

                    if (successful) {
                        // On success the free classification receipt is created first, then
                        // receipts for any orders the server returned.
                        createFreeClassificationPurchaseReceipt(context, userAsset);

                        // Receipts for the returned purchase orders are created before the user session is initialized.
                        processPurchaserOrders(context, question.getPurchaseOrders());
                        RateLimitHelper.initUserSession(context);
                    }

                    // Runs whether or not the questionnaire succeeded, so the local states and the
                    // summary are refreshed in both cases.
                    updateStateAndSummaryPage(context, questionnaire, question);

                    break;
                case "Catalog":
                    Debug.v("User completed catalog questionnaire");

                    if (successful) {
                        // The catalog branch needs the catalog page. Without it, no receipt or
                        // checklist state is created, even on success.
                        if (catalogPageAsset != null) {
                            Debug.v("Creating free purchase order");

                            // The free order is looked up by the catalog page's purchase order id.
                            // A receipt is made only if that order is found.
                            BaseAsset purchaseOrder = AssetHelper.loadPurchaseOrderCatalogFree(context, catalogPageAsset.getPurchaseOrderId());
                            Debug.v("purchaseOrder: %s", purchaseOrder);

                            if (purchaseOrder != null) {
                                int purchaseOrderId = purchaseOrder.getId();
                                createAndSavePurchaseReceipt(context, purchaseOrderId);
                            }

                            processPurchaserOrders(context, question.getPurchaseOrders());

                            ChecklistHelper.createNewClassificationChecklistState(context, "AddOn");
                        }
                    }

                    break;
            }

            // After any successful completion, the user record is downloaded once more and
            // analytics identify is called with an empty traits map.
            if (successful) {
                downloadUserOnlyData(context, userAsset);

                Analytics.identify(context, new HashMap<>());
            }
        }

        return questionnaire;
    }

    private static String formatDateResponse(FlashcardAsset flashcardAsset, String response) {
        // Only date-picker questions are changed. Other types return the response untouched.
        Debug.v(flashcardAsset.getQuestionType().getQuestionType());

        if (flashcardAsset.getQuestionType().equals(QuestionType.DatePicker.INSTANCE)) {
            // The first answer supplies the date pattern, so a date-picker flashcard needs at
            // least one answer. With no pattern, the raw response is returned.
            String exampleResponse = flashcardAsset.getAnswers().get(0).getAnswerAsDateFormat();

            if (exampleResponse != null) {
                // The response is parsed as ISO 8601 and reformatted with that pattern. If parsing
                // fails, the original string is kept.
                Calendar cal = Utils.parseISO8601StringAsCalendar(response, false);
                if (cal != null) {
                    response = DateFormatUtils.format(cal, exampleResponse);
                }
            }
        }

        return response;
    }

    public static Questionnaire getNextQuestion(Context context, Questionnaire questionnaire) {
        Debug.v("questionnaire: %s", questionnaire);

        Question question = questionnaire.getQuestion();
        // These fields are reset before serialization so values from the previous step are not
        // posted. On failure they stay reset, which leaves nextQuestion at 0 and no flashcard.
        question.setNextQuestion(0);
        question.setFlashcardAsset(null);
        question.setSuccessful(false);

        String jsonString = AssetFactory.createJsonFromAsset(question);
        Debug.v("jsonString: %s", jsonString);

        Response response = new NetworkClient.Builder(context)
                .method(NetworkClient.Method.POST)
                .requestBody(jsonString)
                .url("https://api.example/api/v3" + QUESTIONNAIRES_ENDPOINT)
                .buildAndRunSynchronously();
        Debug.v("response: %s", response);

        boolean successful = response.getSuccessful();
        Debug.v("successful: %b", successful);

        // Stored even when false, because finalizeQuestionnaire later branches on this flag.
        question.setSuccessful(successful);

        if (successful) {
            Question nextQuestion = (Question) AssetFactory.createAssetFromResponse(Question.class, response.getContent());
            Debug.v("responseQuestion: %s", nextQuestion);

            if (nextQuestion != null) {
                int nextQuestionId = nextQuestion.getNextQuestion();
                String classification = nextQuestion.getClassification();
                // Classification and purchase orders are overwritten only when the reply carries
                // non-empty values, so ones received on earlier steps survive. The current state
                // list is always replaced.
                if (!TextUtils.isEmpty(classification)) {
                    question.setClassification(classification);
                }

                question.setCurrentState(nextQuestion.getCurrentState());

                ArrayList<Integer> purchaseOrders = nextQuestion.getPurchaseOrders();
                if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
                    question.setPurchaseOrders(purchaseOrders);
                }

                // An id of 0 from the server leaves no next question, so isQuestionAvailable then
                // returns false.
                setQuestionData(context, questionnaire, nextQuestionId);
            }
        }

        Debug.v("questionnaire: %s", questionnaire);
        return questionnaire;
    }

    public static Questionnaire getPreviousQuestion(Context context, Questionnaire questionnaire) {
        Debug.v("questionnaire: %s", questionnaire);

        int previousQuestionId = getPreviousQuestionId(questionnaire);
        Debug.v("previousQuestionId: %d", previousQuestionId);

        // Clearing the states together with setting next question 0 makes isWelcomeScreen return
        // true.
        if (previousQuestionId == 0) {   // Welcome question.
            questionnaire.getQuestion().setCurrentState(null);
        }

        setQuestionData(context, questionnaire, previousQuestionId);

        Debug.v("questionnaire: %s", questionnaire);
        return questionnaire;
    }

    /**
     * Works out which question to go back to. Example with states for questions [10, 20, 30]: if
     * next is 20, it finds index 1 and returns 10. If next is 10, the index becomes -1 and it
     * returns 0, the welcome question. If next is 0 or not in the list, it returns the last
     * answered question, 30. Null or empty states give 0.
     */
    public static int getPreviousQuestionId(Questionnaire questionnaire) {
        Debug.v();
        int previousQuestionId = 0;

        Question question = questionnaire.getQuestion();
        int nextQuestionId = question.getNextQuestion();
        Debug.v("nextQuestionId: %d", nextQuestionId);

        int questionIndex = 0;
        ArrayList<State> currentStates = question.getCurrentState();
        if (currentStates != null) {
            questionIndex = currentStates.size() - 1;

            if (nextQuestionId > 0) {
                for (int i = 0; i < currentStates.size(); i++) {
                    State questionnaireState = currentStates.get(i);
                    if (nextQuestionId == questionnaireState.getQuestionId()) {
                        questionIndex = i - 1;
                        break;
                    }
                }
            }
        }

        Debug.v("questionIndex: %d", questionIndex);
        // The bounds check catches the -1 index that comes from an empty list or from the first
        // question.
        if (currentStates != null && questionIndex >= 0 && currentStates.size() > questionIndex) {
            State questionnaireState = currentStates.get(questionIndex);
            previousQuestionId = questionnaireState.getQuestionId();
        }

        Debug.v("previousQuestionId: %d", previousQuestionId);
        return previousQuestionId;
    }

    /**
     * Returns a navigation item only for users whose classification id is 0 and only when the
     * onboarding questionnaire id product variable is positive. In every other case it returns
     * null.
     */
    public static NavigationItemAsset getQuestionnaireNavigationItem(Context context, UserAsset userAsset, CatalogPageAsset catalogPageAsset) {
        Debug.v();

        NavigationItemAsset navigationItemAsset = null;
        Questionnaire questionnaire = null;

        int userClassificationId = userAsset.getClassificationId();
        Debug.v("userClassificationId: %d", userClassificationId);

        if (userClassificationId == 0) {
            int questionnaireId = AssetHelper.loadProductVar(context, context.getString(R.string.onboarding_questionnaire), 0);
            Debug.v("questionnaireId: %d", questionnaireId);

            if (questionnaireId > 0) {
                Response response = new NetworkClient.Builder(context)
                        .method(NetworkClient.Method.GET)
                        .userAsset(userAsset)
                        .url("https://api.example/api/v3" + String.format(Locale.getDefault(), QUESTIONNAIRES_ID_ENDPOINT, questionnaireId))
                        .buildAndRunSynchronously();
                Debug.v("questionnaire response: %s", response);

                if (response.getSuccessful()) {
                    // Only the first questionnaire in the response is used.
                    ResponseData responseData = AssetFactory.createAssetsFromResponse(Questionnaire.class, response.getContent());
                    if (responseData.assets.size() > 0) {
                        questionnaire = (Questionnaire) responseData.assets.get(0);
                        Debug.v("questionnaire: %s", questionnaire);

                        // The catalog page is passed through, so the user's saved state is fetched
                        // here only when the page is null.
                        setupQuestionnaireWithUserData(context, questionnaire, userAsset, catalogPageAsset);

                        if (shouldDisplayQuestionnaire(questionnaire)) {
                            navigationItemAsset = new NavigationItemAsset();
                            navigationItemAsset.setName(questionnaire.getName());
                            navigationItemAsset.setNavigationDestination("questionnaire");
                            navigationItemAsset.setResourceId(questionnaire.getId());
                            // The "Onboarding" value matches the type string that
                            // finalizeQuestionnaire switches on.
                            navigationItemAsset.getExtraBundle().putString("key_type", "Onboarding");
                            navigationItemAsset.getExtraBundle().putParcelable("args_extra_bundle_questionnaire", questionnaire);

                        } else {
                            // When the questionnaire is not shown, this makes sure the answers are
                            // cached locally. It downloads the server states only if no local rows
                            // exist and saves them only if some came back.
                            String questionnaireId2 = String.valueOf(questionnaire.getId());
                            int hltUserId = userAsset.getId();
                            ArrayList<State> questionnaireState = getQuestionnaireStatesLocal(context, hltUserId, questionnaireId2);
                            if (questionnaireState.isEmpty()) {
                                QuestionnaireUserState questionnaireUserState = getQuestionnaireUserState(context, questionnaireId2, String.valueOf(hltUserId));
                                if (questionnaireUserState != null) {
                                    questionnaireState = questionnaireUserState.getState();

                                    if (questionnaireState != null && !questionnaireState.isEmpty()) {
                                        saveQuestionnaireStatesLocal(context, hltUserId, questionnaireId2, questionnaireState);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return navigationItemAsset;
    }

    public static NavigationItemAsset getQuestionnaireNavigationItem(Context context, UserAsset userAsset) {
        Debug.v();
        return getQuestionnaireNavigationItem(context, userAsset, null);
    }

    public static ArrayList<String> getQuestionnaireStateLocalResponses(Context context, int hltUserId, int questionId) {
        return getQuestionnaireStateLocalResponses(context, hltUserId, null, questionId);
    }

    public static ArrayList<String> getQuestionnaireStateLocalResponses(Context context, int hltUserId, String questionnaireId, int questionId) {
        ArrayList<String> responses = new ArrayList<>();

        // Without a questionnaire id, "%" is put in that segment. Only the first matching row is
        // read.
        Uri uri = DatabaseContract.QuestionnaireState.buildStateUri(
                String.valueOf(hltUserId),
                TextUtils.isEmpty(questionnaireId) ? "%" : questionnaireId,
                String.valueOf(questionId));
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        State questionnaireState = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                questionnaireState = new State(cursor);
            }
            cursor.close();
        }

        if (questionnaireState != null) {
            // The stored response string is decoded with getResponses(String). With no row, an
            // empty list is returned.
            return getResponses(questionnaireState.getResponse());
        }

        return responses;
    }

    /**
     * Returns all states for the user and questionnaire in cursor order. A null cursor or no rows
     * gives an empty list.
     */
    public static ArrayList<State> getQuestionnaireStatesLocal(Context context, int hltUserId, String questionnaireId) {
        ArrayList<State> states = new ArrayList<>();

        Uri uri = DatabaseContract.QuestionnaireState.buildStateUri(
                String.valueOf(hltUserId),
                questionnaireId);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                states.add(new State(cursor));
            }
            cursor.close();
        }

        return states;
    }

    /**
     * Returns null when the request fails, when the body does not parse into a Questionnaire, or
     * when it has no user state.
     */
    private static QuestionnaireUserState getQuestionnaireUserState(Context context, String questionnaireId, String userId) {
        Debug.v("questionnaireId: %s, userId: %s", questionnaireId, userId);

        QuestionnaireUserState questionnaireUserState = null;

        Response response = new NetworkClient.Builder(context)
                .method(NetworkClient.Method.GET)
                .url("https://api.example/api/v3" + String.format(Locale.getDefault(), QUESTIONNAIRE_STATES_ENDPOINT, questionnaireId, userId, userId))
                .buildAndRunSynchronously();
        Debug.v("response: %s", response);

        if (response.getSuccessful()) {
            Questionnaire responseQuestionnaire = (Questionnaire) AssetFactory.createAssetFromResponse(Questionnaire.class, response.getContent());
            Debug.v("responseQuestionnaire: %s", responseQuestionnaire);

            if (responseQuestionnaire != null) {
                questionnaireUserState = responseQuestionnaire.getQuestionnaireUserState();
            }
        }

        Debug.v("questionnaireUserState: %s", questionnaireUserState);
        return questionnaireUserState;
    }

    /**
     * Flattens any JSON value into strings. Primitives use their string value, arrays are
     * flattened recursively, and objects or JSON null use toString. Example: ["a",["b",1]] gives
     * [a, b, 1].
     */
    public static ArrayList<String> getResponses(JsonElement jsonElement) {
        Debug.v("jsonElement: %s", jsonElement);

        ArrayList<String> responses = new ArrayList<>();

        if (jsonElement != null) {
            if (jsonElement.isJsonPrimitive()) {
                responses.add(jsonElement.getAsString());

            } else if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    Debug.v("element: %s", element);
                    responses.addAll(getResponses(element));
                }

            } else {
                responses.add(jsonElement.toString());
            }
        }

        Debug.v("responses: %s", responses);
        return responses;
    }

    /**
     * Decodes a JSON string array. Example: "[\"A\",\"B\"]" gives [A, B]. Text that is not a JSON
     * array, such as Yes, throws and falls back to [Yes]. An empty string gives a list holding
     * that empty string, and null gives an empty list.
     */
    public static ArrayList<String> getResponses(String responseString) {
        Debug.v("response: %s", responseString);

        ArrayList<String> responses = new ArrayList<>();
        if (responseString != null) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    Gson gson = new Gson();
                    responses = gson.fromJson(responseString, new TypeToken<List<String>>() {}.getType());
                } catch (Exception e) {
                    responses.add(responseString);
                }

            } else {
                responses.add(responseString);
            }
        }

        Debug.v("responses: %s", responses);
        return responses;
    }

    public static boolean isQuestionAvailable(Questionnaire questionnaire) {
        boolean isQuestionAvailable = false;

        if (questionnaire != null) {
            Question question = questionnaire.getQuestion();
            if (question != null) {
                // Available means the next question id is positive. 0 marks the welcome or
                // finished position.
                isQuestionAvailable = question.getNextQuestion() > 0;
            }
        }

        Debug.v("isQuestionAvailable: %b", isQuestionAvailable);
        return isQuestionAvailable;
    }

    public static boolean isWelcomeScreen(Questionnaire questionnaire) {
        Debug.v();
        boolean isWelcomeScreen = false;

        // A non-null questionnaire must also hold a non-null question, since getQuestion's result
        // is dereferenced without a check.
        if (questionnaire != null) {
            Question question = questionnaire.getQuestion();

            ArrayList<State> questionnaireStates = question.getCurrentState();
            if (question.getNextQuestion() == 0 && CollectionUtils.isEmpty(questionnaireStates)) {
                isWelcomeScreen = true;
            }
        }

        Debug.v("isWelcomeScreen: %b", isWelcomeScreen);
        return isWelcomeScreen;
    }

    /**
     * Creates a receipt only for non-null order ids that have no active receipt already found, so
     * repeating the same list does not add receipts for orders that have one.
     */
    private static void processPurchaserOrders(Context context, ArrayList<Integer> purchaseOrders) {
        Debug.v("purchaseOrders: %s", purchaseOrders);

        if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
            for (Integer purchaseOrderId : purchaseOrders) {
                if (purchaseOrderId != null) {
                    PurchaseReceiptAsset purchaseReceiptAsset = (PurchaseReceiptAsset) AssetHelper.loadPurchaseReceiptActive(context, purchaseOrderId);
                    Debug.v("purchaseReceiptAsset: %s", purchaseReceiptAsset);

                    if (purchaseReceiptAsset == null) {
                        createAndSavePurchaseReceipt(context, purchaseOrderId);
                    }
                }
            }
        }
    }

    public static void saveQuestionnaireStatesLocal(Context context, int hltUserId, String questionnaireId, ArrayList<State> states) {
        Debug.v("hlt_user_id: %d, questionnaire_id: %s, states: %s", hltUserId, questionnaireId, states);

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        Uri uri = DatabaseContract.QuestionnaireState.buildStateUri(
                String.valueOf(hltUserId),
                questionnaireId);

        // The delete runs first in the same batch, so the stored rows for this user and
        // questionnaire are replaced rather than merged. A null list just clears them.
        operationList.add(ContentProviderOperation.newDelete(uri).build());

        if (states != null) {
            for (State state : states) {
                ContentValues values = new ContentValues();
                values.put("question_id", state.getQuestionId());
                values.put("timestamp", state.getTimestamp());
                values.put("response", state.getResponse());
                values.put("hlt_user_id", hltUserId);
                values.put("questionnaire_id", questionnaireId);
                operationList.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
            }
        }

        // A failed batch is only logged. The caller is not told, and the local cache may keep its
        // old contents.
        try {
            context.getContentResolver().applyBatch("com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", operationList);
        } catch (Exception e) {
            Debug.v(e);
        }
    }

    /**
     * Sets the next-question id and its flashcard together so the two always refer to the same
     * question. The flashcard is loaded even for id 0.
     */
    private static void setQuestionData(Context context, Questionnaire questionnaire, int questionId) {
        Debug.v("questionId: %d", questionId);

        Question question = questionnaire.getQuestion();
        question.setNextQuestion(questionId);
        FlashcardAsset flashcardAsset = AssetHelper.loadFlashcard(context, questionId, 0, false, false, false, false);
        question.setFlashcardAsset(flashcardAsset);
    }

    public static void setupQuestionnaireWithUserData(Context context, Questionnaire questionnaire, UserAsset userAsset, CatalogPageAsset catalogPageAsset) {
        Debug.v();

        if (questionnaire != null && userAsset != null) {
            // A new Question replaces any previous one, so earlier progress on this instance is
            // dropped. Only server state carries progress forward.
            Question question = new Question();
            question.setId(String.valueOf(questionnaire.getId()));

            String userFirstName = userAsset.getFirstName();
            int hltUserId = userAsset.getId();

            QuestionnaireUserState questionnaireUserState = null;
            // Saved progress is fetched only for non-catalog use, so a catalog questionnaire
            // always starts from the welcome screen.
            if (catalogPageAsset == null) {
                questionnaireUserState = getQuestionnaireUserState(context, String.valueOf(questionnaire.getId()), String.valueOf(hltUserId));
            }
            Debug.v("questionnaireUserState: %s", questionnaireUserState);

            question.setUserId(String.valueOf(hltUserId));
            question.setHltUserId(hltUserId);

            questionnaire.setUserFirstName(userFirstName);
            questionnaire.setQuestionnaireUserState(questionnaireUserState);
            questionnaire.setQuestion(question);


            // With saved progress, the questionnaire resumes at the last delivered question and
            // takes the server's answered states as its current state.
            if (questionnaireUserState != null) {
                int lastDeliveredQuestionId = questionnaireUserState.getLastDeliveredQuestionId();
                setQuestionData(context, questionnaire, lastDeliveredQuestionId);

                question.setCurrentState(questionnaireUserState.getState());
            }


        }
    }

    /**
     * True unless the {@link QuestionnaireUserState}'s last delivered question id is negative,
     * or is zero while states exist in the QuestionnaireUserState.
     */
    public static boolean shouldDisplayQuestionnaire(Questionnaire questionnaire) {
        Debug.v("questionnaire: %s", questionnaire);

        boolean displayQuestionnaire = false;
        if (questionnaire != null) {
            QuestionnaireUserState questionnaireUserState = questionnaire.getQuestionnaireUserState();
            // A null user state, as when setup skipped the fetch for a catalog page, counts as
            // displayable.
            displayQuestionnaire = true;
            if (questionnaireUserState != null) {
                displayQuestionnaire = (questionnaireUserState.getLastDeliveredQuestionId() > 0 || questionnaireUserState.getLastDeliveredQuestionId() == 0 && CollectionUtils.isEmpty(questionnaireUserState.getState()));
            }
        }

        Debug.v("displayQuestionnaire: %b", displayQuestionnaire);
        return displayQuestionnaire;
    }

    private static void updateStateAndSummaryPage(Context context, Questionnaire questionnaire, Question question) {
        Debug.v();

        // Fetches the completed state from the server, using the question's string ids for the
        // request and its hlt user id for the local cache.
        QuestionnaireUserState questionnaireUserState = getQuestionnaireUserState(context, question.getId(), question.getUserId());
        Debug.v("questionnaireUserState: %s", questionnaireUserState);

        if (questionnaireUserState != null) {
            Debug.v("Saving questionnaire local states");

            saveQuestionnaireStatesLocal(context, question.getHltUserId(), question.getId(), questionnaireUserState.getState());
        }

        Debug.v("Creating questionnaire summary text");

        // A null state still yields a summary, which is an empty string.
        String summary = createQuestionnaireSummary(context, questionnaireUserState);
        questionnaire.setSummary(summary);
    }

    public static void updateUserClassification(Context context, UserAsset userAsset, String classification) {
        Debug.v("classification %s", classification);

        // The request body is the serializer's toString output.
        BaseSerializer userClassification = new UserClassification(classification);
        Debug.v("userClassification: %s", userClassification.toString());

        Response response = new NetworkClient.Builder(context)
                .method(NetworkClient.Method.PUT)
                .requestBody(userClassification.toString())
                .userAsset(userAsset)
                .url("https://api.example/api/v3/" + UserAsset.class.getAnnotation(Api.class).path())
                .buildAndRunSynchronously();
        Debug.v("response: %s", response);

        // The response is only logged. The analytics dimension and attribute are set to the new
        // classification whatever the request's outcome.
        Analytics.setLocalyticsCustomDimension(13, classification);
        Analytics.setAirshipAttribute(context.getString(R.string.property_user_classification), classification);
    }


}
