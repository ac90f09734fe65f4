/*
 * Keeps app-wide values such as user details, branch data, codes and shipping address fields in
 * one private SharedPreferences file, so any instance built with this app's Context reads what
 * another instance wrote. Each value has a setter that puts one key and a getter that reads it
 * back, with a default of "", 0 or false. A single editor, opened in the constructor, serves every
 * setter. The string and int setters commit synchronously, while setLoggedIn uses apply. clearAll
 * empties the whole file.
 */
package com.Lanvebex.admin.transport.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
  /**
   * File name passed to getSharedPreferences; within the app every instance opens the same file,
   * so a value set through one instance can be read back through another.
   */
  public static final String MY_PREFERENCES = "GLRA prefrence" ;
    /**
     * Key of the only boolean entry, written by setLoggedIn and read by getLoggedStatus.
     */
    public static final String LOGGED_IN_PREF = "logged_in_status";
    /**
     * Created once in the constructor and reused by every setter; because each setter ends with
     * commit or apply, no put is left pending between calls.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedpreferences;
    private Context mContext;
    public UserInfo(Context context) {
        this.mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedpreferences=context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        editor= sharedpreferences.edit();
    }
    public void set_branchcode(String branchcode)
    {
        editor.putString("branch_code",branchcode);
        // commit saves to disk on the calling thread before it returns, and every string and int
        // setter below follows the same put-then-commit pattern.
        editor.commit();
    }
    public String get_branchcode()
    {

        // A missing key yields "", so a branch code that was never set reads the same as one set
        // to "".
        return sharedpreferences.getString("branch_code", "");
    }
    public void set_barcode(String barcode)
    {
        editor.putString("barcode",barcode);
        editor.commit();
    }
    public String get_barcode()
    {

        return sharedpreferences.getString("barcode", "");
    }
    public void set_awbno(String awbno)
    {
        editor.putString("awbno",awbno);
        editor.commit();
    }
    public String get_awbno()
    {

        return sharedpreferences.getString("awbno", "");
    }
    public void set_branchname(String branchname)
    {
        editor.putString("branch_name",branchname);
        editor.commit();
    }
    public String get_branchname()
    {

        return sharedpreferences.getString("branch_name", "");
    }

    public String get_UserType()
    {

        return sharedpreferences.getString("userType", "");
    }
    public void set_UserType(String userType)
    {
        editor.putString("userType",userType);
        editor.commit();
    }
    /**
     * The setter and getter share the name UserId and differ only by argument, both using key
     * userid; for example, UserId("42") followed by UserId() returns "42".
     */
    public void UserId(String userId)
    {
        editor.putString("userid",userId);
        editor.commit();
    }
    public String getsub_Id()
    {

        return sharedpreferences.getString("subid", "");
    }
    public void setsub_Id(String id)
    {
        editor.putString("subid",id);
        editor.commit();
    }

    public String UserId()
    {

        return sharedpreferences.getString("userid", "");
    }
    /**
     * Uses its own key, carreeuserid, so it stays independent of the value stored by UserId.
     */
    public void carreeUserId(String userId)
    {
        editor.putString("carreeuserid",userId);
        editor.commit();
    }
    public String carreeUserId()
    {

        return sharedpreferences.getString("carreeuserid", "");
    }

    /**
     * Stores the password string under pass_word exactly as given; getpassword returns it
     * unchanged, or "" if it was never set.
     */
    public void setpassword(String password)
    {
        editor.putString("pass_word",password);
        editor.commit();
    }
    public String getpassword()
    {

        return sharedpreferences.getString("pass_word", "");
    }
    public void Username(String username)
    {
        editor.putString("user_name",username);
        editor.commit();
    }
    public String Username()
    {

        return sharedpreferences.getString("user_name", "");
    }
    /**
     * Key user_name_payment is separate from user_name, so Username and Username_payment can hold
     * different values.
     */
    public void Username_payment(String username)
    {
        editor.putString("user_name_payment",username);
        editor.commit();
    }
    public String Username_payment()
    {

        return sharedpreferences.getString("user_name_payment", "");
    }
    /**
     * Key Deviceid begins with a capital D, and preference keys are case-sensitive, so the value
     * must be read back through Deviceid().
     */
    public void Deviceid(String deviceid)
    {
        editor.putString("Deviceid",deviceid);
        editor.commit();
    }
    public String Deviceid()
    {

        return sharedpreferences.getString("Deviceid", "");
    }

    public void Useremailid(String useremailid)
    {
        editor.putString("user_emailid",useremailid);
        editor.commit();
    }
    public String useremailid()
    {

        return sharedpreferences.getString("user_emailid", "");
    }
    public void Useremobileno(String useremobileno)
    {
        editor.putString("user_mobileno",useremobileno);
        editor.commit();
    }
    public String useremobileno()
    {

        return sharedpreferences.getString("user_mobileno", "");
    }

    public void Usereaccountid(String usereaccountid)
    {
        editor.putString("user_accountid",usereaccountid);
        editor.commit();
    }
    public String usereaccountid()
    {

        return sharedpreferences.getString("user_accountid", "");
    }
    public void studenttype(String studenttype)
    {
        editor.putString("studenttype",studenttype);
        editor.commit();
    }
    public String studenttype()
    {

        return sharedpreferences.getString("studenttype", "");
    }
    /**
     * The Context argument is not used. apply updates the in-memory values at once and writes to
     * disk in the background, so getLoggedStatus sees the new flag immediately, even before the
     * file is saved.
     */
    public void setLoggedIn(Context app, boolean status){
        editor.putBoolean(LOGGED_IN_PREF, status);
        editor.apply();
    }
    /**
     * Returns false when the flag was never set or after clearAll; the Context argument is not
     * used.
     */
    public boolean getLoggedStatus(Context app){
        return sharedpreferences.getBoolean(LOGGED_IN_PREF, false);
    }

    public void loginstatus(String loginstatus)
    {
        editor.putString("loginstatus",loginstatus);
        editor.commit();
    }
    public String loginstatus()
    {

        return sharedpreferences.getString("loginstatus", "");
    }
    public void orderid(String orderid)
    {
        editor.putString("orderid",orderid);
        editor.commit();
    }
    public String orderid()
    {

        return sharedpreferences.getString("orderid", "");
    }

    /**
     * Stored as an int, so calling getString on cart_count would throw ClassCastException; the
     * getter defaults to 0, so for example cart_count() returns 0 after clearAll.
     */
    public void cart_count(int cart_count)
    {
        editor.putInt("cart_count",cart_count);
        editor.commit();
    }
    public int cart_count()
    {

        return sharedpreferences.getInt("cart_count", 0);
    }

    /**
     * Also an int key, read back with getInt and a default of 0.
     */
    public void menu_id(int menu_id)
    {
        editor.putInt("menu_id",menu_id);
        editor.commit();
    }
    public int menu_id()
    {

        return sharedpreferences.getInt("menu_id", 0);
    }

    public void test_packageid(String test_packageid)
    {
        editor.putString("test_packageid",test_packageid);
        editor.commit();
    }
    public String test_packageid()
    {

        return sharedpreferences.getString("test_packageid", "");
    }

    public void catogery_id(String catogery_id)
    {
        editor.putString("catogery_id",catogery_id);
        editor.commit();
    }
    public String catogery_id()
    {

        return sharedpreferences.getString("catogery_id", "");
    }

    public void setid(String setid)
    {
        editor.putString("setid",setid);
        editor.commit();
    }
    public String setid()
    {

        return sharedpreferences.getString("setid", "");
    }


    /**
     * Stores subjectid; its getter sits further down, after the pack_id pair.
     */
    public void subjectid(String subjectid)
    {
        editor.putString("subjectid",subjectid);
        editor.commit();
    }
    /**
     * Reads key pack_id, the same key set_package_name writes, so set_package_name("P1") makes
     * this return "P1".
     */
    public String package_name()
    {

        return sharedpreferences.getString("pack_id", "");
    }
    public void set_package_name(String pack_id)
    {
        editor.putString("pack_id",pack_id);
        editor.commit();
    }
    public String subjectid()
    {

        return sharedpreferences.getString("subjectid", "");
    }

    public void Purchageid(String Purchageid)
    {
        editor.putString("Purchageid",Purchageid);
        editor.commit();
    }
    public String Purchageid()
    {

        return sharedpreferences.getString("Purchageid", "");
    }

    public void CourseName(String CourseName)
    {
        editor.putString("CourseName",CourseName);
        editor.commit();
    }
    public String CourseName()
    {

        return sharedpreferences.getString("CourseName", "");
    }

    public void SetQuestion_english(String Question_english)
    {
        editor.putString("Question_english",Question_english);
        editor.commit();
    }
    public String getQuestion_english()
    {

        return sharedpreferences.getString("Question_english", "");
    }
    public void SetAnswer_english(String Answer_english)
    {
        editor.putString("Answer_english",Answer_english);
        editor.commit();
    }
    public String getAnswer_english()
    {

        return sharedpreferences.getString("Answer_english", "");
    }
    /**
     * The value goes under MarkeforReview whatever the parameter name suggests, and
     * getMarkeforReview near the end reads it back.
     */
    public void SetMarkeforReview(String Question_english)
    {
        editor.putString("MarkeforReview",Question_english);
        editor.commit();
    }



    /**
     * Like this one, each _ship method that follows keeps one address field under a key spelled
     * exactly like the method name.
     */
    public void fullname_ship(String fullname_ship)
    {
        editor.putString("fullname_ship",fullname_ship);
        editor.commit();
    }
    public String fullname_ship()
    {

        return sharedpreferences.getString("fullname_ship", "");
    }

    public void mobileno_ship(String mobileno_ship)
    {
        editor.putString("mobileno_ship",mobileno_ship);
        editor.commit();
    }
    public String mobileno_ship()
    {

        return sharedpreferences.getString("mobileno_ship", "");
    }

    public void pincode_ship(String pincode_ship)
    {
        editor.putString("pincode_ship",pincode_ship);
        editor.commit();
    }
    public String pincode_ship()
    {

        return sharedpreferences.getString("pincode_ship", "");
    }
    public void flatno_ship(String flatno_ship)
    {
        editor.putString("flatno_ship",flatno_ship);
        editor.commit();
    }
    public String flatno_ship()
    {

        return sharedpreferences.getString("flatno_ship", "");
    }
    public void colony_ship(String colony_ship)
    {
        editor.putString("colony_ship",colony_ship);
        editor.commit();
    }
    public String colony_ship()
    {

        return sharedpreferences.getString("colony_ship", "");
    }

    public void landmark_ship(String landmark_ship)
    {
        editor.putString("landmark_ship",landmark_ship);
        editor.commit();
    }
    public String landmark_ship()
    {

        return sharedpreferences.getString("landmark_ship", "");
    }

    /**
     * Stored as a String under Exiclescore, not as a number; getExiclescore returns "" when it is
     * unset.
     */
    public void setExiclescore(String Exiclescore)
    {
        editor.putString("Exiclescore",Exiclescore);
        editor.commit();
    }
    public String getExiclescore()
    {

        return sharedpreferences.getString("Exiclescore", "");
    }

    public void city_ship(String city_ship)
    {
        editor.putString("city_ship",city_ship);
        editor.commit();
    }
    public String city_ship()
    {

        return sharedpreferences.getString("city_ship", "");
    }

    public void state_ship(String state_ship)
    {
        editor.putString("state_ship",state_ship);
        editor.commit();
    }
    public String state_ship()
    {

        return sharedpreferences.getString("state_ship", "");
    }

    public void purcahsetyp(String purcahsetyp)
    {
        editor.putString("purcahsetyp",purcahsetyp);
        editor.commit();
    }
    public String purcahsetyp()
    {

        return sharedpreferences.getString("purcahsetyp", "");
    }

    public String getMarkeforReview()
    {

        return sharedpreferences.getString("MarkeforReview", "");
    }
    /**
     * clear is applied before the commit's writes, wiping every key in the file, including the
     * logged-in flag; afterwards getLoggedStatus returns false and cart_count returns 0.
     */
    public void clearAll()
    {
        editor.clear().commit();
    }

}
