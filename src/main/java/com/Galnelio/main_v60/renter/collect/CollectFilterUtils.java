/*
 * Stores two favorites sort preferences as "t"/"f" strings in an XML file under the app's external
 * files directory, and reorders car lists by them. Callers go through the lazily created
 * singleton. sortCarListByInit reads both flags and applies each sort only when the list has cars
 * carrying that attribute. Each sort moves only real cars, leaving other rows in place, and ranks
 * them by each car's index field, optionally pulling flagged cars ahead.
 */
package com.Galnelio.main_v60.renter.collect;

import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.search_car_list_v660.parser.V500Car;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectFilterUtils {

    static CollectFilterUtils mCollectFilterUtils;

    public static CollectFilterUtils getInstance(){
        if(mCollectFilterUtils == null){
            mCollectFilterUtils = new CollectFilterUtils();
        }
        return mCollectFilterUtils;
    }

    private FtLocalDataSaveTool mDataSave;

    CollectFilterUtils(){
        String mPath = GalnelioApplication.getAppContext().getExternalFilesDir("")+ File.separator+"collectPageCache.xml";
        mDataSave =  new FtLocalDataSaveTool(GalnelioApplication.getAppContext(),mPath,"xml");
    }

    /**
     * 我的收藏-----价格优先
     */
    public synchronized boolean getIsSortByPriceCut() {
        // Any stored value other than "t", including a missing key, reads as false.
        return  "t".equals(mDataSave.read("isSortByPriceCut"));
    }

    public synchronized void setIsSortByPriceCut(boolean isSortByPriceCut) {
        mDataSave.write("isSortByPriceCut",isSortByPriceCut ?"t" : "f");
    }

    /**
     * 我的收藏-----车主券优先
     */
    public synchronized boolean getIsSortByYhq() {
        return  "t".equals(mDataSave.read("isSortByYhq"));
    }

    public synchronized void setIsSortByYhq(boolean isSortByYhq) {
        mDataSave.write("isSortByYhq",isSortByYhq ?"t" : "f");
    }

    /**
     * Turns both preferences off; it does not reorder any list itself.
     */
    public synchronized void reset(){

        setIsSortByPriceCut(false);
        setIsSortByYhq(false);
    }

    public static void sortCarListByInit(List<V500Car> list){
        final boolean hasPriceCut = V500Car.isHasPriceCut(list);
        final boolean hasYhq = V500Car.isHasOwnerCoupon(list);
        // The price-cut pass runs first and the coupon pass second, so when both flags are set the
        // coupon pass decides the final order, since both comparators key on index.
        if(CollectFilterUtils.getInstance().getIsSortByPriceCut() && hasPriceCut){
            sortCarListByPrice(list,true);
        }
        if(CollectFilterUtils.getInstance().getIsSortByYhq() && hasYhq){

            sortCarListByYhq(list,true);
        }
    }

    /**
     * Sorting with isSorted false compares plain index values, which puts real cars back into
     * ascending index order.
     */
    public static void sortCarListByReset(List<V500Car> list){

        sortCarListByYhq(list,false);
    }

    /**
     * Copies the real cars out, sorts that copy, then writes them back one by one into the
     * positions real cars held; e.g. [real idx3, banner, real idx1] becomes [real idx1, banner,
     * real idx3].
     */
    private static void sortRealCars(List<V500Car> list, Comparator<V500Car> comparator){
        List<V500Car> realCars = new ArrayList<V500Car>();
        for(V500Car car : list){
            if(car.isRealCar){
                realCars.add(car);
            }
        }
        Collections.sort(realCars, comparator);
        int j = 0;
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).isRealCar){
                list.set(i, realCars.get(j++));
            }
        }
    }

    public static void sortCarListByPrice(List<V500Car> list,final boolean isSorted){

        // Collections.sort is stable, so rows this comparator treats as equal keep their current
        // relative order. Only real cars are sorted, within the slots they already hold.
        sortRealCars(list, new Comparator<V500Car>() {
            @Override
            public int compare(V500Car o1, V500Car o2) {

                int index1 = o1.index;
                int index2 = o2.index;


                if(o1.isRealCar && o2.isRealCar){

                    // Subtracting 10000 ranks each flagged car ahead of unflagged ones as long as
                    // indices differ by less than 10000; e.g. flagged index 5 becomes -9995 and
                    // sorts before unflagged index 2, while two flagged cars keep index order.
                    if(isSorted && ("1").equals(o1.isPriceCut)){
                        index1 = index1 - 10000;
                    }

                    if(isSorted && ("1").equals(o2.isPriceCut)){
                        index2 = index2 - 10000;
                    }

                    if(index1 > index2){
                        return 1;
                    }else if(index1 < index2){
                        return -1;
                    }

                }

                // Reached only for equal adjusted indices, since sortRealCars passes in real cars
                // only.
                return 0;
            }
        });
    }

    public static void sortCarListByYhq(List<V500Car> list,final boolean isSorted){

        sortRealCars(list, new Comparator<V500Car>() {
            @Override
            public int compare(V500Car o1, V500Car o2) {

                int index1 = o1.index;
                int index2 = o2.index;


                if(o1.isRealCar && o2.isRealCar){

                    if(isSorted && ("1").equals(o1.hasOwnerCoupon)){
                        index1 = index1 - 10000;
                    }

                    if(isSorted && ("1").equals(o2.hasOwnerCoupon)){
                        index2 = index2 - 10000;
                    }

                    if(index1 > index2){
                        return 1;
                    }else if(index1 < index2){
                        return -1;
                    }

                }

                return 0;
            }
        });
    }
}
