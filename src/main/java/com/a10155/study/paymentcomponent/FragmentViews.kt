package com.a10155.study.paymentcomponent

import android.support.v4.app.Fragment
import android.view.View

/**
 * Support Fragment 28 has no requireView(), which the payment fragments call. Like the later
 * library method, it throws when the fragment has no view yet.
 */
internal fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
