// Stand-in for the sort-list sample's contact bean (com.example.sortlistview, not served by any
// registry). The callers set id, deptId, position, companyName and iconUrl and read them back
// as uid/userId, departmentId, profession, company and headImage.
package com.example.sortlistview;

public class SortContact {
    private String id;
    private String name;
    private long deptId;
    private String iconUrl;
    private String position;
    private String mobile;
    private String sortLetters;
    private String companyName;

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return id;
    }

    public String getUserId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getDepartmentId() {
        return deptId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHeadImage() {
        return iconUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProfession() {
        return position;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompany() {
        return companyName;
    }
}
