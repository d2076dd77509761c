/*
 * Holds the process-wide active ApplicationConfig and chooses it. At startup,
 * initApplicationConfig reads the saved emCfg id from SPHelp, and
 * getApplicationConfig(Context,int) turns that id into a profile object; the custom profile is
 * rebuilt from four saved URLs. At runtime, setConfigURL swaps the profile, saves the choice and
 * ends the current login. The static helpers read the active config to turn relative image or web
 * paths into full URLs, adding a token or a random query value where needed. Until one of those
 * setters runs, config is an Environment_fat1.
 */
package com.Galnelio.AppConfig;

import android.content.Context;
import android.os.Environment;

import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.io.File;
import java.util.Random;

public class AtzucheReleaseSwitch
{
    /**
     * The profiles' URL getters read this flag on each call to choose their HTTPS or HTTP address,
     * so changing it takes effect on the next lookup without rebuilding config.
     */
    public static  boolean ENABLE_HTTPS = true;
    /**
     * Starts as true in every new process; setRespLogShow also saves the new value under the key
     * isShowAdbLog.
     */
    private static  boolean mIsShowRespLog = true;
    /**
     * checkImgUrlWithAuthorize accepts only this value and the next one as authorizeType; any
     * other value makes it return "" for a relative key.
     */
    public static final String IMG_Authorize_carCredentials = "carCredentials";
    public static final String IMG_Authorize_carPhotos = "carPhotos";

    public static  boolean mOpenWebViewCache = true;

    public static  boolean mOpenWebViewMix = true;

    public static boolean isShowRespLog()
    {
        return mIsShowRespLog;
    }

    public static void setRespLogShow( boolean mIsShowRespLog )
    {
        AtzucheReleaseSwitch.mIsShowRespLog = mIsShowRespLog;
        SPHelp.getInstance().setBooleanValue("isShowAdbLog",mIsShowRespLog);
    }

    /**
     * Read from SPHelp on each call rather than cached; the default is false when the key has
     * never been set.
     */
    public static boolean getWebViewDebug()
    {
        return SPHelp.getInstance().getBooleanValue("WebViewDebug",false);
    }

    public static void setWebViewDebug(boolean debug)
    {
        SPHelp.getInstance().setBooleanValue("WebViewDebug",debug);
    }

    /**
     * The int values 1 to 15 are what setConfigURL saves under emCfg and what
     * getApplicationConfig(Context,int) compares against.
     */
    public enum emCfg
    {
        cfg_Release(1),
        cfg_UAT(2),
        cfg_205(3),
        cfg_127(4),
        cfg_207(5),
        cfg_Test5(6),
        cfg_Test6(7),
        cfg_Test7(8),
        cfg_Custom(9),
        cfg_Test4(10),
        cfg_Test9(11),
        cfg_fat1(12),
        cfg_fat2(13),
        cfg_fat3(14),
        cfg_fat4(15)
        ;

        private int value;

        private emCfg( int value )
        {
            this.value = value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a lookup by number; 9 and any unknown
         * number both fall through to cfg_Custom, so valueOf(42) returns cfg_Custom.
         */
        public static emCfg valueOf( int value )
        {
            switch (value)
            {
                case 1:
                    return cfg_Release;
                case 2:
                    return cfg_UAT;
                case 3:
                    return cfg_205;
                case 4:
                    return cfg_127;
                case 5:
                    return cfg_207;
                case 6:
                    return cfg_Test5;
                case 7:
                    return cfg_Test6;
                case 8:
                    return cfg_Test7;
                case 9:
                    //default return cfg_Custom
                    break;
                case 10:
                    return cfg_Test4;
                case 11:
                    return cfg_Test9;

                case 12:
                    return cfg_fat1;
                case 13:
                    return cfg_fat2;
                case 14:
                    return cfg_fat3;
                case 15:
                    return cfg_fat4;
                default:
                    break;

            }

            return cfg_Custom;
        }

        public int value()
        {
            return this.value;
        }
    }

    /**
     * Shared by every static helper here, so image and web URLs follow whichever profile was
     * installed last.
     */
    private static ApplicationConfig config = new Environment_fat1();

    public static ApplicationConfig getApplicationConfig()
    {
        return config;
    }

    /**
     * Returns true for any profile whose isRelease() is false, such as Environment_fat1.
     */
    public static boolean isShowJPushLog()
    {
        if (config.isRelease())
        {
            return false;
        }
        return true;
    }

    /**
     * Returns pic unchanged when it is already an http, https, file or content reference, or a
     * path under a known storage root, the mounted external storage root or the app's external
     * files directory. Any other value gets getIMGURL() prefixed, so "a/b.jpg" becomes the image
     * host followed by "a/b.jpg". Null or empty input gives "".
     */
    public static String checkImgUrl( String pic )
    {
        if (StringUtil.isNotEmpty( pic ))
        {
            if (pic.startsWith( "http:" ) || pic.startsWith( "https:" ) || pic.startsWith( "file:" ) || pic.startsWith( "/sdcard/" )
                    || pic.startsWith( "/storage/" ) || pic.startsWith( "/emulated/" ) || pic.startsWith( "/mnt/" )
                    || pic.startsWith( "content" ))
            {
                return pic;
            } else if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) && pic.startsWith( Environment.getExternalStorageDirectory().getAbsolutePath() ))
            {
                return pic;
            } else
            {
                // getExternalFilesDir can return null when storage is unavailable, which is why
                // the null check comes before the prefix test.
                File file = GalnelioApplication.getAppContext().getExternalFilesDir( "" );
                if (file != null && StringUtil.isNotEmpty( file.getAbsolutePath() ) && pic.startsWith( file.getAbsolutePath() ))
                {
                    return pic;
                }
                pic = config.getIMGURL() + pic;
                return pic;
            }
        }
        return "";
    }
    /**
     * Runs the same pass-through checks as checkImgUrl, but turns a relative key into a viewer URL
     * on the API server carrying the user's token. authorizeType is dereferenced only on that
     * branch, so a null authorizeType fails only when pic is relative.
     */
    public static String checkImgUrlWithAuthorize( String pic,String authorizeType )
    {
        if (StringUtil.isNotEmpty( pic ))
        {
            if (pic.startsWith( "http:" ) || pic.startsWith( "https:" ) || pic.startsWith( "file:" ) || pic.startsWith( "/sdcard/" )
                    || pic.startsWith( "/storage/" ) || pic.startsWith( "/emulated/" ) || pic.startsWith( "/mnt/" )
                    || pic.startsWith( "content" ))
            {
                return pic;
            } else if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) && pic.startsWith( Environment.getExternalStorageDirectory().getAbsolutePath() ))
            {
                return pic;
            } else
            {
                File file = GalnelioApplication.getAppContext().getExternalFilesDir("");
                if (file != null && StringUtil.isNotEmpty( file.getAbsolutePath() ) && pic.startsWith( file.getAbsolutePath() ))
                {
                    return pic;
                }
                if (authorizeType.equals( IMG_Authorize_carCredentials ))
                {
                    pic = getAuthorizeUrlForCredentials( pic );
                    return pic;
                } else if (authorizeType.equals( IMG_Authorize_carPhotos ))
                {
                    pic = getAuthorizeUrlForCarPhoto( pic );
                    return pic;
                }
                return "";
            }
        }
        return "";
    }
    /**
     * Every '?' in the key becomes '&', so "id/1.jpg?x=1" is sent as picKey=id/1.jpg&x=1. A random
     * 0–999 value is appended so the URL changes from one call to the next.
     */
    private static String getAuthorizeUrlForCredentials(String imgUrl)
    {

        return getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token="
                + AppMMkvData.getUserMMKV().getToken() + "&picKey="
                + imgUrl.replace( "?","&" )+ "&random=" + new Random().nextInt(1000);
    }

    /**
     * Unlike the credentials variant, the key is passed as is, with no '?' replacement and no
     * random value, and a fixed resize parameter is appended.
     */
    private static String getAuthorizeUrlForCarPhoto(String imgUrl)
    {
        return getApplicationConfig().getFrontServerURL() + "carupload/viewCarPic?token="
                + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + imgUrl + "&resize=image/resize,l_400";
    }
    /**
     * A string counts as absolute if "http:" or "https:" appears anywhere in it, not only at the
     * start. The random value is joined with '&' when a query already exists, so "p.jpg?w=2"
     * becomes "p.jpg?w=2&random=37" after the image host is prefixed.
     */
    public static String checkImgUrlAndAddRandom( String url )
    {

        if (StringUtil.isNotEmpty( url ))
        {
            if (!url.contains( "http:" ) &&
                    !url.contains( "https:" ))
            {
                url = config.getIMGURL() + url;
            }
            if (url.contains( "?" ))
            {
                url = url + "&random=" + new Random().nextInt( 1000 );
            } else
            {
                url = url + "?random=" + new Random().nextInt( 1000 );
            }
            return url;
        }
        else
        {
            return "";
        }
    }

    /**
     * Empty or null input returns null here, whereas the image helpers return "".
     */
    public static String getWebFrontServerURL( String url )
    {
        if (StringUtil.isNotEmpty( url ))
        {
            if (!(url.contains( "http:" ) ||
                    url.contains( "https:" )))
            {
                url =  config.getWebFrontServerURL() + url;
            }
            return url;
        } else
        {
            return null;
        }
    }

    /**
     * Returns null for an id outside 1–15, such as 0 or 16, so callers must check the result. The
     * context only decides whether the four saved custom URLs are read; with a null context,
     * cfg_Custom gets an array of four null entries.
     */
    public static ApplicationConfig getApplicationConfig(Context context, int noId)
    {
        ApplicationConfig config = null;


        if (noId == emCfg.cfg_Release.value())
        {
            config = new ReleaseConfig();
        } else if (noId == emCfg.cfg_UAT.value())
        {
            config = new Environment_test2_213();
        } else if(noId == emCfg.cfg_Test5.value())
        {
            config = new Environment_test5();
        }else if(noId == emCfg.cfg_205.value())
        {
            config = new Environment_test1_205();
        } else if(noId == emCfg.cfg_127.value()){
            config = new Environment_127();
        } else if (noId == emCfg.cfg_207.value()){
            config = new Environment_test3_207();
        } else if(noId == emCfg.cfg_Test4.value()){
            config = new Environment_test4_223();
        } else if(noId == emCfg.cfg_Test6.value()){
            config = new Environment_test6();
        } else if(noId == emCfg.cfg_Test7.value()){
            config = new Environment_test7();
        } else if(noId == emCfg.cfg_Test9.value()){
            config = new Environment_test9();
        } else if(noId == emCfg.cfg_fat1.value()){
            config = new Environment_fat1();
        } else if(noId == emCfg.cfg_fat2.value()){
            config = new Environment_fat2();
        } else if(noId == emCfg.cfg_fat3.value()){
            config = new Environment_fat3();
        } else if(noId == emCfg.cfg_fat4.value()){
            config = new Environment_fat4();
        } else if (noId == emCfg.cfg_Custom.value())
        {
            // The order api, web, H5, log matches Environment_custom's url indexes 0 to 3.
            String[] urls = new String[4];
            if (context != null)
            {
                urls[0] = SPHelp.getInstance().getStringValue("emCfg_ua");//api
                urls[1] = SPHelp.getInstance().getStringValue("emCfg_ub");//web
                urls[2] = SPHelp.getInstance().getStringValue("emCfg_uc");//H5
                urls[3] = SPHelp.getInstance().getStringValue("emCfg_log");//log
            }
            config = new Environment_custom(urls);
        }

        return config;
    }

    /**
     * Builds the profile with a null context, so cfg_Custom starts with null URLs until a non-null
     * url array replaces it. The id is saved only when context is non-null. A non-null url must
     * hold at least four entries, and it makes the active profile Environment_custom whatever id
     * was passed.
     */
    public static void setConfigURL( emCfg id, String[] url, Context context)
    {
        config = getApplicationConfig( null,id.value() );

        if (context != null)
        {
            SPHelp.getInstance().setIntValue("emCfg",id.value());
        }

        if (url != null)
        {
            SPHelp.getInstance().setStirngValue("emCfg_ua",url[0]);
            SPHelp.getInstance().setStirngValue("emCfg_ub",url[1]);
            SPHelp.getInstance().setStirngValue("emCfg_uc",url[2]);
            SPHelp.getInstance().setStirngValue("emCfg_log",url[3]);
            config = new Environment_custom(url);
        }else{
            // With no URLs given, the saved custom entries are blanked so a later cfg_Custom start
            // does not reuse old ones.
            SPHelp.getInstance().setStirngValue("emCfg_ua","");
            SPHelp.getInstance().setStirngValue("emCfg_ub","");
            SPHelp.getInstance().setStirngValue("emCfg_uc","");
            SPHelp.getInstance().setStirngValue("emCfg_log","");
        }

        // Marks the login as expired, sets the token to "0" and clears the login helper, so later
        // requests do not carry the previous environment's session.
        AppMMkvData.getUserMMKV().setloginFlag("expired");
        AppMMkvData.getUserMMKV().setToekn( "0" );
        HelloLoginInfoHelper.clear();
    }

    /**
     * A saved id above zero that has no matching profile leaves config unchanged, keeping
     * Environment_fat1 on a fresh start. A saved id of zero or below installs ReleaseConfig.
     */
    public static void initApplicationConfig(Context context){
        int noId = SPHelp.getInstance().getIntValue("emCfg");
        if(noId>0){
            ApplicationConfig config = getApplicationConfig(context,noId);
            if(config != null){
                AtzucheReleaseSwitch.config = config;
            }
        }else{
            AtzucheReleaseSwitch.config = new ReleaseConfig();
        }

    }
}
