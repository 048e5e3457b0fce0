/*
 * Lists reviewed flashcards, each titled with its question and marked with a correct or incorrect
 * icon, and a tap opens the browse/study screen at that card. Assigning `flashcards` replaces the
 * list and redraws all rows. On bind, the question HTML is built from the question type: cloze
 * dropdown and highlight cards go through FlashcardUtils, and all other types use the stored
 * question. A tap builds a ProgressMeterData sized to the whole list, with its index set to the
 * tapped position, and passes the full list on. The context is cast to Activity, so it must be
 * one.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FlashcardUtils
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.model.QuestionType
import com.qualadex.android.viewholder.BaseListItemViewHolder
import org.jsoup.nodes.Element
import android.view.View

class ReviewAdapter(context: Context, private val navigationItemAsset: NavigationItemAsset) : RecyclerView.Adapter<ReviewAdapter.FlashcardHolder>() {

    /**
     * Assigned in init from the constructor argument and used for resources, icons and navigation.
     */
    private val context: Context
    private val layoutInflater: LayoutInflater

    /**
     * Only assigning a new list triggers a redraw; changes made in place to the current list do
     * not.
     */
    var flashcards: ArrayList<FlashcardAsset> = arrayListOf()
        set(value) {
            field = value
            // Make sure to update the UI.
            notifyDataSetChanged()
        }

    init {
        this.context = context
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return flashcards.size
    }

    override fun onBindViewHolder(holder: FlashcardHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashcardHolder {
        val binding = ListItemBinding.inflate(layoutInflater, parent, false)
        return FlashcardHolder(binding)
    }

    inner class FlashcardHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        init {
            setIconStyle(IconStyle.SMALL)
            setDescription(null)
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            // The position is captured at bind time and handed to the click handler as the
            // starting card.
            val itemIndex = bindingAdapterPosition
            val flashcardAsset = flashcards[itemIndex]

            // Check for Cloze Dropdown.
            val questionHtml = when (flashcardAsset.questionType) {
                QuestionType.ClozeDropdown -> {
                    FlashcardUtils.createClozeDropdownAnswers(context, flashcardAsset, false)
                }
                QuestionType.Highlight -> {
                    FlashcardUtils.createHighlightQuestion(flashcardAsset, false)
                }
                else -> {
                    // Every other question type shows its stored question HTML unchanged.
                    flashcardAsset.question
                }
            }

            // Strip-tags.
            val question: Element = Utils.createJsoupDocument(questionHtml, true)
            // The title gets the parsed element's inner HTML from Jsoup, not plain text.
            setTitle(question.html())

            // Set correct/incorrect icon.
            val iconRes: Int = if (flashcardAsset.correct == true) {
                // Correct is compared with true, so both false and null get the incorrect icon.
                R.drawable.ic_radio_correct
            } else {
                R.drawable.ic_radio_incorrect
            }
            // The drawable id is turned into a URI so it goes through the same setIcon call that
            // takes image URLs in other lists.
            setIcon(context, Utils.createResIdUri(context, iconRes))

            // Set browse/study mode.
            setItemClickListener { view -> onFlashcardClick(itemIndex, view) }
        }

        private fun onFlashcardClick(itemIndex: Int, view: View?) {
            // The meter is sized to the whole reviewed list, not just the tapped card, because the
            // full list is passed on below.
            val progressMeterData = ProgressMeterData(context,
                    flashcards.size,
                    0,
                    0,
                    0,
                    false,
                    FlashcardStatus.getInstance(context).unanswered)

            // Start at the clicked flashcard.
            progressMeterData.index = itemIndex

            // Set browse/study fragment.
            FragmentFactory.setFragment(context as Activity,
                    NavigationItemAsset(context, navigationItemAsset),
                    flashcards,
                    progressMeterData)
        }
    }
}
