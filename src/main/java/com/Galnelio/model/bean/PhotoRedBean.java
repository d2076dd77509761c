/*
 * Holds one string flag per document and car photo kind, from insurance and licenses to cover,
 * head, backseat, body, control and tail photos; nothing here sets them.
 */
package com.Galnelio.model.bean;

import java.io.Serializable;

public class PhotoRedBean implements Serializable {
    public String trafficInsuranceeFlag;
    public String businessInsuranceeFlag;
    public String drivingLicenseFlag;
    public String drivingLicenseViceFlag;
    public String maintenanceCertificateFlag;
    public String repairingCertificateFlag;
    public String proxyFlag;
    public String otherFlag;
    public String coverPhotoFlag;
    public String headPhotoFlag;
    public String backseatPhotoFlag;
    public String bodyPhotoFlag;
    public String controlPhotoFlag;
    public String tailPhotoFlag;
}
