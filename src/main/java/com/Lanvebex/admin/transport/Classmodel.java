/*
 * Holds two strings, Classid and Classesq; the field defaults of empty strings are always replaced
 * by whatever the constructor receives.
 */
package com.Lanvebex.admin.transport;

public class Classmodel {

    String Classid="";
    String Classesq="";

    public Classmodel(String classid, String classesq) {
        Classid = classid;
        Classesq = classesq;
    }
    public String getClassid() {
        return Classid;
    }

    public void setClassid(String classid) {
        Classid = classid;
    }

    public String getClassesq() {
        return Classesq;
    }

    public void setClassesq(String classesq) {
        Classesq = classesq;
    }
}
