/*
 * Carries five scene strings with no logic; each stays null until assigned.
 */
package com.Galnelio.model.bean;

public class SceneSpecial {
    public String sceneCode;

    public String sceneName;

    public String isExpensive;

    public String isShowFree;

    public String isShowChange;

}
