package com.caldefen.chazhao.ui.activity.home

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.ui.activity.seek.SeekActivity
import com.caldefen.chazhao.utils.click

/**
 * 首页：the contacts tab (Home1Fragment) and the mine tab (Home4Fragment); the lookup tab opens
 * SeekActivity.
 */
class HomeActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_home

    override fun initData() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.tab_home).click { showTab(it, Home1Fragment.newInstance()) }
        findViewById<TextView>(R.id.tab_mine).click { showTab(it, Home4Fragment.newInstance()) }
        findViewById<TextView>(R.id.tab_seek).click { startActivity(Intent(this, SeekActivity::class.java)) }
    }

    override fun start() {
        showTab(findViewById(R.id.tab_home), Home1Fragment.newInstance())
    }

    private fun showTab(tab: TextView, fragment: Fragment) {
        if (tab.isSelected) return
        findViewById<TextView>(R.id.tab_home).isSelected = false
        findViewById<TextView>(R.id.tab_mine).isSelected = false
        tab.isSelected = true
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).commit()
    }
}
