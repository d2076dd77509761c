package com.cytavel.magiccube.widget

import android.content.Context
import android.view.View

/**
 * The host's maker of the views of custom nodes that no local component is registered for (see
 * MagicCube.customerFactoryTemplate): it makes one by the node's type and updates it with new data.
 */
interface MagicCubeCustomerFactoryTemplate {

    fun createView(context: Context, typeName: String, allData: HashMap<String, Any>, scopeData: HashMap<String, Any>): View

    fun updateView(view: View, allData: HashMap<String, Any>, scopeData: HashMap<String, Any>)
}
