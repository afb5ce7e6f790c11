/*
 * A Glide transformation that rounds corners by a dp radius converted once to pixels; the
 * converted radius feeds the cache key, equals and hashCode, so results with the same radius share
 * cache entries.
 */
package com.caldefen.chazhao.utils

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds an image's corners by radius dp, through Glide's own rounding. */
class GlideRoundTransform(radius: Int) : BitmapTransformation() {
    /**
     * Uses the system density and truncates: 5 dp at density 2.75 gives 13.75, so 13 px.
     */
    private val radius = (Resources.getSystem().displayMetrics.density * radius).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = 31 * GlideRoundTransform::class.java.name.hashCode() + radius
}
