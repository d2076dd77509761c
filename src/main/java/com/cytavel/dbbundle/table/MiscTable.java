/*
 * DBFlow model for the misc table. It holds a text envTag, which the adapter treats as the primary
 * key, and an integer enc, and BaseModel supplies its save and load operations.
 */
package com.cytavel.dbbundle.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class MiscTable extends BaseModel {

    public static final String NAME = "misc";

    @Deprecated
    private String envTag;

    private int enc;

    public String getEnvTag() {
        return envTag;
    }

    public void setEnvTag(String envTag) {
        this.envTag = envTag;
    }

    public int getEnc() {
        return enc;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }
}
