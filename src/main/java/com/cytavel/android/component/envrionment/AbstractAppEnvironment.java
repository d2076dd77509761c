/*
 * Holds one module's server addresses for one environment tag, plus an optional H5 environment,
 * and loads them during construction. load fills serverInfo either from the database row matching
 * modulePackageName and envTag or from createDefaultServerInfo. Setters change only the in-memory
 * ServerInfo and return this so calls can be chained. Nothing reaches the database until save is
 * called. URL getters prefer stored values and fall back to subclass defaults when a stored value
 * is empty.
 */
package com.cytavel.android.component.envrionment;

import android.net.Uri;
import android.text.TextUtils;

import com.cytavel.android.component.envrionment.config.EnvConfig;
import com.cytavel.android.component.envrionment.h5.AbstractH5Environment;
import com.cytavel.android.component.envrionment.storage.accessor.db.SysDBAccessor;
import com.cytavel.android.component.envrionment.storage.accessor.db.impl.SysDBAccessorImpl;
import com.cytavel.android.component.envrionment.storage.model.ServerInfo;

/**
 * 主App提供此类的具体实现，修改服务器地址
 */
public abstract class AbstractAppEnvironment implements IEnvironment {
    /**
     * 注册本Env的module套餐
     */
    protected String modulePackageName;
    /**
     * Together with modulePackageName, this is the key used to look up stored server info.
     */
    protected String envTag;
    /**
     * 服务器地址们
     */
    protected ServerInfo serverInfo;
    /**
     * May be null. In that case the H5 getters return an empty string, and save and load skip it.
     */
    private AbstractH5Environment h5Environment;
    private SysDBAccessor sysDBAccessor;

    public AbstractAppEnvironment(String modulePackageName, String envTag) {
        this(modulePackageName, envTag, null);
    }

    public AbstractAppEnvironment(String modulePackageName, String envTag, AbstractH5Environment h5Environment) {
        this.modulePackageName = modulePackageName;
        this.envTag = envTag;
        this.h5Environment = h5Environment;
        // The accessor must be set before init, because load reads through it.
        sysDBAccessor = new SysDBAccessorImpl();
        // This runs inside the constructor, so createDefaultServerInfo is called before a subclass
        // constructor body has run and cannot use fields that the subclass sets there.
        init();
    }

    private void init() {
        if (serverInfo == null) {
            load();
        }
    }

    protected abstract ServerInfo createDefaultServerInfo();

    /**
     * 设置API服务器的地址
     *
     * @param push API环境地址
     */
    public AbstractAppEnvironment setApiUrl(String push) {
        // Null or empty input keeps the current URL instead of clearing it.
        if (TextUtils.isEmpty(push)) {
            return this;
        }
        serverInfo.setApiServerUrl(push);
        return this;
    }

    public AbstractAppEnvironment setAuthUrl(String push) {
        if (TextUtils.isEmpty(push)) {
            return this;
        }
        serverInfo.setAuthServerUrl(push);
        return this;
    }

    /**
     * 设置TCP服务器的地址
     */
    public AbstractAppEnvironment setTcpServer(String tcpServer) {
        if (TextUtils.isEmpty(tcpServer)) {
            return this;
        }
        serverInfo.setTcpServer(tcpServer);
        return this;
    }

    public AbstractAppEnvironment setTcpPort(int port) {
        // Zero means no port was given, so the stored port is kept.
        if (port == 0) {
            return this;
        }
        serverInfo.setTcpPort(port);
        return this;
    }

    public String getApiUrl() {
        // An empty stored URL falls back to the subclass default, so the caller still gets an
        // address.
        if (!TextUtils.isEmpty(serverInfo.getApiServerUrl())) {
            return serverInfo.getApiServerUrl();
        } else {
            return getDefaultApiUrl();
        }
    }

    public String getAuthUrl() {
        if (!TextUtils.isEmpty(serverInfo.getAuthServerUrl())) {
            return serverInfo.getAuthServerUrl();
        } else {
            return getDefaultAuthUrl();
        }
    }

    public String getHttpServer() {
        String root = serverInfo.getApiServerUrl();
        // Unlike getApiUrl, this has no fallback to the default. An empty API URL gives null;
        // otherwise the result is the host part parsed by Uri.
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        return Uri.parse(root).getHost();
    }

    public String getTcpServer() {
        return serverInfo.getTcpServer();
    }

    protected abstract String getDefaultApiUrl();

    public abstract String getDefaultHttpDomain();

    protected abstract String getDefaultAuthUrl();
    public abstract String getDefaultTcpDomain();

    public abstract String getUbtServerUrl();

    public String getH5PageUrl(String page) {
        return h5Environment != null ? h5Environment.getUrl(page) : "";
    }

    public String getH5LatestPageUrl(String page) {
        return h5Environment != null ? h5Environment.getLatestUrl(page) : "";
    }

    public String getH5ArticleUrl(String article) {
        return h5Environment != null ? h5Environment.getArticleUrl(article) : "";
    }

    public int getTcpPort() {
        return serverInfo.getTcpPort();
    }

    @Override
    public void save() {
        sysDBAccessor.saveServerEnvironment(serverInfo);
        if (h5Environment != null) {
            h5Environment.save();
        }
    }

    @Override
    public void load() {
        serverInfo = queryServerInfo();
        if (h5Environment != null) {
            h5Environment.load();
        }
    }

    private ServerInfo queryServerInfo() {
        ServerInfo info = null;
        // When queryFromDB is on, a missing row is replaced by the defaults, which are written at
        // once so the next load reads them back. When it is off, defaults are used on every load
        // and nothing is stored.
        if (EnvConfig.queryFromDB) {
            info = sysDBAccessor.getServerEnvironment(modulePackageName, envTag);
            if (info == null) {
                info = createDefaultServerInfo();
                sysDBAccessor.saveServerEnvironment(info);
            }
        } else {
            info = createDefaultServerInfo();
        }
        return info;
    }

    public AbstractH5Environment getH5Environment() {
        return h5Environment;
    }

    public void clearServerInfoCache() {
        // Deletes stored rows for every module. The in-memory serverInfo stays as it is until load
        // runs again.
        sysDBAccessor.clearServerEnvironment();
    }


    public void clearCurrentModuleServerInfoCache() {
        // Removes only this module's rows, and the accessor deletes them asynchronously.
        sysDBAccessor.clearServerEnvironment(modulePackageName);
    }

    public String getEnvTag() {
        return envTag;
    }
}
