package com.Lanvebex.admin.transport;

/**
 * One entry of a server list shown in a spinner: a customer, vendor, destination or undelivery
 * reason. Each caller names the id and the name after its own list, so every setter below writes
 * one of the same two fields and every getter reads it back.
 */
public class Sectionname {
    String sectionid, sections;

    public Sectionname(String sectionid, String sections) {
        this.sectionid = sectionid;
        this.sections = sections;
    }

    public Sectionname(int id, String city) {
        this(String.valueOf(id), city);
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public void setId(int id) {
        sectionid = String.valueOf(id);
    }

    public String getCity() {
        return sections;
    }

    public void setCity(String city) {
        sections = city;
    }

    public void setNetworkid(String networkid) {
        sectionid = networkid;
    }

    public String getNetworkname() {
        return sections;
    }

    public void setNetworkname(String networkname) {
        sections = networkname;
    }

    public String getRemarkid() {
        return sectionid;
    }

    public void setRemarkid(String remarkid) {
        sectionid = remarkid;
    }

    public String getRemarkname() {
        return sections;
    }

    public void setRemarkname(String remarkname) {
        sections = remarkname;
    }
}
