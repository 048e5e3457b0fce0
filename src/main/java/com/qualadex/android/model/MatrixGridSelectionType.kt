/*
 * Maps the selection mode string of a matrix grid to one of four singleton cases, and uses Default
 * whenever the string is unknown or null.
 */
package com.qualadex.android.model

sealed class MatrixGridSelectionType(val matrixGridSelectionType: String? = null) {

    object Default : MatrixGridSelectionType()

    object Unlimited : MatrixGridSelectionType("unlimited")

    object OnePerRow : MatrixGridSelectionType("one_per_row")

    object OnePerColumn : MatrixGridSelectionType("one_per_column")

    companion object {
        /**
         * Default carries a null string but is reached only through else, so null and any
         * unmatched value such as "single" both return Default.
         */
        fun getMatrixGridSelectionTypeFromString(matrixGridSelectionType: String?): MatrixGridSelectionType {
            return when (matrixGridSelectionType) {
                OnePerRow.matrixGridSelectionType -> OnePerRow
                OnePerColumn.matrixGridSelectionType -> OnePerColumn
                Unlimited.matrixGridSelectionType -> Unlimited
                else -> Default
            }
        }
    }
}
