/*
 * Command contract: a Runnable unit of work that can also be executed directly or cancelled.
 */
package com.cytavel.corebundle.net.command.inter;

/**
 * <b>功能描述：</b>  命令接口<br>
 */
public interface ICommand extends Runnable {

    void execute();

    void cancel();

}
