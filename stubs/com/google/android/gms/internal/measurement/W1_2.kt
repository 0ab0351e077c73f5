// Stand-in for the app-rating library's hold on the Play review manager (the library is not
// served here).
package com.google.android.gms.internal.measurement

import com.google.android.play.core.review.ReviewManager

class W1_2(@JvmField val a: ReviewManager)
