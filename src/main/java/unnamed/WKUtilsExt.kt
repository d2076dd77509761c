/*
 * Top-level shorthand that forwards a block to UIUtils.runOnUIThreadBySafe.
 */
package unnamed

import com.cytavel.magiccube.utils.UIUtils

fun runOnUIBySafe(block: ()->Unit){
   // All threading behaviour comes from UIUtils.
   UIUtils.runOnUIThreadBySafe(block)
}
