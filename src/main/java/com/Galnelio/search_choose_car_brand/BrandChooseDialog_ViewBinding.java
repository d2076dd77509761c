/*
 * Connects the BrandChooseDialog's twenty views to its fields from one root view and releases them
 * through unbind. These include the lists, the side index, the buttons and the layouts.
 * Construction resolves every id under source at once and casts each view to its field's type.
 * That covers the sticky-header brand list, the FillHeight grid and list, and the V460SideBar
 * index. unbind nulls the same twenty fields, which drops the dialog's references to the view
 * tree, and it throws if called a second time.
 */
package com.Galnelio.search_choose_car_brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.FillHeight_ListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandChooseDialog_ViewBinding implements Unbinder {
  private BrandChooseDialog target;

  /**
   * All lookups must succeed. A missing id, or a view of another class, makes the lookup throw
   * with the quoted field name. Fields assigned before the failing lookup keep their views.
   */
  public BrandChooseDialog_ViewBinding(BrandChooseDialog target, View source) {
    this.target = target;

    target.headBarRecyclerView = Utils.findRequiredViewAsType(source, R.id.headBarRecyclerView, "field 'headBarRecyclerView'", RecyclerView.class);
    target.mChooseLayout = Utils.findRequiredViewAsType(source, R.id.mChooseLayout, "field 'mChooseLayout'", LinearLayout.class);
    target.yxlayout = Utils.findRequiredViewAsType(source, R.id.yxlayout, "field 'yxlayout'", RelativeLayout.class);
    target.modelText = Utils.findRequiredViewAsType(source, R.id.model_text, "field 'modelText'", TextView.class);
    target.downimage = Utils.findRequiredViewAsType(source, R.id.downimage, "field 'downimage'", ImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", LinearLayout.class);
    target.yxlayout1 = Utils.findRequiredViewAsType(source, R.id.yxlayout1, "field 'yxlayout1'", RelativeLayout.class);
    target.yxlayoutZong = Utils.findRequiredViewAsType(source, R.id.yxlayout_zong, "field 'yxlayoutZong'", RelativeLayout.class);
    // brandListView must be a StickyListHeadersListView, the list type that takes a
    // StickyListHeadersAdapter such as CarBrandAdapter.
    target.brandListView = Utils.findRequiredViewAsType(source, R.id.brandListView, "field 'brandListView'", StickyListHeadersListView.class);
    target.carTypeListView = Utils.findRequiredViewAsType(source, R.id.carTypeListView, "field 'carTypeListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    // The side index resolves to the custom V460SideBar, so the layout must declare that class for
    // this id.
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", V460SideBar.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btnClean'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    // This view and right_content_layout are bound as plain View, so any widget type under these
    // ids is accepted.
    target.hot_recommend_layout = Utils.findRequiredView(source, R.id.hot_recommend_layout, "field 'hot_recommend_layout'");
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.closeLayout, "field 'closeLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.hotBrandListView = Utils.findRequiredViewAsType(source, R.id.hotBrandListView, "field 'hotBrandListView'", FillHeight_Gridview.class);
    target.hotCarTypeListView = Utils.findRequiredViewAsType(source, R.id.hotCarTypeListView, "field 'hotCarTypeListView'", FillHeight_ListView.class);
    target.right_content_layout = Utils.findRequiredView(source, R.id.right_content_layout, "field 'right_content_layout'");
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the method null this.target first and still clear the
    // dialog's fields. A repeated call sees null and throws.
    BrandChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBarRecyclerView = null;
    target.mChooseLayout = null;
    target.yxlayout = null;
    target.modelText = null;
    target.downimage = null;
    target.down = null;
    target.yxlayout1 = null;
    target.yxlayoutZong = null;
    target.brandListView = null;
    target.carTypeListView = null;
    target.dialog = null;
    target.sidrbar = null;
    target.btnClean = null;
    target.btnConfirm = null;
    target.hot_recommend_layout = null;
    target.closeLayout = null;
    target.titleText = null;
    target.hotBrandListView = null;
    target.hotCarTypeListView = null;
    target.right_content_layout = null;
  }
}
