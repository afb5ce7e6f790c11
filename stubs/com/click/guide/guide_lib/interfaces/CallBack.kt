// Stand-in for the outside library com.click.guide.guide_lib (guide pager view). No registry reachable
// here serves it, so this small version was written for this project from its callers only.
package com.click.guide.guide_lib.interfaces

/** Events reported by GuideCustomViews while the user pages through the guide. */
interface CallBack {
    /** A page became the selected page. */
    fun callSlidingPosition(position: Int)

    /** The selected page is the last one. */
    fun callSlidingLast()

    /** The image on the last page was tapped. */
    fun onClickLastListener()
}
