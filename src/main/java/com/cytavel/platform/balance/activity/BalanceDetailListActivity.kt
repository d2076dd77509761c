/*
 * Builds the balance detail list screen: three tabs, each backed by a BalanceDetailListFragment in
 * a pager that cannot be swiped. Intent extras are read once in initData and copied into every
 * fragment's arguments, along with the tab's type where one is defined. Only tab selection moves
 * the pager, using the index tag each tab carries, and each selection is reported for tracking.
 * initView runs before initListener, so the tabs already exist when the listener is attached.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.PBFragmentStatePagerAdapter
import com.cytavel.platform.balance.fragment.BalanceDetailListFragment
import com.cytavel.platform.balance.ubt.BalanceDetailListUbtTrack
import com.cytavel.platform.balance.util.getIntKeyValue
import com.cytavel.platform.balance.util.getStringKeyValue
import com.cytavel.platform.balance.view.ScrollableViewPager
import com.cytavel.ui.view.HMUITopBarNew

/**
 * description:明细列表页面
 */
class BalanceDetailListActivity : FragmentActivity() {

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }
    private val tabLayer by lazy { findViewById<TabLayout>(R.id.tab_layer) }
    private val viewPage by lazy { findViewById<ScrollableViewPager>(R.id.view_page) }

    private var immersionBar: ImmersionBar? = null

    private var fromPage: String? = null
    private var bizLineCode: String? = null
    private var moneyType: Int? = null

    private var titleBarStr: String? = null

    companion object {
        /**
         * Insertion-ordered map from tab title to type: the total tab maps to null, income to 1
         * and expense to 2. Its order fixes both the tab order and the index tag each tab carries.
         */
        val tabMap = linkedMapOf(Pair("总计", null), Pair("收入", 1), Pair("支出", 2))// <title,type>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_balance_detail_list)
        initData()
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    private fun initData() {
        // fromPage and bizLineCode may be null and are passed on to every fragment unchanged.
        fromPage = intent.getStringKeyValue("fromPage")
        bizLineCode = intent.getStringKeyValue("bizLineCode")
        moneyType = intent.getIntKeyValue("moneyType")
        titleBarStr = intent.getStringKeyValue("title")
    }

    private fun initView() {
        setStatusBar()
        titleBar.setTitleText(if (titleBarStr.isNullOrEmpty()) getString(R.string.pb_balance_detail_list_title) else titleBarStr)
        setTabList()
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener { finish() }
        // This listener is attached after setTabList has added the tabs, so the automatic
        // selection of the first tab during addTab is not reported; only later selections are.
        tabLayer.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag is the tab's position, set in setTabList. A missing or non-Int tag gives
                // -1 and leaves the page unchanged, but the switch is still reported. Passing
                // false skips the scroll animation.
                val index = tab?.tag as? Int ?: -1
                if (index >= 0) {
                    viewPage.setCurrentItem(index, false)
                }
                BalanceDetailListUbtTrack.tabSwitch(fromPage, tab?.text?.toString())// tab切换上报
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setTabList() {
        val fragmentList = mutableListOf<Fragment>()

        // Tabs and fragments are built in one pass, so tab index i always matches fragment i; for
        // example, index 2 is the expense tab and its fragment.
        tabMap.keys.forEachIndexed { index, title ->
            tabLayer.addTab(tabLayer.newTab().setText(title).setTag(index))
            fragmentList.add(BalanceDetailListFragment().apply {
                val bundle = Bundle()
                val type = tabMap[title]
                // The total tab has a null type, so its bundle has no type key at all rather than
                // a default value; moneyType is likewise left out when null.
                type?.let { bundle.putInt("type", it) }
                bundle.putString("tabName", title)
                bundle.putString("fromPage", fromPage)
                bundle.putString("bizLineCode", bizLineCode)
                moneyType?.let { bundle.putInt("moneyType", it) }
                arguments = bundle
            })
        }

        viewPage.adapter = PBFragmentStatePagerAdapter(fragmentList, supportFragmentManager)
        // With swiping disabled, the pager changes only through tab selection, which keeps the
        // selected tab and the visible page in step.
        viewPage.setCanScroll(false)// 禁手势滑动
        // Set to the tab count (3), so every other page stays alive once created and switching
        // tabs does not rebuild it.
        viewPage.offscreenPageLimit = tabMap.keys.size// 一次的预加载的page
    }

    private fun setStatusBar() {
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(titleBar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.pb_color_w)
        // Kept in immersionBar so onDestroy can release it.
        immersionBar?.init()
    }
}
