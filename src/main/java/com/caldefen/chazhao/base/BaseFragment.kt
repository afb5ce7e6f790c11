/*
 * Gives fragments the same set-up order as the screens. The layout is inflated in onCreateView,
 * and the three steps run in onViewCreated once the view exists, so initView can look up child
 * views.
 */
package com.caldefen.chazhao.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The view is inflated from layoutId(); initData(), initView() and start() run once it exists.
 */
abstract class BaseFragment : Fragment() {
    abstract fun layoutId(): Int
    abstract fun initData()
    abstract fun initView()
    abstract fun start()

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        start()
    }
}
