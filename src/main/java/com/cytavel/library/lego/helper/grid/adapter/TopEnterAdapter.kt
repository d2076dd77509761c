/*
 * Shows a horizontal set of grid entries from a list of GridItemEntity, each with an image or a
 * looping Lottie animation, a title and an optional corner badge, sized and styled by
 * GridExtensionStyleEntity. setData replaces the shared items list and triggers a full rebind, and
 * onBindViewHolder attaches a click handler and then runs initLottieMain, initImageMain,
 * initCornerMark and initTextMain in that order. Clicking an entry reports it to the track manager
 * and, for entries with a badge or animation, hides it, records the guid as clicked and may reveal
 * the next badge before rebinding. The deep link is then opened unless the click interceptor
 * returns true.
 */
package com.cytavel.library.lego.helper.grid.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.cytavel.imageloader.ImageRequestStrategy
import com.cytavel.imageloader.ImageStrategy
import com.cytavel.imageloader.constant.Config
import com.cytavel.imageloader.load
import com.cytavel.library.lego.R
import com.cytavel.library.lego.helper.grid.helper.CornerMarkManager
import com.cytavel.library.lego.helper.grid.helper.GridCardTrackManager
import com.cytavel.library.lego.helper.grid.helper.toBase375
import com.cytavel.library.lego.helper.grid.model.GridExtensionStyleEntity
import com.cytavel.library.lego.helper.grid.model.GridItemEntity
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.utils.dLog
import com.cytavel.ui.util.NoDoubleClickListener

/*******************************************************************************
 * function:功能模块的焦点适配器
 *******************************************************************************
 */
class TopEnterAdapter( var cardKey: String?, var context: Context? = null
                       ,var extensionStyle: GridExtensionStyleEntity? = null
                       ,var trackManager: GridCardTrackManager?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for all positions; the click handler changes badgeStatus on its entries and
     * then rebuilds it through setData.
     */
    var items = mutableListOf<GridItemEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lego_grid_card_layout_item, parent, false)
        val vh = VH(view)
        // Only styles 1 and 2 force a computed item width; any other style, or a null
        // extensionStyle, keeps the width from the layout XML, and a null computed width becomes
        // 0.
        if (this.extensionStyle?.style == 1 || this.extensionStyle?.style == 2) {
            vh.itemView.layoutParams.width = this.extensionStyle?.getItemWidth(context)?:0
        }
        return vh
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row uses the same layout, so the cast in onBindViewHolder always gets a VH.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VH
        val item = items[position]
        // A new listener is set on each bind and captures this position's item, so a recycled view
        // always acts on the item it currently shows.
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                trackManager?.trackClickGrid(item)

                // 有角标和动图类型，点击一次后，消失
                if(item.cornerMarkDisplayEntity?.withCornerMarkOrDynamicIcon() == true) {
                    item.cornerMarkDisplayEntity?.disappearDynamicIconOrCornerMark()
                    // 记录点击过了
                    CornerMarkManager.saveClickCornerMark(context, item.cornerMarkDisplayEntity?.guid)

                    // 后面第一个未展示(0)且未点击过的角标或动图，改为展示状态(2)
                    if(item.cornerMarkDisplayEntity?.withCornerMark() == true){
                        // Takes the first match in list order, not the one with the smallest
                        // index: for a clicked index of 2 and list entries with indexes 5 then 3,
                        // both unclicked with status 0, the entry with index 5 is promoted. A
                        // missing index counts as 0. This runs only when the clicked item has a
                        // corner mark, not for a dynamic icon alone.
                        val nextItem = items.firstOrNull {
                            it.cornerMarkDisplayEntity?.withCornerMarkOrDynamicIcon() == true
                                    && it.cornerMarkDisplayEntity?.badgeStatus == 0
                                    && (it.cornerMarkDisplayEntity?.cornerMarkIndex?:0) > (item.cornerMarkDisplayEntity?.cornerMarkIndex ?:0 )
                                    && !CornerMarkManager.hasClicked(context, it.cornerMarkDisplayEntity?.guid)
                        }
                        nextItem?.cornerMarkDisplayEntity?.badgeStatus = 2
                    }
                    // A copy is passed because setData clears items first; passing items itself
                    // would empty it before the addAll.
                    val list = mutableListOf<GridItemEntity>()
                    list.addAll(items)
                    setData(list)
                }

                dLog("legospot","trackManager?.clickInterceptor",trackManager?.clickInterceptor)
                // The result is null when there is no track manager or interceptor, so only an
                // explicit true stops startUrl.
                val isIntercept =  trackManager?.clickInterceptor?.interceptClick(context, item.deepLink ,cardKey, item)
                if(isIntercept != true) {
                    initializer?.startUrl(context, item.deepLink, cardKey)
                }
            }
        })
        holder.tvMain?.let {
            it.text = item.gridName
        }
        initLottieMain(holder, item)
        initImageMain(holder, item)
        initCornerMark(holder, item)

        initTextMain(holder,item)
    }

    private fun initTextMain(holder: VH, item: GridItemEntity) {
        holder.tvMain?.setText(item.gridName)
        // Color.parseColor throws IllegalArgumentException on a malformed string; the exception is
        // caught and that bind sets no color.
        try {
            if (!TextUtils.isEmpty(extensionStyle?.fontColor)) {
                holder.tvMain?.setTextColor(Color.parseColor(extensionStyle?.fontColor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // setTextSize(float) is in sp, so a missing fontSize gives 12sp.
        holder.tvMain?.setTextSize(extensionStyle?.fontSize ?: 12f)
        // "medium" and "bold" both map to Typeface.BOLD; any other value, including null, maps to
        // NORMAL.
        when (extensionStyle?.fontStyle) {
            "medium" -> {
                holder.tvMain?.setTypeface(null, Typeface.BOLD)
            }
            "bold" -> {
                holder.tvMain?.setTypeface(null, Typeface.BOLD)
            }
            "normal" -> {
                holder.tvMain?.setTypeface(null, Typeface.NORMAL)
            }
            else -> {
                holder.tvMain?.setTypeface(null, Typeface.NORMAL)
            }
        }
        (holder.tvMain?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The top margin comes from contentSpacing passed through toBase375, with the result
            // truncated to Int.
            it.topMargin = (extensionStyle?.contentSpacing.toBase375(context)).toInt()
        }
    }

    /**
     * The animation is shown only for a dynamic icon whose badgeStatus is 2; in that case the
     * static image stays INVISIBLE, so it still takes up space.
     */
    private fun initLottieMain(holder: VH, item: GridItemEntity) {
        //角标需要显示动画
        if (item.cornerMarkDisplayEntity?.withDynamicIcon() == true && item.cornerMarkDisplayEntity?.badgeStatus == 2) {
            holder.lottieMain?.layoutParams?.width = extensionStyle?.getImageWidth(context)?:0
            holder.lottieMain?.layoutParams?.height = extensionStyle?.getImageHeight(context)?:0
            holder.lottieMain?.visibility = View.VISIBLE
            holder.imgMain?.visibility = View.INVISIBLE
            //显示动图时隐藏角标
            holder.badgeRootView?.visibility = View.GONE
            // Stops any animation left over from the item this recycled view showed before.
            holder.lottieMain?.cancelAnimation()
            // Tagging the view with the item lets the async composition callback check by identity
            // that the view still shows the same item before playing.
            holder.lottieMain?.tag = item
            val compositionTask = LottieCompositionFactory.fromUrl(context, item.cornerMarkDisplayEntity?.cornerMarkUrl)
            compositionTask.addListener { composition ->
                if (holder.lottieMain?.tag === item) {
                    holder.lottieMain?.setComposition(composition)
                    holder.lottieMain?.repeatCount = LottieDrawable.INFINITE
                    holder.lottieMain?.playAnimation()
                }
            }.addFailureListener {
                it.printStackTrace()
            }
        } else {
            // Clearing the tag makes any pending composition callback from an earlier bind skip
            // playback.
            holder.lottieMain?.visibility = View.GONE
            holder.lottieMain?.tag = null
            holder.imgMain?.visibility = View.VISIBLE
        }
    }

    private fun initImageMain(holder: VH, item: GridItemEntity) {
        // The image is sized even when the animation is shown, and a null style gives a size of 0.
        holder.imgMain?.layoutParams?.width = extensionStyle?.getImageWidth(context)?:0
        holder.imgMain?.layoutParams?.height = extensionStyle?.getImageHeight(context)?:0
        val imgStr = item.appGridImg
        // A null or empty URL loads the placeholder drawable instead.
        if (TextUtils.isEmpty(imgStr)) {
            holder.imgMain?.load(R.drawable.lego_grid_card_empty_bg)
        } else {
            holder.imgMain?.load(item.appGridImg)
            holder.imgMain?.let {
                // This request applies a corner radius taken from imageCornerRadius through
                // toBase375, truncated to Int.
                it.load(ImageRequestStrategy.Builder2(item.appGridImg, ImageStrategy.Builder().setCornersRadius((extensionStyle?.imageCornerRadius.toBase375(context)).toInt()).build()).build())
            }
        }

    }

    private fun initCornerMark(holder: VH, item: GridItemEntity) {
        //默认金刚位角标GONE
        if (item.cornerMarkDisplayEntity?.badgeStatus == 2) {
            val resourceType = item.cornerMarkDisplayEntity?.resourceType
            // 1、2 为图片类角标，4 为文字角标
            if (resourceType == 1
                    || resourceType == 2) {
                holder.badgeIv?.load(ImageStrategy.Builder().setScale(Config.SCALE.FIT_CENTER).build(item.cornerMarkDisplayEntity?.cornerMarkUrl))
                holder.badgeRootView?.visibility = View.VISIBLE
                holder.badgeIv?.visibility = View.VISIBLE
                holder.badgeTextView?.visibility = View.GONE
            } else if (resourceType == 4) {
                holder.badgeTextView?.setText(item.cornerMarkDisplayEntity?.cornerName)
                holder.badgeRootView?.visibility = View.VISIBLE
                holder.badgeTextView?.visibility = View.VISIBLE
                // The text badge uses a fixed mipmap background; a null context leaves the
                // background null.
                holder.badgeTextView?.background = context?.resources?.getDrawable(R.mipmap.lego_grid_card_bage_bg_v3)
                holder.badgeIv?.visibility = View.GONE
            }
        } else {
            holder.badgeRootView?.visibility = View.GONE
        }
    }

    /**
     * A null argument leaves the list empty, and notifyDataSetChanged rebinds every visible row.
     */
    fun setData(data: Collection<GridItemEntity>?) {
        items.clear()
        if (data != null)
            items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Each view is looked up once per holder. A field is null when the layout lacks that id, which
     * is why every use goes through a safe call.
     */
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        var imgMain: ImageView? = view.findViewById(R.id.imgMain)
        var lottieMain: LottieAnimationView? = view.findViewById(R.id.lottieMain)
        var tvMain: TextView? = view.findViewById(R.id.tvMain)
        var badgeRl: ViewGroup? = view.findViewById(R.id.badgeRL)
        var badgeRootView: ViewGroup? = view.findViewById(R.id.badgeRootView)
        var badgeIv: ImageView? = view.findViewById(R.id.badgeIv)
        var badgeTextView: TextView? = view.findViewById(R.id.badgeTextView)

    }
}
