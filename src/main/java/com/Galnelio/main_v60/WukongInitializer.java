/*
 * Configures and starts MagicCube with a MagicStarer that supplies the host app's services.
 * Location comes from the cached location data, card clicks and router calls open web pages, and
 * user identity is read from the user database. The builder binds each adapter, build takes the
 * application context, and then MagicCube.INSTANCE.doInit receives the finished starer. The
 * adapters read their data on every call, so they report the current location and login state
 * rather than values fixed at init time.
 */
package com.Galnelio.main_v60;

import android.content.Context;
import android.text.TextUtils;

import com.Galnelio.framework.common.AtLocationUtils;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.library_wkaotu.WKModuleFactoryImpl;
import com.cytavel.magiccube.v2.configs.IGlobalClickHandler;
import com.cytavel.magiccube.v2.configs.ILocationManager;
import com.cytavel.magiccube.v2.configs.IRouter;
import com.cytavel.magiccube.v2.configs.IUserManager;
import com.cytavel.magiccube.v2.configs.MagicCube;
import com.cytavel.magiccube.v2.configs.MagicStarer;

public class WukongInitializer {

    /**
     * context is captured by the click handler and the router to start web pages, while build
     * receives only its application context.
     */
    public static void init(Context context) {
        MagicStarer starer = new MagicStarer.Builder()
                .bindDebug(false)
                .bindModuleFactory(new WKModuleFactoryImpl())
                .bindLocationManager(new ILocationManager() {
                    @Override
                    public double getLat() {
                        // Returns 0 when there is no cached location, when lat is empty, or when
                        // it does not parse as a double; for example "31.2" gives 31.2 and "abc"
                        // gives 0.
                        AtLocationUtils.stLocationData stLocation = GalnelioApplication.getAppContext().getCachedLocationData();
                        double latInt = 0;
                        if (stLocation != null && !TextUtils.isEmpty(stLocation.lat)) {
                            try {
                                latInt = Double.parseDouble(stLocation.lat);
                            } catch (NumberFormatException e) {
                                latInt = 0;
                            }
                        }
                        return latInt;
                    }

                    @Override
                    public double getLng() {
                        // Same fallbacks as getLat, applied to the lon field.
                        AtLocationUtils.stLocationData stLocation = GalnelioApplication.getAppContext().getCachedLocationData();
                        double latInt = 0;
                        if (stLocation != null && !TextUtils.isEmpty(stLocation.lon)) {
                            try {
                                latInt = Double.parseDouble(stLocation.lon);
                            } catch (NumberFormatException e) {
                                latInt = 0;
                            }
                        }
                        return latInt;
                    }

                    @Override
                    public String getCityCode() {
                        return "";
                    }

                    @Override
                    public String getAdCode() {
                        // Without cached location data the initial empty string is returned;
                        // otherwise the stored adCode field is returned unchanged.
                        String adCode = "";
                        AtLocationUtils.stLocationData stLocation = GalnelioApplication.getAppContext().getCachedLocationData();
                        if (stLocation != null) {
                            adCode = stLocation.adCode;
                        }
                        return adCode;
                    }
                })
                .bindGlobalClickHandler(new IGlobalClickHandler() {
                    @Override
                    public void onCardClick(String bannerUrl) {
                        // Card clicks and router navigation both open the given URL through
                        // WebStarter, using the context passed to init.
                        WebStarter.create(context)
                                .url(bannerUrl)
                                .start();
                    }
                }).bindRouter(new IRouter() {
                    @Override
                    public void navigator(String url) {
                        WebStarter.create(context)
                                .url(url)
                                .start();
                    }
                })
                .bindUserManager(new IUserManager() {
                    @Override
                    public boolean hasLogin() {
                        // Login is inferred from the token alone: a null or empty token counts as
                        // logged out.
                        return !TextUtils.isEmpty(getUserToken());
                    }

                    @Override
                    public String getUserToken() {
                        return DBAccessor.getInstance().getUserDBAccessor().getUserToken();
                    }

                    @Override
                    public String getUserNewId() {
                        return DBAccessor.getInstance().getUserDBAccessor().getUserNewId();
                    }

                    @Override
                    public String getUserGuid() {
                        return DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
                    }

                    @Override
                    public void gotoLogin(IOnLoginCallback callback) {
                    }
                })
                .build(context.getApplicationContext());
        // Must follow build, since doInit receives the fully configured starer.
        MagicCube.INSTANCE.doInit(starer);
    }
}
