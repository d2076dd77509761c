package com.cytavel.library.lego.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder that only holds its view. */
open class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
