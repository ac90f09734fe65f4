/*
 * Static base web-service address plus register and login path suffixes that begin with a slash.
 */
package com.Lanvebex.admin.transport;

public class URLs {
    public static String BaseUrl = "https://203.0.113.10/Services/WebService.asmx";
    public static String register = "/Register";
    public static String login = "/Login";
}
