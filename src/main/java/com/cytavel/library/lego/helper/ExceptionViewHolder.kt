package com.cytavel.library.lego.helper

import android.view.View

/** Stands in for an item whose view could not be made; it is never bound. */
class ExceptionViewHolder(itemView: View) : SimpleViewHolder(itemView)
