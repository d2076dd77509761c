package com.cytavel.ui.model.entity

import androidx.annotation.DrawableRes

/** One target of the share dialog: its name and icon. */
class ShareType(val shareTypeName: String, @DrawableRes val iconRes: Int)
