/*
 * Base for asynchronous executors. Every execute overload fills in missing arguments (null
 * context, empty command, null bundle) and passes them on to the four-argument form. That form
 * checks that a command or a stored target exists, then hands off to the subclass's asyncExecute
 * along with the caller's response callback. The targetName set by the constructor can later be
 * replaced by covertCommandTarget.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytavel.transactorlibrary.modulebridge.interfaces.IRemoteTransactor.IResponse;

public abstract class BaseAsyncExecute implements IAsyncExecute {
    protected String targetName;

    public BaseAsyncExecute() {
        this(null);
    }

    public BaseAsyncExecute(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Replaces the stored target when a non-empty one is passed, then compares the command with
     * the target ignoring case; e.g. command "Open" with target "open" returns true and stores
     * "open".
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
    public void execute(IResponse response) {
        execute("",response);
    }

    @Override
    public void execute(String command,IResponse response) {
        execute(null,command,response);
    }

    @Override
    public void execute(Context context,IResponse response) {
        execute(context,"",response);
    }

    @Override
    public void execute(Context context,String command, IResponse response) {
        execute(context,command,null,response);
    }

    @Override
    public void execute(Bundle bundle, IResponse response) {
        execute("",bundle,response);
    }

    @Override
    public void execute(String command,Bundle bundle, IResponse response) {
        execute(null,command,bundle,response);
    }

    @Override
    public void execute(Context context,Bundle bundle, IResponse response) {
        execute(context,"",bundle,response);
    }

    @Override
    public void execute(Context context, String command, Bundle bundle, IResponse response) {
        // Throws before dispatch when both command and stored target are empty, so the overloads
        // that take no command only work if a target was given.
        configTargetOrCommand(command);
        asyncExecute(context,command,bundle,response);
    }

    public abstract void asyncExecute(Context context, String command, Bundle bundle, IResponse response);

}
