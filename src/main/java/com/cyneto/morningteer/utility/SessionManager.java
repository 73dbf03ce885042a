/*
 * Stores login identity, notification values and cached result strings in one app-private
 * SharedPreferences file. The constructor opens the file and a single editor that every setter
 * reuses. Each setter puts its values and commits at once, and each getter reads straight from the
 * preferences with its own default. Logging out wipes the whole file, not only the login keys.
 */
package com.cyneto.morningteer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyneto.morningteer.volley.ApiRequest;

import java.util.HashMap;

public class SessionManager {

    ApiRequest apiRequest = new ApiRequest();

    SharedPreferences pref;
    /**
     * Created once per instance and shared by all setters, so a commit writes every edit still
     * pending on it.
     */
    SharedPreferences.Editor editor;

    Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is private to this app.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "morningteer";

    private static final String IS_LOGIN = "IsLoggedIn";


    public static final String KEY_NAME = "name";
    public static final String KEY_MOBILE = "mobile";


    public static final String KEY_NOTI_DATE = "notidate";
    public static final String KEY_NOTI_SR = "notisr";
    public static final String KEY_NOTI_FR = "notifr";

    public static final String KEY_HOMERESULT = "homeresult";
    public static final String KEY_PREVIOUSRESULT = "previousresult";
    public static final String KEY_COMMONNUMBER = "commannumber";
    public static final String KEY_EXCEPTEDNUMBER = "exceptednumber";
    public static final String KEY_LOGINSTATUS = "loginstatus";



    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void LoginSession(String name, String mobile){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME,name);
        editor.putString(KEY_MOBILE,mobile);
        // commit writes synchronously, so isLoggedIn returns true as soon as this call returns.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));

        return user;
    }


    /**
     * Clears every key in the file, including notification and result values, so afterwards each
     * getter returns its default.
     */
    public void logoutUser(){
        editor.clear();
        editor.commit();
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void SetNotiDate(String notidate, String notisr, String notifr){
        editor.putString(KEY_NOTI_DATE,notidate);
        editor.putString(KEY_NOTI_SR,notisr);
        editor.putString(KEY_NOTI_FR,notifr);
        editor.commit();
    }

    /**
     * A missing date maps to a null reference, while the two counters default to the string "0".
     */
    public HashMap<String, String> GetNotiDate(){
        HashMap<String, String> notidate = new HashMap<String, String>();

        notidate.put(KEY_NOTI_DATE, pref.getString(KEY_NOTI_DATE, null));
        notidate.put(KEY_NOTI_SR, pref.getString(KEY_NOTI_SR, "0"));
        notidate.put(KEY_NOTI_FR, pref.getString(KEY_NOTI_FR, "0"));
        return notidate;
    }


    public void SetHomeResult(String homeresult){
        editor.putString(KEY_HOMERESULT,homeresult);
        editor.commit();
    }

    public void SetPreviousResult(String prviousresult){
        editor.putString(KEY_PREVIOUSRESULT,prviousresult);
        editor.commit();
    }


    public void SetCommonNumber(String commonnumber){
        editor.putString(KEY_COMMONNUMBER,commonnumber);
        editor.commit();
    }

    public void SetExceptedNumber(String exceptednumber){
        editor.putString(KEY_EXCEPTEDNUMBER,exceptednumber);
        editor.commit();
    }



    /**
     * The default is the four-letter string "null", not a null reference, so callers must compare
     * text to detect an unset value.
     */
    public String GetHomeResult(){
        return pref.getString(KEY_HOMERESULT, "null");
    }

    public String GetPreviousResult(){
        return pref.getString(KEY_PREVIOUSRESULT, "null");
    }

    public String GetCommonNumber(){
        return pref.getString(KEY_COMMONNUMBER, "null");
    }

    public String GetExceptedNumber(){
        return pref.getString(KEY_EXCEPTEDNUMBER, "null");
    }

    /**
     * Read as a string, separate from the IS_LOGIN boolean used by isLoggedIn. An absent key
     * yields "false".
     */
    public String GetLoginStatus(){
        return pref.getString(KEY_LOGINSTATUS, "false");
    }
}
