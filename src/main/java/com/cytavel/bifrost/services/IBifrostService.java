package com.cytavel.bifrost.services;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

/**
 * The mPaaS host service that BiFrostServiceManager resolves through Router under
 * "BiFrostServiceImpl"; the host program that loads the H5 container hands in the implementation.
 */
public interface IBifrostService {

    void initMPaaS(Application application, boolean otherProcess);

    Activity getLastActivity();

    void logTomPaaS(String mpId, Map<String, String> params);
}
