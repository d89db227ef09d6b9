/* Stand-in for the maker's view-model base: subscriptions that end when the view model is cleared,
 * a toast message channel, and an AutoDispose scope. */
package com.baijiayun.liveuibase.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject

abstract class BaseViewModel : ViewModel(), ScopeProvider {
    val compositeDisposable = CompositeDisposable()
    val showToastMessage = MutableLiveData<Int>()
    private val cleared = CompletableSubject.create()

    abstract fun subscribe()

    override fun requestScope(): CompletableSource = cleared

    override fun onCleared() {
        compositeDisposable.dispose()
        cleared.onComplete()
    }
}
