/*
 * Declares save, clear and read operations for two string values: misc info and server
 * environment.
 */
package com.cytavel.dbbundle.accessor.inter;

public interface SysDBAccessor {

    void saveMiscInfo(String misc);

    void clearMiscInfo();

    String getMiscInfo();

    void saveServerEnvironment(String environment);

    void clearServerEnvironment();

    String getServerEnvironment();
}
