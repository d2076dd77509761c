package com.cytavel.dbbundle.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached list: the time it was stored (the key) and its data as text. Each history table
 * extends it under its own name.
 */
public class ListDataCacheTable extends BaseModel {
    private long time;
    private String data;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
