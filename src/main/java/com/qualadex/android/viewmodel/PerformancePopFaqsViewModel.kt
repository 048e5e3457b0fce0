/*
 * Reads every row of the PopReadinessFaqs table from the content provider into a list for the FAQ
 * screen, with the first entry marked expanded. The companion factory builds the view model from a
 * RepositoryImpl handed over through the CreationExtras that creationExtras returns. getData takes
 * no input fields, so the repository holds no state of its own.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.model.PopReadinessFaqAsset
import com.qualadex.android.provider.DatabaseContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PerformancePopFaqsViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<PerformancePopFaqsViewModel.Data>() {
    data class Data(
        val popReadinessFaqAssets: ArrayList<PopReadinessFaqAsset> = arrayListOf()
    )
    class RepositoryImpl() : Repository<Data>, Parcelable {

        override suspend fun getData(context: Context): Data {
            val popReadinessFaqAssets = arrayListOf<PopReadinessFaqAsset>()
            val contentResolver = context.contentResolver
            // Rows come back sorted by the id column in ascending order. A null cursor leaves the
            // list empty, and use closes the cursor when the loop ends or throws.
            contentResolver.query(
                DatabaseContract.PopReadinessFaqs.CONTENT_URI,
                PopReadinessFaqAsset.PROJECTION,
                null,
                null,
                "id"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Each cursor position becomes one asset, so the list holds one entry per row
                    // in query order.
                    val popReadinessFaqAsset = PopReadinessFaqAsset(cursor = cursor)
                    popReadinessFaqAssets.add(popReadinessFaqAsset)
                }
            }

            // Set the first pop faq to always be expanded.
            popReadinessFaqAssets.firstOrNull()?.isExpanded = true


            return Data(
                popReadinessFaqAssets = popReadinessFaqAssets
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<RepositoryImpl> {
            override fun createFromParcel(parcel: Parcel): RepositoryImpl {
                parcel.readInt()
                return RepositoryImpl()
            }

            override fun newArray(size: Int): Array<RepositoryImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> { }
        val factory = viewModelFactory {
            initializer {
                // A missing repository extra gives a view model with a null repository.
                PerformancePopFaqsViewModel(
                    repository = this[CREATIONS_EXTRA_REPOSITORY]
                )
            }
        }
        /**
         * Pass the result together with factory when requesting the view model, because the
         * factory reads the repository back under this same private key.
         */
        fun creationExtras(
            repository: RepositoryImpl
        ): CreationExtras = MutableCreationExtras().apply {
            set(
                CREATIONS_EXTRA_REPOSITORY,
                repository
            )
        }
    }
}
