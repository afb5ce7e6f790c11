/*
 * Hosts two tab fragments in one container and switches between them by tag, creating each one on
 * first use. start selects the home tab, so the contacts fragment is added at launch. The lookup
 * tab never takes the container; it only starts another screen.
 */
package com.caldefen.chazhao.ui.activity.home

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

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
        findViewById<TextView>(R.id.tab_home).click { showTab(it) { Home1Fragment.newInstance() } }
        findViewById<TextView>(R.id.tab_mine).click { showTab(it) { Home4Fragment.newInstance() } }
        findViewById<TextView>(R.id.tab_seek).click { startActivity(Intent(this, SeekActivity::class.java)) }
    }

    override fun start() {
        showTab(findViewById(R.id.tab_home)) { Home1Fragment.newInstance() }
    }

    /**
     * A tab that is left is hidden and paused, not removed, so an answer that comes back for it
     * still finds its view; the shown tab is resumed, so it reloads each time it is opened.
     */
    private fun showTab(tab: TextView, newFragment: () -> Fragment) {
        // Tapping the tab already shown does nothing, so its fragment is neither re-added nor
        // resumed again.
        if (tab.isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        for (id in intArrayOf(R.id.tab_home, R.id.tab_mine)) {
            findViewById<TextView>(id).isSelected = false
            // Tags are the tab's view id as a string, so each tab maps to at most one fragment; a
            // tab never opened has no fragment to hide.
            supportFragmentManager.findFragmentByTag("$id")?.let { transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
        }
        tab.isSelected = true
        val fragment = supportFragmentManager.findFragmentByTag("${tab.id}")
            ?: newFragment().also { transaction.add(R.id.home_container, it, "${tab.id}") }
        // Switching from home to mine hides home and caps it at STARTED. Mine is added if new,
        // then shown and allowed to reach RESUMED, all in one commit.
        transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commit()
    }
}
