/*
 * Supplies a business module's default server addresses from six abstract per-environment
 * EnvConfig hooks, chosen by the inherited envTag. Each getter uses the same selection: "pro" and
 * any unrecognised tag use the pro config, "devTest" shares dev, and a null config yields an empty
 * string. createDefaultServerInfo copies the chosen config's host, TCP server and port into a
 * ServerInfo. The API and auth URLs are then built from that ServerInfo's default server URL, so
 * serverInfo must be populated before getDefaultApiUrl or getDefaultAuthUrl is called.
 */
package com.cytavel.gateway.basic.environment;

import com.cytavel.android.component.envrionment.AbstractAppEnvironment;
import com.cytavel.android.component.envrionment.h5.AbstractH5Environment;
import com.cytavel.android.component.envrionment.storage.model.ServerInfo;

public abstract class AbstractBaseServerEnvironment extends AbstractAppEnvironment {
    public AbstractBaseServerEnvironment(String envTag, String envFlavor,
                                         AbstractH5Environment h5Environment) {
        super(envTag, envFlavor, h5Environment);
    }

    /**
     * Delegates to UpdateGateWayEnvManager with getBusinessType() as the key, so which entry is
     * cleared depends on the subclass's override of that method.
     */
    public void userDefaultServerInfo() {
        UpdateGateWayEnvManager.getInstance().clearServiceUrl(getBusinessType());
    }

    /**
     * Rebuilds serverInfo from the tag's default EnvConfig, discarding the server values the
     * current ServerInfo held.
     */
    public void resetServerInfoDefault() {
        this.serverInfo = createDefaultServerInfo();
    }

    /**
     * One hook per tag family. Any of them may return null, which the callers below treat as
     * having no value.
     */
    protected abstract EnvConfig getProDefaultConfig();

    protected abstract  EnvConfig getPreDefaultConfig();

    protected abstract  EnvConfig getUatDefaultConfig();

    protected abstract  EnvConfig getVUatDefaultConfig();

    protected abstract  EnvConfig getFatDefaultConfig();

    protected abstract  EnvConfig getDevDefaultConfig();


    @Override
    protected String getDefaultApiUrl() {
        return "https://" + this.serverInfo.getDefaultServerUrl() + "/api";
    }

    @Override
    protected String getDefaultAuthUrl() {
        return "https://" + this.serverInfo.getDefaultServerUrl() + "/auth";
    }


    public String getModulePackageName() {
        return this.modulePackageName;
    }

    @Override
    public String getDefaultHttpDomain() {
        String http = "";
        // A null envTag throws NullPointerException in this switch, as it does in the two getters
        // below.
        switch (this.envTag) {
            case "pro":
                EnvConfig pro = getProDefaultConfig();
                http = pro != null ? pro.getHttp() : "";
                break;
            case "pre":
                EnvConfig pre = getPreDefaultConfig();
                http = pre != null ? pre.getHttp() : "";
                break;
            case "uat":
                EnvConfig uat = getUatDefaultConfig();
                http = uat != null ? uat.getHttp() : "";
                break;
            case "vuat":
                EnvConfig vuat = getVUatDefaultConfig();
                http = vuat != null ? vuat.getHttp() : "";
                break;
            case "fat":
                EnvConfig fat = getFatDefaultConfig();
                http = fat != null ? fat.getHttp() : "";
                break;
            case "devTest":
            case "dev":
                EnvConfig dev = getDevDefaultConfig();
                http = dev != null ? dev.getHttp() : "";
                break;
            default:
                EnvConfig def = getProDefaultConfig();
                http = def != null ? def.getHttp() : "";
                break;
        }
        return http;
    }

    @Override
    public String getDefaultTcpDomain() {
        String tcp = "";
        switch (this.envTag) {
            case "pro":
                EnvConfig pro = getProDefaultConfig();
                tcp = pro != null ? pro.getTcpIp() : "";
                break;
            case "pre":
                EnvConfig pre = getPreDefaultConfig();
                tcp = pre != null ? pre.getTcpIp() : "";
                break;
            case "uat":
                EnvConfig uat = getUatDefaultConfig();
                tcp = uat != null ? uat.getTcpIp() : "";
                break;
            case "vuat":
                EnvConfig vuat = getVUatDefaultConfig();
                tcp = vuat != null ? vuat.getTcpIp() : "";
                break;
            case "fat":
                EnvConfig fat = getFatDefaultConfig();
                tcp = fat != null ? fat.getTcpIp() : "";
                break;
            case "devTest":
            case "dev":
                EnvConfig dev = getDevDefaultConfig();
                tcp = dev != null ? dev.getTcpIp() : "";
                break;
            default:
                EnvConfig def = getProDefaultConfig();
                tcp = def != null ? def.getTcpIp() : "";
                break;
        }
        return tcp;
    }

    @Override
    public String getUbtServerUrl() {
        // Unlike getDefaultApiUrl, the UBT value is returned exactly as the config holds it, with
        // no scheme or path added.
        String ubt = "";
        switch (this.envTag) {
            case "pro":
                EnvConfig pro = getProDefaultConfig();
                ubt = pro != null ? pro.getUbt() : "";
                break;
            case "pre":
                EnvConfig pre = getPreDefaultConfig();
                ubt = pre != null ? pre.getUbt() : "";
                break;
            case "uat":
                EnvConfig uat = getUatDefaultConfig();
                ubt = uat != null ? uat.getUbt() : "";
                break;
            case "vuat":
                EnvConfig vuat = getVUatDefaultConfig();
                ubt = vuat != null ? vuat.getUbt() : "";
                break;
            case "fat":
                EnvConfig fat = getFatDefaultConfig();
                ubt = fat != null ? fat.getUbt() : "";
                break;
            case "devTest":
            case "dev":
                EnvConfig dev = getDevDefaultConfig();
                ubt = dev != null ? dev.getUbt() : "";
                break;
            default:
                EnvConfig def = getProDefaultConfig();
                ubt = def != null ? def.getUbt() : "";
                break;
        }
        return ubt;
    }

    @Override
    protected ServerInfo createDefaultServerInfo() {
        // The ServerInfo is created before the config is chosen, so a null config still returns
        // one that carries only the package name and tag.
        ServerInfo serverInfo = new ServerInfo(this.modulePackageName, this.envTag);
        EnvConfig config = null;
        switch (this.envTag) {
            case "pro":
                config = getProDefaultConfig();
                break;
            case "pre":
                config = getPreDefaultConfig();
                break;
            case "uat":
                config = getUatDefaultConfig();
                break;
            case "vuat":
                config = getVUatDefaultConfig();
                break;
            case "fat":
                config = getFatDefaultConfig();
                break;
            case "devTest":
            case "dev":
                config = getDevDefaultConfig();
                break;
            default:
                config = getProDefaultConfig();
                break;
        }
        // Only the host, TCP server and port are copied; the config's UBT value is served through
        // getUbtServerUrl instead.
        if (config != null) {
            serverInfo.setDefaultServerUrl(config.getHttp());
            serverInfo.setTcpServer(config.getTcpIp());
            serverInfo.setTcpPort(config.getTcpPort());
        }
        return serverInfo;
    }

    /**
     * Key that userDefaultServerInfo passes to clearServiceUrl; subclasses can override it.
     */
    protected String getBusinessType() {
        return "";
    }
}
