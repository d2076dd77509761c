/*
 * Logger tag and SDK name strings shared across the package.
 */
package com.cytavel.android.component.envrionment.consts;

public class Consts {
    public static final String TAG = "HLEnvironmentManager::";
    public static final String SDK_NAME = "HLEnvironmentManager";
}
