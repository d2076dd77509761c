/*
 * Bundles the three optional parts of one queued GlobalDialogTool dialog: title and text, an H5
 * link row and button settings. Instances sit in GlobalDialogTool's static queue and are removed
 * by reference, since equals is not overridden.
 */
package com.Galnelio.framework.v460_dialog;

public class GlobalDialogBean

{
   private GlobalDialogTool.stTitleMsgData mtmData ;
    private GlobalDialogTool.stH5LinkData mh5Data ;
    private GlobalDialogTool.stTwoBtnData  mbtnData ;
    /**
     * Any argument may be null; GlobalDialogTool hides the matching section.
     */
    public GlobalDialogBean(GlobalDialogTool.stTitleMsgData tmdata,GlobalDialogTool.stH5LinkData h5Data,GlobalDialogTool.stTwoBtnData btnData )
    {
         mtmData = tmdata;
         mh5Data = h5Data;
         mbtnData = btnData;
    }
    public GlobalDialogTool.stTitleMsgData getMtmData() {
        return mtmData;
    }
    public void setMtmData(GlobalDialogTool.stTitleMsgData mtmData) {
        this.mtmData = mtmData;
    }
    public GlobalDialogTool.stH5LinkData getMh5Data() {
        return mh5Data;
    }
    public void setMh5Data(GlobalDialogTool.stH5LinkData mh5Data) {
        this.mh5Data = mh5Data;
    }
    public GlobalDialogTool.stTwoBtnData getMbtnData() {
        return mbtnData;
    }
    public void setMbtnData(GlobalDialogTool.stTwoBtnData mbtnData) {
        this.mbtnData = mbtnData;
    }

}
