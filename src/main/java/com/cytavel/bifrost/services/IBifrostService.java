package com.cytavel.bifrost.services;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

/**
 * The H5 container (mPaaS) service that the hybrid module registers with the router under
 * "BiFrostServiceImpl".
 */
public interface IBifrostService {

    void initMPaaS(Application application, boolean withOtherProcess);

    /** Records a log of the mini program mpId with the container. */
    void logTomPaaS(String mpId, Map<String, String> params);

    /** The activity last shown, for plugins called without one. */
    Activity getLastActivity();
}
