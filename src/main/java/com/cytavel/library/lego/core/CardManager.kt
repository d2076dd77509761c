/*
 * Module manager for cards. On construction it registers a load-more scroll listener and an
 * exposure listener on the recycler view, and copies the refresh strategy from the layout config.
 * addModule wires each new card once per key with an id, listeners, the shared request command,
 * the config, page, fragment, extension and adapters before storing it and calling onCreate.
 * Resume, pause and destroy reach the exposure listener after the base class handles them, and
 * destroy clears every scroll listener from the view. markStartCompose is called at the start of
 * each compose so that exposure starts from the new data source.
 */
package com.cytavel.library.lego.core

import androidx.lifecycle.LifecycleObserver

import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.protocol.ICard
import com.cytavel.library.lego.protocol.ICardChangeListener
import com.cytavel.library.lego.protocol.IRequestCommand
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.support.ExtensionManager
import com.cytavel.library.lego.support.expose.ExposeScrollListener

class CardManager(
    recyclerView: LegoRecyclerView,
    moduleProvider: IModuleProvider<ICard>,
    var layoutConfig: LayoutConfig
) : ModuleManager<ICard>(
    recyclerView,
    moduleProvider
), ICardChangeListener, LifecycleObserver {
    private var exposeScrollListener: ExposeScrollListener? = null
    var pageKey: String? = ""
    var requestCommand: IRequestCommand? = null
    /**
     * Declared above the init block, so it is already built when init registers it.
     */
    private val loadMoreScrollerListener =
        OnLoadMoreScrollerListener(recyclerView,this)

    init {
        recyclerView.addOnScrollListener(loadMoreScrollerListener)
        setExposeListener()
        // Copied once; replacing layoutConfig later does not update the strategy.
        dataRefreshStrategy = layoutConfig.dataRefreshStrategy
    }

    /**
     * 设置预加载的item数量
     *
     */

    fun setPreLoadNum(preLoadNum:Int){

        loadMoreScrollerListener.preLoadNumber = preLoadNum
    }


    private fun setExposeListener() {
        // This guard keeps the listener and the visibility callback from being registered twice.
        if (exposeScrollListener == null) {
            exposeScrollListener =
                ExposeScrollListener(parentView, this)
            parentView.addOnScrollListener(exposeScrollListener!!)
            // Forwards in-view changes of the recycler view to the exposure listener.
            parentView.visibilityChangeListener = { inView -> exposeScrollListener?.onVisibilityChanged(inView) }
        }
    }

    /**
     * 每次组装开始时调用，标记组装开始并用数据源初始化曝光
     */
    fun markStartCompose(
        legoDataSource: LegoDataSource,
        refreshExistModules: Boolean = true
    ) {
        loadMoreScrollerListener.composeStart = true
        exposeScrollListener?.init(legoDataSource)
    }

    override fun onCardShow(card: ICard) {

    }

    override fun onCardItemChange(card: ICard, itemIndex: Int) {

    }

    override fun onValidResume() {
        super.onValidResume()
        exposeScrollListener?.onResume()
    }

    override fun onValidPause() {
        super.onValidPause()
        exposeScrollListener?.onPause()
    }

    fun triggerExposeCheck() {
        exposeScrollListener?.triggerExposeCheck()
    }

    override fun addModule(module: ICard) {
        addCardModule(module)
    }

    private fun addCardModule(card: ICard) {
        val key = card.key
        // A duplicate key makes the call a no-op, so the first card with a key stays and the later
        // one is never initialized.
        if (this.moduleMap.keys.contains(key)) {
            return
        }
        // Post-increment hands the card the current counter value and then raises the counter;
        // getLayoutByPosition matches cards by this id.
        card.id =
            cardId++
        card.changeLister = this
        card.requestCommand = requestCommand
        card.layoutConfig = layoutConfig
        initLoadMore(card)
        card.onAttachPage(parentView)
        card.onAttachFragment(fragment)
        initExtension(card)
        card.createAdapters(layoutConfig)
        // Stored only after createAdapters, so a card found in the map already has its adapters.
        moduleMap[key] = card
        card.eventData = eventData
        card.eventObserver?.let { observe(it) }
        card.lifeCircleListener?.let {
            lifeCircleListeners.add(it)
        }
        card.onCreate()
        extensionCallback?.onModuleAdded(card)
        // With AFTER_CREATE, the adapters go to the view right after onCreate; under other
        // strategies this method does not add them.
        if (LayoutConfig.ModuleNotifyStrategy.AFTER_CREATE == layoutConfig.moduleNotifyStrategy) {
            parentView.addAdapters(card.adapters)
            card.afterAddAdapters()
        }
    }

    private fun initExtension(card: ICard) {
        // Only cards that also implement ILayout get an extension manager, which is seeded with
        // the config's preload service.
        if (card is ILayout) {
            card.extension =
                ExtensionManager(
                    context,
                    card as ILayout
                ).apply {
                    this.preLoadLayoutService = layoutConfig.preLoadLayoutService
                }
        }
    }

    private fun initLoadMore(card: ICard) {
        if (card is ILoadMore) {
            initLoadMoreListener(card as ILoadMore)
        }
    }

    private fun initLoadMoreListener(card: ILoadMore) {
        // Relays the card's loading, load-end and no-more states to the recycler view.
        card.setLoadMoreStatusListener(object : ILoadMoreCallback {
            override fun onLoading() {
                (parentView as LegoRecyclerView).onLoading()
            }

            override fun onLoadEnd() {
                (parentView as LegoRecyclerView).loadEnd()
            }

            override fun onLoadEndWithNoMore() {
                (parentView as LegoRecyclerView).loadEndWithNoMore()
            }
        })
    }

    fun setAdapters(adapters: List<LayoutViewAdapter>) {
        parentView.setAdapters(adapters)
    }

    fun getLayoutByPosition(layoutPosition: Int): ICard? {
        val info = parentView.findAdapterPosition(layoutPosition)
        // Without position info the id falls back to 0, so for an unknown position the card whose
        // id is 0 is returned, if there is one.
        val showTag = info?.cardId ?: 0
        return moduleMap.values.firstOrNull { page -> page.id == showTag }
    }

    override fun onModuleRemoved(module: ICard) {
        super.onModuleRemoved(module)
        // Adapters are removed from the view only for the staggered engine or for poor-notify
        // configs.
        if (LayoutConfig.LayoutEngine.STAGGER_RV == layoutConfig.engine || layoutConfig.isPoorNotify()) {
            parentView.removeAdapters(module.adapters)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exposeScrollListener?.onDestroy()
        loadMoreScrollerListener.onDestroy()
        // Removes all scroll listeners from the view, not just the two this class added.
        parentView.clearOnScrollListeners()
    }
}
