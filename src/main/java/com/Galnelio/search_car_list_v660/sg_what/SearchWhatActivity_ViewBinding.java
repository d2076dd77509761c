/*
 * Binds the views of a search screen layout onto fields of SearchWhatActivity and later clears
 * them. The one-argument constructor takes the activity window's decor view as the root and hands
 * it to the two-argument constructor, which looks up each id with Butter Knife's Utils and throws
 * if a required view is absent. unbind is the matching teardown: it must run at most once per
 * binding, and it drops both the activity reference and every bound field.
 */
package com.Galnelio.search_car_list_v660.sg_what;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;

public class SearchWhatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind and then serves as the
   * marker that the bindings are already cleared.
   */
  private SearchWhatActivity target;

  /**
   * Searches the whole window, so it only finds the views once the activity's content layout is in
   * place; otherwise the first required lookup throws.
   */
  public SearchWhatActivity_ViewBinding(SearchWhatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view whose hierarchy holds all these ids; the quoted text passed with
   * each lookup names the field in the error raised when the id is not found.
   */
  public SearchWhatActivity_ViewBinding(SearchWhatActivity target, View source) {
    this.target = target;

    // Fields declared as plain View use findRequiredView with no cast, while typed fields go
    // through findRequiredViewAsType, which also checks the view against the given class.
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.search_ScrollView_layout = Utils.findRequiredViewAsType(source, R.id.search_ScrollView_layout, "field 'search_ScrollView_layout'", ScrollView.class);
    target.search_key_layout = Utils.findRequiredView(source, R.id.search_key_layout, "field 'search_key_layout'");
    target.search_key = Utils.findRequiredViewAsType(source, R.id.search_key, "field 'search_key'", EditText.class);
    target.clear_btn = Utils.findRequiredView(source, R.id.clear_btn, "field 'clear_btn'");
    target.search_history_layout = Utils.findRequiredView(source, R.id.search_history_layout, "field 'search_history_layout'");
    target.search_history_clean = Utils.findRequiredView(source, R.id.search_history_clean, "field 'search_history_clean'");
    target.search_history_expland = Utils.findRequiredView(source, R.id.search_history_expland, "field 'search_history_expland'");
    target.search_history_expland_txt = Utils.findRequiredViewAsType(source, R.id.search_history_expland_txt, "field 'search_history_expland_txt'", TextView.class);
    target.search_history_expland_icon = Utils.findRequiredViewAsType(source, R.id.search_history_expland_icon, "field 'search_history_expland_icon'", ImageView.class);
    target.search_history_content = Utils.findRequiredViewAsType(source, R.id.search_history_content, "field 'search_history_content'", FlowTagLayout.class);
    target.hot_search_layout = Utils.findRequiredView(source, R.id.hot_search_layout, "field 'hot_search_layout'");
    // The binding uses the field and id names exactly as spelled in the activity and layout, so
    // renaming one side without the other breaks this lookup.
    target.hot_search_recyclerView_praent = Utils.findRequiredViewAsType(source, R.id.hot_search_recyclerView_praent, "field 'hot_search_recyclerView_praent'", LinearLayout.class);
    target.hot_search_recyclerView = Utils.findRequiredViewAsType(source, R.id.hot_search_recyclerView, "field 'hot_search_recyclerView'", RecyclerView.class);
    target.aiSearchCar_ll = Utils.findRequiredView(source, R.id.aiSearchCar_ll, "field 'aiSearchCar_ll'");
    target.aiSearchCar_bkg = Utils.findRequiredViewAsType(source, R.id.aiSearchCar_bkg, "field 'aiSearchCar_bkg'", ImageView.class);
    target.aiSearchCar_btn = Utils.findRequiredViewAsType(source, R.id.aiSearchCar_btn, "field 'aiSearchCar_btn'", TextView.class);
    target.aiSearchCar_content = Utils.findRequiredViewAsType(source, R.id.aiSearchCar_content, "field 'aiSearchCar_content'", RelativeLayout.class);
    target.aiSearchCar_content_a = Utils.findRequiredViewAsType(source, R.id.aiSearchCar_content_a, "field 'aiSearchCar_content_a'", TextView.class);
    target.aiSearchCar_content_b = Utils.findRequiredView(source, R.id.aiSearchCar_content_b, "field 'aiSearchCar_content_b'");
    target.searchKey_list = Utils.findRequiredViewAsType(source, R.id.searchKey_list, "field 'searchKey_list'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchWhatActivity target = this.target;
    // A second unbind call therefore fails here instead of silently nulling fields on an activity
    // that may already have rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first keeps this binding from holding the activity alive after
    // teardown.
    this.target = null;

    // Nulling every field lets the views be collected with their window; code that touches these
    // fields after unbind sees null.
    target.left_button = null;
    target.title_text = null;
    target.statusBarView = null;
    target.search_ScrollView_layout = null;
    target.search_key_layout = null;
    target.search_key = null;
    target.clear_btn = null;
    target.search_history_layout = null;
    target.search_history_clean = null;
    target.search_history_expland = null;
    target.search_history_expland_txt = null;
    target.search_history_expland_icon = null;
    target.search_history_content = null;
    target.hot_search_layout = null;
    target.hot_search_recyclerView_praent = null;
    target.hot_search_recyclerView = null;
    target.aiSearchCar_ll = null;
    target.aiSearchCar_bkg = null;
    target.aiSearchCar_btn = null;
    target.aiSearchCar_content = null;
    target.aiSearchCar_content_a = null;
    target.aiSearchCar_content_b = null;
    target.searchKey_list = null;
  }
}
