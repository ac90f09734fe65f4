/*
 * Central store of the service base address and the relative endpoint paths, all held as public
 * static Strings that other code can read and reassign. Each path starts with a slash and BaseUrl
 * ends without one, so BaseUrl + Tracking forms an address with a single slash between the parts.
 */
package com.Lanvebex.admin.transport.Webservices;

public class Base_url_service {



    public static String BaseUrl = "https://services.example/TestService.asmx";

    public static String showlist = "/showlist";
    public static String insertuspLoadConnection = "/insertuspLoadConnection";
    public static String updateuspLoadConnection = "/updateuspLoadConnection";
    public static String updatedelevery = "/updatedelevery";
    /**
     * Same path as insertuspLoadConnection, so both fields name one endpoint.
     */
    public static String usploadconnction = "/insertuspLoadConnection";
    public static String insertBooking = "/insertBooking";
    public static String vendor = "/vendor";
    public static String loginUser ="/LoginDetails";
    public static String reason = "/reason";

    public static String LOGIN = "/ValidateUser";
    public static String Customer = "/Customer";
    public static String Customerdestination = "/Customerdestination";
    public static String FINDAWB = "/GetAwbDetails";
    public static String Checkawbno = "/Checkawbno";
    public static String Tracking = "/Tracking";
    public  static String UpdateDelivery = "/UpdateDelivery";
    public static String UpdateUnDelivery = "/UpdateUnDelivery";
    public static String GetUndeliverReason = "/GetUndeliverReason";
    public static String showreports="/showreports";

}
