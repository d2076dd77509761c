/*
 * Hosts the withdrawal record list as one page per status filter. Each tabMap entry becomes both a
 * tab and a WithdrawDetailListFragment, which receives the filter and the launch extras as
 * arguments. Selecting a tab drives the pager directly, matching tabs to pages through the index
 * stored as each tab's tag, and reports each switch for tracking. initData must run before
 * setTabList, because the fragment arguments are built from the fields it fills.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.PBFragmentStatePagerAdapter
import com.cytavel.platform.balance.fragment.WithdrawDetailListFragment
import com.cytavel.platform.balance.model.WithdrawStatus
import com.cytavel.platform.balance.ubt.WithdrawListInfoUbtTrack
import com.cytavel.platform.balance.util.getIntKeyValue
import com.cytavel.platform.balance.util.getStringKeyValue
import com.cytavel.platform.balance.view.ScrollableViewPager
import com.cytavel.ui.view.HMUITopBarNew

class WithdrawDetailListActivity: FragmentActivity() {

    /**
     * A linked map keeps insertion order, so each key's position here is at once its tab index,
     * its tab tag and its pager page index.
     */
    companion object{
        // tab name to the withdraw statuses it filters by; null means all
        val tabMap = linkedMapOf(
            "全部" to null,
            "提现中" to WithdrawStatus.STATUS_ING,
            "提现成功" to WithdrawStatus.STATUS_SUCCESS,
            "提现失败" to WithdrawStatus.STATUS_FAILED
        )
    }

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }

    private val tabLayer by lazy { findViewById<TabLayout>(R.id.tab_layer) }

    private val viewPage by lazy { findViewById<ScrollableViewPager>(R.id.view_page) }

    private var immersionBar : ImmersionBar? = null

    private var fromPage : String? = null

    private var bizLineCode: String? = null

    /**
     * Stays null when getIntKeyValue yields null, and then no applyType argument reaches the
     * fragments.
     */
    private var applyType : Int? = null

    private var titleBarStr : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_withdraw_detail_list)
        initData()
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    private fun initData() {
        fromPage = intent.getStringKeyValue("fromPage")
        bizLineCode = intent.getStringKeyValue("bizLineCode")
        applyType = intent.getIntKeyValue("applyType")
        titleBarStr = intent.getStringKeyValue("title")
    }

    private fun initView() {
        setStatusBar()
        // An empty or missing title extra falls back to the default list title.
        titleBar.setTitleText(if (titleBarStr.isNullOrEmpty())  getString(R.string.pb_withdraw_detail_list_title) else titleBarStr)
        setTabList()
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener {
            finish()
        }
        // Registered after setTabList, so TabLayout's automatic selection of the first tab when it
        // was added never reaches this listener and is not tracked.
        tabLayer.addOnTabSelectedListener(object: TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag set in setTabList is the page index; a tab without an Int tag yields -1
                // and leaves the page unchanged, though the switch is still tracked.
                val index = tab?.tag as? Int ?: -1
                if (index >= 0){
                    // Passing false switches pages without the smooth-scroll animation.
                    viewPage.setCurrentItem(index, false)
                }
                WithdrawListInfoUbtTrack.tabSwitch(fromPage, tab?.text?.toString())
            }

        })
    }

    private fun setTabList() {
        // Tabs and fragments are built in the same loop, so tab i and page i always come from the
        // same tabMap entry.
        viewPage.adapter = PBFragmentStatePagerAdapter(mutableListOf<WithdrawDetailListFragment>().apply {
            tabMap.keys.toList().forEachIndexed { index, name ->
                tabLayer.addTab(tabLayer.newTab().setText(name).setTag(index))
                add(WithdrawDetailListFragment().apply {
                    arguments = Bundle().apply {
                        // The first entry's value is null, so that fragment's status argument is
                        // stored as null.
                        putIntegerArrayList("status", tabMap[name])
                        putString("tabName", name)
                        putString("fromPage", fromPage)
                        putString("bizLineCode", bizLineCode)
                        applyType?.let { putInt("applyType", it) } //可能没有传
                    }
                })
            }
        }, supportFragmentManager)
        viewPage.setCanScroll(false)
        // With four entries, a limit of four keeps every page alive, since at most three pages lie
        // on either side of the current one, so switching tabs does not recreate fragments.
        viewPage.offscreenPageLimit = tabMap.keys.size
    }

    private fun setStatusBar() {
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(titleBar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }
}
