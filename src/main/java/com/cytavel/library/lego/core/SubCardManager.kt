/*
 * Maps one card's flat range of adapter positions onto its sub cards, in the order the sub cards
 * were added. Each added sub card gets the next id from a counter that starts at 1, plus the
 * card's page key and event LiveData, and is then created. After a module update,
 * subCardItemCounts caches each sub card's item count. Position lookup, view types and change
 * notices all walk that ordered map. A view type is a sub card id, so creating and binding a
 * holder are routed back to the sub card that owns the id.
 */
package com.cytavel.library.lego.core

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.helper.SimpleViewHolder
import com.cytavel.library.lego.protocol.ActionEvent
import com.cytavel.library.lego.protocol.ICard
import com.cytavel.library.lego.protocol.ISubCard
import com.cytavel.library.lego.protocol.ISubCardChangeListener
import com.cytavel.library.lego.support.ExtensionManager

class SubCardManager(parentView: LegoRecyclerView, moduleProvider: IModuleProvider<ISubCard>,card: ICard, var subCardChangeListener: ISubCardChangeListener? = null) :
    ModuleManager<ISubCard>(parentView, moduleProvider) {

    /**
     * Next id to hand out; it only goes up here, so each sub card added to this manager gets a
     * distinct id.
     */
    override var cardId: Int = 1

    /**
     * A LinkedHashMap keeps insertion order, and that order sets where each sub card's positions
     * start.
     */
    private val subCardItemCounts: LinkedHashMap<ISubCard, Int> = linkedMapOf()

    /**
     * Uses the parent card's LiveData when it has one, so sub card events reach the card's
     * observers.
     */
    override val eventData: MutableLiveData<ActionEvent> = card.eventData ?: MutableLiveData()
    private val layoutConfig: LayoutConfig? = card.layoutConfig
    private val pageKey: String = card.pageKey


    override fun addModule(module: ISubCard) {

        addViewModule(module)

    }

    private fun addViewModule(subCard: ISubCard) {

        val moduleKey = subCard.key

        // A repeated key is ignored, so it uses no id and does not call onCreate a second time.
        if (moduleMap.keys.contains(moduleKey)) {
            return
        }

        // The first sub card gets id 1 and moves the counter to 2.
        val cardId = cardId
        this.cardId = cardId + 1

        subCard.id = cardId
        subCard.pageKey = pageKey
        subCard.onAttachPage(parentView as ViewGroup)

        initExtension(subCard)

        moduleMap[moduleKey] = subCard

        subCard.changeListener = subCardChangeListener
        subCard.eventData = eventData
        subCard.eventObserver?.let {
            observe(it)
        }
        subCard.lifeCircleListener?.let {
            lifeCircleListeners.add(it)
        }

        // Runs last, so the id, page key, extension, listeners and event data are already set.
        subCard.onCreate()

        extensionCallback?.onModuleAdded(subCard)
    }


    private fun initExtension(subCard: ISubCard) {
        // Only sub cards that also implement ILayout get an extension; its preload service is null
        // when the card has no layout config.
        if (subCard is ILayout) {
            subCard.extension = ExtensionManager(context, subCard).apply {
                preLoadLayoutService = layoutConfig?.preLoadLayoutService
            }
        }
    }

    override fun afterUpdateModules() {
        super.afterUpdateModules()
        // Recounts after super, so the cached counts match the updated module list.
        initItemCount()
    }

    private fun initItemCount() {
        val subCardItemCounts = subCardItemCounts
        moduleList?.forEach { subCard ->
            subCardItemCounts[subCard] = subCard.getItemCount()
        }
    }

    fun onSubCardShow(subCard: ISubCard, card: ICard) {
        updateItemCount(subCard)
        card.show()
    }

    private fun updateItemCount(subCard: ISubCard) {

        // Does nothing when there are no modules. A sub card not yet in the map is added after all
        // existing entries.
        moduleList?.let {
            if (it.isNotEmpty()) {

                subCardItemCounts[subCard] = subCard.getItemCount()

            }
        }
    }

    fun getItemCount(): Int {
        var count = 0
        for (number in subCardItemCounts.values) {
            count += number
        }
        return count
    }

    /**
     * Each sub card with a positive count takes as many positions as its count, and zero counts are
     * skipped. With A=2, B=0, C=1, positions 0 and 1 give A's id and position 2 gives C's id.
     */
    fun getMultiViewType(position: Int): Int {
        var count = 0
        for ((subCard, showItemCount) in subCardItemCounts) {
            if (showItemCount > 0) {
                if (position < count + showItemCount) {
                    return subCard.id
                }
                count += showItemCount
            }
        }
        // 90 marks a position with no matching sub card
        return 90
    }


    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        // The raw card-level position is passed on unchanged; an unknown id also binds nothing.
        if (viewType == 90) return
        getModuleById(viewType)?.onBindViewHolder(holder, position, viewType)
    }

    fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {

        // Falls back to a holder for an empty View when no module has this id, so the adapter
        // always gets a holder.
        return getModuleById(viewType)?.onCreateViewHolder(viewType) ?: SimpleViewHolder(
            View(
                parentView.context
            )
        )
    }

    fun onSubCardChange(subCard: ISubCard, card: ICard) {
        // Notifies only when the sub card has a positive count.
        getCurPosition(subCard)?.let {
            card.notifyChange(it)
        }
    }


    /**
     * With A=2, B=0, C=1, C starts at 2 and B gives null, because zero counts are skipped;
     * matching is by id.
     */
    private fun getCurPosition(subCard: ISubCard): Int? {
        var count = 0
        for ((card, showItemCount) in subCardItemCounts) {
            if (showItemCount > 0) {
                if (subCard.id == card.id) {
                    return count
                }
                count += showItemCount
            }
        }
        return null
    }


}
