// Stand-in for the outside library com.click.guide.guide_lib (guide pager view). No registry reachable
// here serves it, so this small version was written for this project from its callers only.
package com.click.guide.guide_lib

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.click.guide.guide_lib.interfaces.CallBack

/**
 * Full-size pager with one image per page and a row of indicator dots at the bottom.
 * setData(pageImages, points, callBack): points[0] is the selected-dot image, points[1] the
 * unselected-dot image.
 */
class GuideCustomViews(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    private var pageImages = IntArray(0)
    private var points = IntArray(0)
    private var callBack: CallBack? = null

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            showDot(position)
            callBack?.callSlidingPosition(position)
            if (position == pageImages.lastIndex) callBack?.callSlidingLast()
        }
    }

    init {
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dots.orientation = LinearLayout.HORIZONTAL
        dots.gravity = Gravity.CENTER
        val dotsParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        dotsParams.bottomMargin = dp(32)
        addView(dots, dotsParams)
    }

    fun setData(pageImages: IntArray, points: IntArray, callBack: CallBack) {
        clear()
        this.pageImages = pageImages.copyOf()
        this.points = points.copyOf()
        this.callBack = callBack
        if (points.size >= 2) {
            for (i in pageImages.indices) {
                val dot = ImageView(context)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.leftMargin = dp(4)
                params.rightMargin = dp(4)
                dots.addView(dot, params)
            }
        }
        pager.adapter = GuideAdapter()
        pager.addOnPageChangeListener(pageListener)
        showDot(0)
    }

    /** Drops the listener, pages, dots and callback installed by setData. */
    fun clear() {
        pager.removeOnPageChangeListener(pageListener)
        pager.adapter = null
        dots.removeAllViews()
        callBack = null
        pageImages = IntArray(0)
        points = IntArray(0)
    }

    private fun showDot(position: Int) {
        if (points.size < 2) return
        for (i in 0 until dots.childCount) {
            (dots.getChildAt(i) as ImageView).setImageResource(if (i == position) points[0] else points[1])
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private inner class GuideAdapter : PagerAdapter() {
        override fun getCount(): Int = pageImages.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setImageResource(pageImages[position])
            if (position == pageImages.lastIndex) {
                image.setOnClickListener { callBack?.onClickLastListener() }
            }
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            view.setOnClickListener(null)
            container.removeView(view)
        }
    }
}
