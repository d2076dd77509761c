package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 3's BaseModel: a row model that saves, updates and checks itself through the
 * ModelAdapter registered for its class.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public void save() {
        adapter().save(this);
    }

    /** saves inside a running transaction: the stand-in's wrapper is the model's own database */
    public void save(DatabaseWrapper databaseWrapper) {
        save();
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }

    public AsyncModel async() {
        return new AsyncModel(this);
    }
}
