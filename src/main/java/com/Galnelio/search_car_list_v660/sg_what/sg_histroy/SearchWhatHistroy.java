/*
 * Keeps the search-text history as a list of strings, serialized with Js under the key "data" in a
 * local store named "SearchWhatHistroy". readAllSwData loads and caches the list; addSearch moves
 * or inserts an entry at the front and rewrites the whole list; cleanHistroy empties both the
 * cache and the stored value. Call readAllSwData before addSearch, because adding to an unloaded
 * cache starts a new one-element list that overwrites the stored history.
 */
package com.Galnelio.search_car_list_v660.sg_what.sg_histroy;

import android.content.Context;

import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.common.EqAndJs.Js;
import com.Galnelio.main_v60.GalnelioApplication;

import java.util.ArrayList;

public class SearchWhatHistroy {
    private Context     mContext;
    private ArrayList<String> mAllSwData = null;

    private FtLocalDataSaveTool mLocalDataSaveTool;

    public  SearchWhatHistroy(){
        mContext            = GalnelioApplication.getAppContext();
        mLocalDataSaveTool  = new FtLocalDataSaveTool(mContext, "SearchWhatHistroy","sp");
    }

    /**
     * The stored text is parsed only while the cache is null, so a parse that yields null is
     * retried on the next call. The cached list itself is returned, so callers' changes alter the
     * history.
     */
    public ArrayList<String>    readAllSwData( ){
        if( mAllSwData == null){
            String sw       = mLocalDataSaveTool.read("data");
            mAllSwData      = Js.toBean(sw,ArrayList.class);
        }
        return  mAllSwData;
    }


    //添加一个数据，放在最前面
    public void addSearch( String nSearch){
        // Removes the first equal entry and puts the new one at the front, for example
        // ["a","b","c"] plus "c" becomes ["c","a","b"]. A null argument throws at equals when the
        // list is not empty.
        if( mAllSwData != null) {
            for( int i = 0; i < mAllSwData.size();i++){
                String sSearch = mAllSwData.get(i);
                if( nSearch.equals(sSearch)){
                    mAllSwData.remove(i);
                    break;
                }
            }
            mAllSwData.add(0,nSearch);
        }else{
            mAllSwData      = new ArrayList<>();
            mAllSwData.add(nSearch);
        }

        // The full list is written on every add, with no limit on its length.
        mLocalDataSaveTool.write("data",Js.toString(mAllSwData));
    }

    public void cleanHistroy(){
        if( mAllSwData != null){
            mAllSwData.clear();
        }
        mLocalDataSaveTool.write("data","");
    }
}
