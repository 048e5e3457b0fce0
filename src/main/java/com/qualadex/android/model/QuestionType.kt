/*
 * Maps the display labels of question kinds to a closed set of singleton QuestionType values, each
 * of which carries its exact label. The companion lookup turns a raw string back into a type and
 * never fails, because anything it does not recognise becomes MultipleChoice.
 */
package com.qualadex.android.model

sealed class QuestionType(val questionType: String) {
    object BlankTextCompletion : QuestionType("Blank Text Completion")
    object FractionalNumericEntry : QuestionType("Fractional Numeric Entry")
    object NumericEntry : QuestionType("Numeric Entry")
    object MultipleChoice : QuestionType("Multiple Choice")
    object SingleCorrectSATA : QuestionType("Single Correct SATA")
    object Hotspot : QuestionType("Hotspot")
    object OrderedResponse : QuestionType("Ordered Response")
    object Flipcard : QuestionType("Flipcard")
    object DatePicker : QuestionType("Date Picker")
    object MatrixGrid : QuestionType("Matrix Grid")
    object SATA : QuestionType("SATA")
    object ClozeDropdown : QuestionType("Cloze / Dropdown")
    object Highlight : QuestionType("Highlight")
    object DragAndDrop : QuestionType("Drag and Drop")
    object Bowtie : QuestionType("Bowtie")

    companion object {

        @JvmStatic
        fun getQuestionTypeFromString(questionType: String?): QuestionType {
            return when (questionType) {
                BlankTextCompletion.questionType -> BlankTextCompletion
                FractionalNumericEntry.questionType -> FractionalNumericEntry
                NumericEntry.questionType -> NumericEntry
                MultipleChoice.questionType -> MultipleChoice
                SingleCorrectSATA.questionType -> SingleCorrectSATA
                Hotspot.questionType -> Hotspot
                OrderedResponse.questionType -> OrderedResponse
                Flipcard.questionType -> Flipcard
                DatePicker.questionType -> DatePicker
                MatrixGrid.questionType -> MatrixGrid
                SATA.questionType -> SATA
                ClozeDropdown.questionType -> ClozeDropdown
                Highlight.questionType -> Highlight
                DragAndDrop.questionType -> DragAndDrop
                Bowtie.questionType -> Bowtie
                else -> MultipleChoice
            }
        }
    }
}
