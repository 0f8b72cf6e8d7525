/*
 * Plain holder for a contact's organization entry: four unchecked strings plus the type and label
 * inherited from DeviceLabeledEntry.
 */
package com.main.disk.contact.device;

public class DeviceOrganization extends DeviceLabeledEntry {

    private String organization;
    private String jobTitle;
    private String department;
    /**
     * DeviceSearchableContact searches organization, job title and department, but never this
     * field.
     */
    private String jobDescription;

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }
}
