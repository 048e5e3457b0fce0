package com.qualadex.android;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AnswerNumericEntry;
import com.qualadex.android.model.Asset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.ScoreRule;
import com.qualadex.android.ui.ContentWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Answer checking, scoring and answer grouping for every question type.
 * <p>
 * Cloze dropdown and highlight questions mark their places in the question text with
 * "[identifier]": a cloze place holds the answers whose dropDownIdentifier is that identifier, a
 * highlight place is the answer whose sortOrder is that number. Bowtie answers name their column
 * ("1" to "3") in dropDownIdentifier.
 */
public class FlashcardUtils {

    /**
     * Answers to select in the bowtie columns 1 to 3: actions to take, the potential condition,
     * parameters to monitor.
     */
    private static final int[] BOWTIE_REQUIRED_ANSWERS = {2, 1, 2};

    //region Answer checking

    /**
     * Whether the user's answer is fully correct. Choice questions (multiple choice, select all,
     * blank text completion, cloze dropdown, highlight, drag and drop, bowtie) need every answer
     * selected exactly when it is correct; a matrix grid every cell; an ordered response the
     * answers in their correct order; numeric entries the correct value; a hotspot a point inside
     * its rectangle.
     */
    public static boolean isAnsweredCorrectly(Context context, FlashcardAsset flashcardAsset) {
        HotspotAsset hotspotAsset = null;
        if (flashcardAsset.getQuestionType().equals(QuestionType.Hotspot.INSTANCE)) {
            hotspotAsset = AssetHelper.loadHotspot(context.getContentResolver(), flashcardAsset.getId());
        }
        return isAnsweredCorrectly(flashcardAsset, hotspotAsset);
    }

    private static boolean isAnsweredCorrectly(FlashcardAsset flashcardAsset, HotspotAsset hotspotAsset) {
        final ArrayList<AnswerAsset> answers = flashcardAsset.getAnswers();
        final FlashcardState flashcardState = flashcardAsset.getFlashcardState();
        final String rawAnswerData = flashcardState != null ? flashcardState.getRawAnswerData() : null;

        QuestionType questionType = flashcardAsset.getQuestionType();
        if (questionType instanceof QuestionType.MatrixGrid) {
            for (AnswerAsset answer : answers) {
                if (!isSingleMatrixGridAnswerCorrect(flashcardAsset, answer)) {
                    return false;
                }
            }
            return !answers.isEmpty();
        } else if (questionType instanceof QuestionType.OrderedResponse) {
            // The answer list holds the user's order; it is correct when correctOrder rises
            // along it.
            for (int i = 1; i < answers.size(); i++) {
                if (answers.get(i - 1).getCorrectOrder() > answers.get(i).getCorrectOrder()) {
                    return false;
                }
            }
            return !answers.isEmpty();
        } else if (questionType instanceof QuestionType.NumericEntry) {
            AnswerNumericEntry userEntry = parseNumericEntry(rawAnswerData);
            AnswerAsset correctAnswer = getCorrectAnswer(answers);
            if (userEntry == null || correctAnswer == null || !userEntry.hasValidNumericEntryData()) {
                return false;
            }
            AnswerNumericEntry correctEntry = correctAnswer.getAnswerAsNumericEntry();
            return correctEntry.hasValidNumericEntryData()
                    && Double.parseDouble(userEntry.getNumeric()) == Double.parseDouble(correctEntry.getNumeric());
        } else if (questionType instanceof QuestionType.FractionalNumericEntry) {
            AnswerNumericEntry userEntry = parseNumericEntry(rawAnswerData);
            AnswerAsset correctAnswer = getCorrectAnswer(answers);
            if (userEntry == null || correctAnswer == null || !userEntry.hasValidFractionalEntryData()) {
                return false;
            }
            AnswerNumericEntry correctEntry = correctAnswer.getAnswerAsNumericEntry();
            // Equal fractions are equal values: 3/8 and 6/16 are both right.
            return correctEntry.hasValidFractionalEntryData()
                    && Double.parseDouble(userEntry.getNumerator()) * Double.parseDouble(correctEntry.getDenominator())
                    == Double.parseDouble(correctEntry.getNumerator()) * Double.parseDouble(userEntry.getDenominator());
        } else if (questionType instanceof QuestionType.Hotspot) {
            return hotspotAsset != null && flashcardState != null && rawAnswerData != null
                    && flashcardState.getRawAnswerDataAsHotspotEntry().isAnsweredCorrectly(hotspotAsset);
        } else {
            for (AnswerAsset answer : answers) {
                if (answer.isSelected() != answer.getCorrect()) {
                    return false;
                }
            }
            return !answers.isEmpty();
        }
    }

    /**
     * Whether the row's selected cells are exactly its correct cells.
     */
    public static boolean isSingleMatrixGridAnswerCorrect(FlashcardAsset flashcardAsset, AnswerAsset answerAsset) {
        ArrayList<Boolean> correct = answerAsset.getMatrixGridCorrect();
        ArrayList<Boolean> selected = answerAsset.getMatrixGridSelected();
        return correct != null && selected != null && correct.equals(selected);
    }

    private static AnswerAsset getCorrectAnswer(List<AnswerAsset> answers) {
        for (AnswerAsset answer : answers) {
            if (answer.getCorrect()) {
                return answer;
            }
        }
        return answers.isEmpty() ? null : answers.get(0);
    }

    private static AnswerNumericEntry parseNumericEntry(String rawAnswerData) {
        if (rawAnswerData == null || rawAnswerData.isEmpty()) {
            return null;
        }
        try {
            return Asset.json.decodeFromString(AnswerNumericEntry.Companion.serializer(), rawAnswerData);
        } catch (Exception e) {
            return null;
        }
    }

    //endregion

    //region Scoring

    /**
     * The points the user's answer earns under the flashcard's score rule. A choice counts for
     * each answer option (each cell of a matrix grid): under +/- a selected correct choice earns 1
     * and a selected incorrect choice costs 1, never below 0; under 0/1 a selected correct choice
     * earns 1 and an incorrect one nothing. Otherwise a fully correct answer earns the maximum.
     * Question types without choices (numeric, hotspot, ordered response) score 1 when the saved
     * state is correct.
     */
    public static int getFlashcardScore(FlashcardAsset flashcardAsset) {
        if (!hasChoices(flashcardAsset)) {
            FlashcardState flashcardState = flashcardAsset.getFlashcardState();
            return flashcardState != null && Boolean.TRUE.equals(flashcardState.getCorrect()) ? 1 : 0;
        }

        int correctSelected = 0;
        int incorrectSelected = 0;
        for (boolean[] choice : getChoices(flashcardAsset)) {
            if (choice[1]) {
                if (choice[0]) {
                    correctSelected++;
                } else {
                    incorrectSelected++;
                }
            }
        }

        ScoreRule scoreRule = flashcardAsset.getScoreRule();
        if (scoreRule instanceof ScoreRule.PlusMinus) {
            return Math.max(0, correctSelected - incorrectSelected);
        } else if (scoreRule instanceof ScoreRule.ZeroOne) {
            return correctSelected;
        } else {
            return isAnsweredCorrectly(flashcardAsset, null) ? getFlashcardMaxScore(flashcardAsset) : 0;
        }
    }

    /**
     * The points a fully correct answer earns: the number of correct choices, or 1 for question
     * types without choices.
     */
    public static int getFlashcardMaxScore(FlashcardAsset flashcardAsset) {
        if (!hasChoices(flashcardAsset)) {
            return 1;
        }
        int max = 0;
        for (boolean[] choice : getChoices(flashcardAsset)) {
            if (choice[0]) {
                max++;
            }
        }
        return max;
    }

    private static boolean hasChoices(FlashcardAsset flashcardAsset) {
        QuestionType questionType = flashcardAsset.getQuestionType();
        return !(questionType instanceof QuestionType.NumericEntry
                || questionType instanceof QuestionType.FractionalNumericEntry
                || questionType instanceof QuestionType.Hotspot
                || questionType instanceof QuestionType.OrderedResponse);
    }

    /**
     * Each choice as {correct, selected}: one per answer, or one per cell of a matrix grid.
     */
    private static ArrayList<boolean[]> getChoices(FlashcardAsset flashcardAsset) {
        ArrayList<boolean[]> choices = new ArrayList<>();
        boolean isMatrixGrid = flashcardAsset.getQuestionType().equals(QuestionType.MatrixGrid.INSTANCE);
        for (AnswerAsset answer : flashcardAsset.getAnswers()) {
            if (isMatrixGrid) {
                ArrayList<Boolean> correct = answer.getMatrixGridCorrect();
                ArrayList<Boolean> selected = answer.getMatrixGridSelected();
                if (correct != null) {
                    for (int i = 0; i < correct.size(); i++) {
                        boolean isSelected = selected != null && i < selected.size() && selected.get(i);
                        choices.add(new boolean[] {correct.get(i), isSelected});
                    }
                }
            } else {
                choices.add(new boolean[] {answer.getCorrect(), answer.isSelected()});
            }
        }
        return choices;
    }

    //endregion

    //region Selections

    public static boolean hasMultipleCorrectAnswers(FlashcardAsset flashcardAsset) {
        int correctAnswers = 0;
        for (AnswerAsset answer : flashcardAsset.getAnswers()) {
            if (answer.getCorrect()) {
                correctAnswers++;
            }
        }
        return correctAnswers > 1;
    }

    /**
     * A positive numSelections limits how many answers may be selected.
     */
    public static boolean hasLimitedSelections(FlashcardAsset flashcardAsset) {
        return flashcardAsset.getNumSelections() > 0;
    }

    public static boolean isSelectionLimitReached(FlashcardAsset flashcardAsset) {
        return hasLimitedSelections(flashcardAsset) && countSelectedAnswers(flashcardAsset) >= flashcardAsset.getNumSelections();
    }

    public static int countSelectedAnswers(FlashcardAsset flashcardAsset) {
        int selectedAnswers = 0;
        for (AnswerAsset answer : flashcardAsset.getAnswers()) {
            if (answer.isSelected()) {
                selectedAnswers++;
            }
        }
        return selectedAnswers;
    }

    public static int[] createSelectedAnswersIds(List<AnswerAsset> answers) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (AnswerAsset answer : answers) {
            if (answer.isSelected()) {
                ids.add(answer.getId());
            }
        }
        int[] selectedIds = new int[ids.size()];
        for (int i = 0; i < selectedIds.length; i++) {
            selectedIds[i] = ids.get(i);
        }
        return selectedIds;
    }

    /**
     * Selects the answers whose ids the flashcard state holds and restores the matrix grid cells
     * from its raw answer data. A flashcard without a state is left as it is.
     */
    public static void restoreAnswerSelectionFromState(FlashcardAsset flashcardAsset) {
        FlashcardState flashcardState = flashcardAsset.getFlashcardState();
        if (flashcardState == null) {
            return;
        }

        int[] answerIds = flashcardState.getAnswerIds() != null ? flashcardState.getAnswerIds() : new int[0];
        for (AnswerAsset answer : flashcardAsset.getAnswers()) {
            boolean selected = false;
            for (int answerId : answerIds) {
                if (answerId == answer.getId()) {
                    selected = true;
                    break;
                }
            }
            answer.setSelected(selected);
        }

        if (flashcardAsset.getQuestionType().equals(QuestionType.MatrixGrid.INSTANCE)
                && flashcardState.getRawAnswerData() != null) {
            restoreMatrixGridSelection(flashcardAsset.getAnswers(), flashcardState.getRawAnswerData());
        }
    }

    /**
     * Reads the rows that MatrixGridEntry writes: {"rows": [{"answer_id": 1, "selected": [..]}]}.
     */
    private static void restoreMatrixGridSelection(List<AnswerAsset> answers, String rawAnswerData) {
        try {
            JsonArray rows = JsonParser.parseString(rawAnswerData).getAsJsonObject().getAsJsonArray("rows");
            for (JsonElement rowElement : rows) {
                JsonObject row = rowElement.getAsJsonObject();
                if (!row.has("selected") || row.get("selected").isJsonNull()) {
                    continue;
                }
                int answerId = row.get("answer_id").getAsInt();
                for (AnswerAsset answer : answers) {
                    ArrayList<Boolean> cells = answer.getMatrixGridSelected();
                    if (answer.getId() == answerId && cells != null) {
                        JsonArray selected = row.getAsJsonArray("selected");
                        for (int i = 0; i < cells.size() && i < selected.size(); i++) {
                            cells.set(i, selected.get(i).getAsBoolean());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.v("Could not restore the matrix grid selection: %s", e);
        }
    }

    public static <T> ArrayList<T> randomizeFlashcards(Context context, ArrayList<T> flashcards) {
        return randomizeFlashcards(context, flashcards, flashcards.size());
    }

    /**
     * A shuffled copy holding at most maxFlashcards of the given flashcards; the list passed in
     * keeps its order.
     */
    public static <T> ArrayList<T> randomizeFlashcards(Context context, ArrayList<T> flashcards, int maxFlashcards) {
        ArrayList<T> randomizedFlashcards = new ArrayList<>(flashcards);
        Collections.shuffle(randomizedFlashcards);
        if (randomizedFlashcards.size() > maxFlashcards) {
            return new ArrayList<>(randomizedFlashcards.subList(0, Math.max(0, maxFlashcards)));
        }
        return randomizedFlashcards;
    }

    //endregion

    //region Cloze dropdown, highlight and bowtie

    /**
     * The answers of each dropdown by its identifier, in the order the dropdowns first appear.
     */
    public static HashMap<String, ArrayList<AnswerAsset>> getAnswerMapForCloseDropdown(List<AnswerAsset> answers) {
        return groupByDropDownIdentifier(answers);
    }

    /**
     * The answers of each bowtie column, keyed "1" to "3".
     */
    public static HashMap<String, ArrayList<AnswerAsset>> getAnswerMapForBowtie(List<AnswerAsset> answers) {
        return groupByDropDownIdentifier(answers);
    }

    private static HashMap<String, ArrayList<AnswerAsset>> groupByDropDownIdentifier(List<AnswerAsset> answers) {
        LinkedHashMap<String, ArrayList<AnswerAsset>> answerMap = new LinkedHashMap<>();
        for (AnswerAsset answer : answers) {
            String identifier = answer.getDropDownIdentifier();
            if (identifier != null) {
                ArrayList<AnswerAsset> group = answerMap.get(identifier);
                if (group == null) {
                    group = new ArrayList<>();
                    answerMap.put(identifier, group);
                }
                group.add(answer);
            }
        }
        return answerMap;
    }

    /**
     * The question with each dropdown place filled. While answering (isFront) a place shows the
     * selected answer, or a prompt, and reports its identifier when tapped. On review it shows the
     * selected answer marked correct or incorrect, followed by the correct answer when they differ.
     */
    public static String createClozeDropdownAnswers(Context context, FlashcardAsset flashcardAsset, boolean isFront) {
        String question = flashcardAsset.getQuestion() != null ? flashcardAsset.getQuestion() : "";
        for (java.util.Map.Entry<String, ArrayList<AnswerAsset>> dropdown : getAnswerMapForCloseDropdown(flashcardAsset.getAnswers()).entrySet()) {
            AnswerAsset selectedAnswer = null;
            AnswerAsset correctAnswer = null;
            for (AnswerAsset answer : dropdown.getValue()) {
                if (answer.isSelected()) {
                    selectedAnswer = answer;
                }
                if (answer.getCorrect()) {
                    correctAnswer = answer;
                }
            }

            String html;
            if (isFront) {
                html = String.format(ContentWebView.HTML_CLOZE_DROPDOWN_X_CLICKIDENTIFIER_X_CSSCLASS_X_TEXT_FRONT,
                        dropdown.getKey(),
                        selectedAnswer != null ? ContentWebView.HtmlClozeDropdownCssClassNames.Selected : ContentWebView.HtmlClozeDropdownCssClassNames.Unselected,
                        selectedAnswer != null ? selectedAnswer.getText() : context.getString(R.string.cloze_dropdown_select));
            } else if (selectedAnswer != null && selectedAnswer == correctAnswer) {
                html = String.format(ContentWebView.HTML_CLOZE_DROPDOWN_X_CSSCLASS_X_TEXT_BACK_ANSWER,
                        ContentWebView.HtmlHighlightCssClassNames.IconCorrect,
                        ContentWebView.HtmlClozeDropdownCssClassNames.Correct,
                        selectedAnswer.getText());
            } else {
                html = "";
                if (selectedAnswer != null) {
                    html += String.format(ContentWebView.HTML_CLOZE_DROPDOWN_X_CSSCLASS_X_TEXT_BACK_ANSWER,
                            ContentWebView.HtmlHighlightCssClassNames.IconIncorrect,
                            ContentWebView.HtmlClozeDropdownCssClassNames.Incorrect,
                            selectedAnswer.getText());
                }
                if (correctAnswer != null) {
                    html += String.format(ContentWebView.HTML_CLOZE_DROPDOWN_X_CSSCLASS_X_TEXT_BACK_ANSWER,
                            ContentWebView.HtmlHighlightCssClassNames.IconCorrect,
                            ContentWebView.HtmlClozeDropdownCssClassNames.Correct,
                            correctAnswer.getText());
                }
            }
            question = question.replace("[" + dropdown.getKey() + "]", html);
        }
        return question;
    }

    /**
     * The question with each highlight segment in place. While answering (isFront) a segment is
     * tappable and shows whether it is selected; on review it shows whether it was selected and
     * whether it is correct.
     */
    public static String createHighlightQuestion(FlashcardAsset flashcardAsset, boolean isFront) {
        String question = flashcardAsset.getQuestion() != null ? flashcardAsset.getQuestion() : "";
        for (AnswerAsset answer : flashcardAsset.getAnswers()) {
            String identifier = "highlight_" + answer.getSortOrder();
            String text = answer.getText() != null ? answer.getText() : "";
            String html;
            if (isFront) {
                html = String.format(ContentWebView.HTML_HIGHLIGHT_X_IDENTIFIER_X_CSSCLASS_X_CLICKIDENTIFIER_X_IDENTIFIER_X_TEXT_FRONT,
                        identifier,
                        answer.isSelected() ? ContentWebView.HtmlHighlightCssClassNames.TextSelected : ContentWebView.HtmlHighlightCssClassNames.TextNonSelected,
                        answer.getSortOrder(),
                        identifier,
                        text);
            } else {
                String iconClass;
                String textClass;
                if (answer.isSelected()) {
                    iconClass = answer.getCorrect() ? ContentWebView.HtmlHighlightCssClassNames.IconCorrect : ContentWebView.HtmlHighlightCssClassNames.IconIncorrect;
                    textClass = answer.getCorrect() ? ContentWebView.HtmlHighlightCssClassNames.TextSelectedCorrect : ContentWebView.HtmlHighlightCssClassNames.TextSelectedIncorrect;
                } else if (answer.getCorrect()) {
                    iconClass = ContentWebView.HtmlHighlightCssClassNames.IconCorrect;
                    textClass = ContentWebView.HtmlHighlightCssClassNames.TextNonSelectedCorrect;
                } else {
                    iconClass = ContentWebView.HtmlHighlightCssClassNames.IconNone;
                    textClass = ContentWebView.HtmlHighlightCssClassNames.TextNonSelected;
                }
                html = String.format(ContentWebView.HTML_HIGHLIGHT_X_ICONCSSCLASS_X_IDENTIFIER_X_CSSCLASS_X_TEXT_BACK,
                        iconClass, identifier, textClass, text);
            }
            question = question.replace("[" + answer.getSortOrder() + "]", html);
        }
        return question;
    }

    public static int getNumRequiredAnswersForBowtieColumn(int columnNumber) {
        return BOWTIE_REQUIRED_ANSWERS[columnNumber - 1];
    }

    public static int getBowtieTabStringRes(int columnNumber) {
        switch (columnNumber) {
            case 1:
                return R.string.bowtie_tab_actions;
            case 2:
                return R.string.bowtie_tab_condition;
            default:
                return R.string.bowtie_tab_parameters;
        }
    }

    public static int getBowtieColumnHeaderStringRes(int columnNumber) {
        switch (columnNumber) {
            case 1:
                return R.string.bowtie_column_actions;
            case 2:
                return R.string.bowtie_column_condition;
            default:
                return R.string.bowtie_column_parameters;
        }
    }

    public static int getBowtieColumnPlaceHolderStringRes(int columnNumber) {
        switch (columnNumber) {
            case 1:
                return R.string.bowtie_placeholder_actions;
            case 2:
                return R.string.bowtie_placeholder_condition;
            default:
                return R.string.bowtie_placeholder_parameters;
        }
    }

    //endregion
}
