/*
 * Holds one dependency's group, id and version with its license name and URL as plain mutable
 * fields, each null until its setter runs. Group and version can be set but have no getter, so
 * only the id, license name and license URL can be read back.
 */
package at.tripwire.android.utils.license;

/**
 * One dependency of the license XML: its Maven coordinates and its license.
 */
public class LicenseEntry {

    private String artifactGroup;
    private String artifactId;
    private String artifactVersion;
    private String licenseName;
    private String licenseUrl;

    public void setArtifactGroup(String artifactGroup) {
        this.artifactGroup = artifactGroup;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public void setArtifactVersion(String artifactVersion) {
        this.artifactVersion = artifactVersion;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }
}
