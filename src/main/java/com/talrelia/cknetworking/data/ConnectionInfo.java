/*
 * Holds the client's identity, location and wire settings in one process-wide mutable object
 * reached through getInstance. The private constructor runs clear(), so every field starts at a
 * fixed placeholder rather than null. Callers fill in fields with setters, and isReady reports
 * when the identity strings are non-empty and the client version is non-zero. clear() resets
 * everything except appid and clientVersion, while clearUserInfo() resets only the token and the
 * user id. equals, hashCode and toString cover all fourteen fields.
 */
package com.talrelia.cknetworking.data;

import android.text.TextUtils;

import lombok.Data;

@Data
public final class ConnectionInfo {

    /**
     * Both defaults feed the field initializers and clear(), so a reset gives the same encoding
     * and compression as a fresh instance.
     */
    public static final String DEFAULT_ENCODING = "1";
    public static final String DEFAULT_COMPRESSION = "0";
    /**
     * 上下行字节编码格式
     */
    private String encoding = DEFAULT_ENCODING;
    /**
     * 上下行字节压缩方式
     */
    private String compression = DEFAULT_COMPRESSION;
    /**
     * 系统标识码
     */
    private String systemCode;
    /**
     * 客户端供应商（渠道）秘钥（硬件账户）
     */
    private String accessToken;
    /**
     * 客户端源地址id
     */
    private String sourceId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 系统设备号
     */
    private String clientId;
    /**
     * 手机客户端版本号，int值
     */
    private int clientVersion;
    /**
     * 手机运营商
     */
    private String operator;
    /**
     * 用户经度
     */
    private double longitude;
    /**
     * 用户纬度
     */
    private double latitude;
    /**
     * 用户当前城市编码
     */
    private String citycode;
    /**
     * 用户当前区域编码
     */
    private String adcode;
    /**
     * 系统业务项目id
     */
    private int appid;

    /**
     * Compares the primitive fields first, then each string with a null-safe check in which two
     * nulls count as equal. Doubles go through Double.compare, so two NaN values match while 0.0
     * and -0.0 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo other = (ConnectionInfo) o;
        if (getClientVersion() != other.getClientVersion()) {
            return false;
        }
        if (Double.compare(getLongitude(), other.getLongitude()) != 0) {
            return false;
        }
        if (Double.compare(getLatitude(), other.getLatitude()) != 0) {
            return false;
        }
        if (getAppid() != other.getAppid()) {
            return false;
        }
        final String this$encoding = getEncoding();
        final String other$encoding = other.getEncoding();
        if (this$encoding == null ? other$encoding != null : !this$encoding.equals(other$encoding)) {
            return false;
        }
        final String this$compression = getCompression();
        final String other$compression = other.getCompression();
        if (this$compression == null ? other$compression != null : !this$compression.equals(other$compression)) {
            return false;
        }
        final String this$systemCode = getSystemCode();
        final String other$systemCode = other.getSystemCode();
        if (this$systemCode == null ? other$systemCode != null : !this$systemCode.equals(other$systemCode)) {
            return false;
        }
        final String this$accessToken = getAccessToken();
        final String other$accessToken = other.getAccessToken();
        if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken)) {
            return false;
        }
        final String this$sourceId = getSourceId();
        final String other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId)) {
            return false;
        }
        final String this$userId = getUserId();
        final String other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) {
            return false;
        }
        final String this$clientId = getClientId();
        final String other$clientId = other.getClientId();
        if (this$clientId == null ? other$clientId != null : !this$clientId.equals(other$clientId)) {
            return false;
        }
        final String this$operator = getOperator();
        final String other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) {
            return false;
        }
        final String this$citycode = getCitycode();
        final String other$citycode = other.getCitycode();
        if (this$citycode == null ? other$citycode != null : !this$citycode.equals(other$citycode)) {
            return false;
        }
        final String this$adcode = getAdcode();
        final String other$adcode = other.getAdcode();
        if (this$adcode == null ? other$adcode != null : !this$adcode.equals(other$adcode)) {
            return false;
        }
        return true;
    }

    /**
     * Folds every field that equals compares into a running result multiplied by 59, with 43
     * standing in for a null string, so equal objects always hash alike. Because the singleton is
     * mutable, its hash changes after any setter call.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + getClientVersion();
        // doubleToLongBits follows the same equality rules as the Double.compare calls in equals,
        // and XORing the high and low 32 bits squeezes the value into an int.
        final long $longitude = Double.doubleToLongBits(getLongitude());
        result = result * PRIME + (int) ($longitude >>> 32 ^ $longitude);
        final long $latitude = Double.doubleToLongBits(getLatitude());
        result = result * PRIME + (int) ($latitude >>> 32 ^ $latitude);
        result = result * PRIME + getAppid();
        final String $encoding = getEncoding();
        result = result * PRIME + ($encoding == null ? 43 : $encoding.hashCode());
        final String $compression = getCompression();
        result = result * PRIME + ($compression == null ? 43 : $compression.hashCode());
        final String $systemCode = getSystemCode();
        result = result * PRIME + ($systemCode == null ? 43 : $systemCode.hashCode());
        final String $accessToken = getAccessToken();
        result = result * PRIME + ($accessToken == null ? 43 : $accessToken.hashCode());
        final String $sourceId = getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final String $userId = getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final String $clientId = getClientId();
        result = result * PRIME + ($clientId == null ? 43 : $clientId.hashCode());
        final String $operator = getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final String $citycode = getCitycode();
        result = result * PRIME + ($citycode == null ? 43 : $citycode.hashCode());
        final String $adcode = getAdcode();
        result = result * PRIME + ($adcode == null ? 43 : $adcode.hashCode());
        return result;
    }

    /**
     * Setters assign without validation and accept null; a null or empty value in systemCode,
     * accessToken, userId or clientId makes isReady false.
     */
    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setCompression(String compression) {
        this.compression = compression;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order through its getter.
        return "ConnectionInfo(encoding=" + getEncoding()
                + ", compression=" + getCompression()
                + ", systemCode=" + getSystemCode()
                + ", accessToken=" + getAccessToken()
                + ", sourceId=" + getSourceId()
                + ", userId=" + getUserId()
                + ", clientId=" + getClientId()
                + ", clientVersion=" + getClientVersion()
                + ", operator=" + getOperator()
                + ", longitude=" + getLongitude()
                + ", latitude=" + getLatitude()
                + ", citycode=" + getCitycode()
                + ", adcode=" + getAdcode()
                + ", appid=" + getAppid()
                + ")";
    }

    /**
     * Private, so getInstance is the only source of an object; clear() overwrites the
     * initializers' nulls with placeholder strings before any caller sees the instance.
     */
    private ConnectionInfo() {
        clear();
    }

    public String getEncoding() {
        return encoding;
    }

    public String getCompression() {
        return compression;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public String getOperator() {
        return operator;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAdcode() {
        return adcode;
    }

    public int getAppid() {
        return appid;
    }

    /**
     * The JVM initializes the holder class on the first call, which creates exactly one instance
     * lazily without explicit locking.
     */
    public static ConnectionInfo getInstance() {
        return ConnectionInfoHolder.INSTANCE;
    }

    /**
     * TextUtils.isEmpty is true for null or zero-length strings. clear() sets the four checked
     * strings to non-empty placeholders, so on a fresh instance they pass and readiness depends
     * only on clientVersion, which starts at 0. For example, setClientVersion(120) alone makes a
     * fresh instance ready, and a later setUserId("") makes it not ready again.
     */
    public boolean isReady() {
        return !TextUtils.isEmpty(systemCode) && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(clientId)
                && clientVersion != 0;
    }

    /**
     * 重置为缺省值，appid 不重置
     */
    public void clear() {
        // clientVersion is also left untouched here, so isReady can stay true after a reset.
        encoding = DEFAULT_ENCODING;
        compression = DEFAULT_COMPRESSION;
        systemCode = "00";
        sourceId = "00000000";
        clientId = "00000000000000000000";
        // Both reset paths get the token and user id from clearUserInfo, so they share one set of
        // placeholders.
        clearUserInfo();
        operator = "00";
        longitude = 0D;
        latitude = 0D;
        citycode = "0000";
        adcode = "000000";
    }

    /**
     * 将渠道秘钥和用户id重置为缺省值
     */
    public void clearUserInfo() {
        accessToken = "00000000000000000000000000000000";
        userId = "00000000000000000000000000000000";
    }

    private static class ConnectionInfoHolder {
        private static final ConnectionInfo INSTANCE = new ConnectionInfo();
    }
}
