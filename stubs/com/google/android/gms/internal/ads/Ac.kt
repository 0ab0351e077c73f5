// Stand-in for the mobile ads SDK's native ad (the SDK is not served here): a() body, b() headline,
// c() advertiser, c the icon, d() call to action, e() media, f() price, g() stars, h() store.
package com.google.android.gms.internal.ads

import android.graphics.drawable.Drawable

class Ac(
    private val body: String?,
    private val headline: String?,
    private val advertiser: String?,
    @JvmField val c: Image?,
    private val callToAction: String?,
    private val media: Drawable?,
    private val price: String?,
    private val stars: Double?,
    private val store: String?
) {
    class Image(@JvmField val b: Drawable)

    fun a() = body
    fun b() = headline
    fun c() = advertiser
    fun d() = callToAction
    fun e() = media
    fun f() = price
    fun g() = stars
    fun h() = store
}
