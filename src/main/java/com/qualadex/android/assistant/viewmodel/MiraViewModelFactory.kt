/*
 * Builds the assistant ViewModels for a ViewModelProvider, passing each the application or shared
 * repository and the user id given at construction. Any other requested class throws
 * IllegalArgumentException.
 */
package com.qualadex.android.assistant.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.qualadex.android.assistant.database.MiraRepository

class MiraViewModelFactory(
    private val application: Application,
    private val userId: Int?
) : ViewModelProvider.Factory {

    /**
     * Each unchecked cast follows an isAssignableFrom check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = MiraRepository.getInstance(application)

        return when {
            modelClass.isAssignableFrom(MiraSharedViewModel::class.java) -> {
                MiraSharedViewModel(repository, userId) as T
            }
            modelClass.isAssignableFrom(MessageViewModel::class.java) -> {
                MessageViewModel(application, repository, userId) as T
            }
            modelClass.isAssignableFrom(ThreadViewModel::class.java) -> {
                ThreadViewModel(application, userId) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
