package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow 3's AsyncModel: runs a model's save on the transaction queue.
 */
public class AsyncModel {
    private final BaseModel model;

    public AsyncModel(BaseModel model) {
        this.model = model;
    }

    public void save() {
        FlowManager.getDatabaseForTable(model.getClass())
            .beginTransactionAsync(wrapper -> model.save()).build().execute();
    }
}
