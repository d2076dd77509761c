/*
 * Standalone synchronous executor base that repeats the target checks of the asynchronous base but
 * has no callback methods. Each overload fills in missing arguments and ends in the three-argument
 * execute, which validates them and calls the subclass's syncExecute.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class BaseSynExecute implements ISyncExecute {
    protected String targetName;

    public BaseSynExecute() {
        this(null);
    }

    public BaseSynExecute(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Same matching rule as the async base: a non-empty targetName overwrites the stored one
     * before the case-insensitive comparison.
     */
    protected boolean covertCommandTarget(String command,String targetName){
        if(!TextUtils.isEmpty(targetName)){
            this.targetName = targetName;
            return command.equalsIgnoreCase(targetName);
        }
        return command.equalsIgnoreCase(this.targetName);
    }

    protected void configTargetOrCommand(String command){
        if(TextUtils.isEmpty(command) && TextUtils.isEmpty(targetName)){
            throw new RuntimeException("the targetName or TargetName is null or empty");
        }
    }

    @Override
    public Bundle execute() {
        return execute("");
    }

    @Override
    public Bundle execute(String command) {
        // Here a missing bundle reaches syncExecute as null, so subclasses must handle null.
        return execute(null,command,null);
    }

    @Override
    public Bundle execute(Context context) {
        return execute(context, "");
    }

    @Override
    public Bundle execute(Context context, String command) {
        return execute(context, command,null);
    }

    @Override
    public Bundle execute(Bundle bundle) {
        return execute("",bundle);
    }

    @Override
    public Bundle execute(Context context, Bundle bundle) {
        // Passes a null command; if no target is stored, configTargetOrCommand then throws.
        return execute(context,null,bundle);
    }

    @Override
    public Bundle execute(String command,Bundle bundle) {
        return execute(null,command,bundle);
    }

    @Override
    public Bundle execute(Context context,String command, Bundle bundle) {
        // Throws a RuntimeException when both the command and the stored target are empty.
        configTargetOrCommand(command);
        return syncExecute(context,command,bundle);
    }

    public abstract Bundle syncExecute(Context context, String command, Bundle bundle);

}
