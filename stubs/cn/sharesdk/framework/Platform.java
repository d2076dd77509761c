// Stand-in for ShareSDK (cn.sharesdk): one share platform. A share is recorded (ShareSDK.getShared)
// and reported complete once the user's privacy grant was submitted to MobSDK. Signing in through
// the platform's app (showUser) is cancelled by the user, unless a test has set the user the next
// sign-in authorises (Wechat.setUser): then the platform's data holds that user's ids.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here; in ShareSDK this call turns single sign-on through the platform's app off or on.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        // An empty client package counts as an installed client in this stub; otherwise it checks
        // the package on the device.
        if (clientPackage.isEmpty()) {
            return true;
        }
        Context context = MobSDK.getContext();
        try {
            return context != null && context.getPackageManager().getPackageInfo(clientPackage, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /**
     * removeCookie is ignored here; ShareSDK also clears the platform's cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final Map<String, String> user = takeSignInUser();
        if (user != null) {
            db.authorize(user);
        }
        // The outcome is posted to the main looper, so a test must run that looper before the
        // listener fires.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (user != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(user));
                } else {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        });
    }

    /** The user the next sign-in authorises, taken once; null: the user cancels. */
    protected Map<String, String> takeSignInUser() {
        return null;
    }

    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        final boolean granted = MobSDK.isPolicyGranted();
        if (granted) {
            params.platform = name;
            // Records the share instead of sending it, and only once the privacy grant was
            // submitted; without it, the listener gets onError.
            ShareSDK.record(params);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (granted) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException("privacy policy not granted"));
                }
            }
        });
    }

    public static class ShareParams {
        String platform;
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private String site;
        private String siteUrl;
        private String wxPath;
        private String wxUserName;
        private int wxMiniProgramType;

        public String getPlatform() {
            return platform;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }
}
