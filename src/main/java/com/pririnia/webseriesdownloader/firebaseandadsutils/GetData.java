/*
 * Stores and serves app configuration: ad flags, ad unit ids and custom-ad fields in the "DATA"
 * SharedPreferences file, plus static fields shared with AdsManager. The two-argument constructor,
 * meant for a splash screen whose context implements SplashInterface, starts a one-shot Firebase
 * Realtime Database read of the "api" node. The callback saves the "webseries" value, sets the
 * static config and calls handleStartApp. The one-argument constructor only opens the preferences,
 * so readers such as AdsManager see whatever was last written. AdsManager combines the boolean
 * check methods before requesting any ad.
 */
package com.pririnia.webseriesdownloader.firebaseandadsutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pririnia.webseriesdownloader.adapters.MoreAppsAdapter;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetData {

    private Context context;
    public SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Static and process-wide; APP_CONFIG_JSON stays null until the remote read handles the
     * "webseries" child, and AdsManager requests no ads while it is null.
     */
    public static JSONArray MORE_APPS_ARRAY;
    public static String MORE_APPS="NONE";
    public static JSONObject APP_CONFIG_JSON;
    public static String URL;

    public SplashInterface splashInterface;
    public static String APP_CONFIG="NONE";
    public int versionCode;

    public GetData(Context context,int versionCode){
        this.context=context;
        this.versionCode=versionCode;
        // Throws ClassCastException if the context does not implement SplashInterface.
        splashInterface=(SplashInterface)context;
        preferences=context.getSharedPreferences("DATA",Context.MODE_PRIVATE);
        editor=preferences.edit();
        // Starts the asynchronous fetch; the constructor returns before any data arrives.
        getRemoteConfig();
    }

    public GetData(Context context){
        this.context=context;
        preferences=context.getSharedPreferences("DATA",Context.MODE_PRIVATE);
        editor=preferences.edit();
    }

    public boolean checkOfflineUpdate(){
        return preferences.getBoolean("UPDATE",false);
    }

    public boolean checkOfflineMaintenance(){
        return  preferences.getBoolean("MAINTENANCE",false);
    }

    public int getCustomAdsFlag(){
        return preferences.getInt("CUSTOM_ADS",-1);
    }

    /**
     * A null argument clears all three fields. Otherwise the JSON must hold "url" and "logo" keys,
     * or getString throws JSONException before anything is written; ad_name is stored as an empty
     * string in both cases.
     */
    public void setCustomAds(String custom) throws JSONException {
        if(custom==null){
            editor.putString("ad_name","");
            editor.putString("ad_url","");
            editor.putString("ad_logo","");
        }else {
            JSONObject object = new JSONObject(custom);
            editor.putString("ad_name","");
            editor.putString("ad_url", object.getString("url"));
            editor.putString("ad_logo", object.getString("logo"));
        }
        // apply writes asynchronously and commit then writes synchronously, so the values are on
        // disk when this method returns.
        editor.apply();
        editor.commit();
        Log.e("CUSTOM---->",String.valueOf(custom));
    }

    /**
     * Returns name, URL and logo in that fixed order, each defaulting to an empty string;
     * AdsManager.setCustomAds relies on these positions.
     */
    public ArrayList<String> getCustomAdsData(){
        ArrayList<String> mList=new ArrayList<>();
        mList.add(preferences.getString("ad_name",""));
        mList.add(preferences.getString("ad_url",""));
        mList.add(preferences.getString("ad_logo",""));
        return mList;
    }

    public boolean isMoreApps(){
        return preferences.getBoolean("isMoreApps",false);
    }

       private void getRemoteConfig(){
           // Reads the "api" node once; later changes on the server are not delivered to this
           // listener.
           DatabaseReference database = FirebaseDatabase.getInstance().getReference("api");
           ValueEventListener eventListener = new ValueEventListener() {
               @Override
               public void onDataChange(DataSnapshot dataSnapshot) {


                   for (DataSnapshot data : dataSnapshot.getChildren()) {

                       // Only a child whose key matches "webseries", ignoring case, is processed;
                       // if no child matches, handleStartApp is not called from this listener.
                       if (data.getKey().equalsIgnoreCase("webseries")) {

                             editor.putString("webseries", data.getValue().toString());
                             editor.apply();
                             editor.commit();
                             APP_CONFIG = "1";
                             MORE_APPS = "";
                             // URL is read back from preferences, so it holds the string just
                             // stored, which is the child's value converted with toString.
                             URL = preferences.getString("webseries", "");

                             try {
                                 editor.putBoolean("MAINTENANCE", false);
                                 // Fresh empty objects make APP_CONFIG_JSON and MORE_APPS_ARRAY
                                 // non-null, which is the condition AdsManager checks before
                                 // requesting ads.
                                 APP_CONFIG_JSON = new JSONObject();
                                 MORE_APPS_ARRAY = new JSONArray();
                                 editor.putBoolean("UPDATE", false);
                                 // Sets the shared interstitial click limit to 5 and the banner
                                 // place to "1".
                                 AdsManager.maxClickCount = 5;
                                 AdsManager.bannerPlace = "1";
                                 editor.apply();
                                 editor.commit();
                                 editor.putBoolean("isMoreApps", false);


                                 splashInterface.handleStartApp();
                             } catch (Exception e) {
                                 e.printStackTrace();

                                 // On any exception the more-apps flag follows whether both static
                                 // more-apps fields are set, and the splash still proceeds through
                                 // handleStartApp.
                                 if (MORE_APPS_ARRAY != null && MORE_APPS != null) {
                                     editor.putBoolean("isMoreApps", true);
                                 } else {
                                     editor.putBoolean("isMoreApps", false);
                                 }

                                 editor.apply();
                                 editor.commit();
                                 splashInterface.handleStartApp();
                             }
                         }
                     }

               }

               @Override
               public void onCancelled(DatabaseError databaseError) {

               }
           };
           database.addListenerForSingleValueEvent(eventListener);
       }

       public ArrayList<MoreAppsAdapter> getMoreAppsData() {
           ArrayList<MoreAppsAdapter> mArrayList = new ArrayList<>();
           // With no more-apps array an empty list is returned rather than null.
           if(MORE_APPS_ARRAY == null){
               return mArrayList;
           }else {
               for(int i=0; i<MORE_APPS_ARRAY.length(); i++){
               }
           }
           return mArrayList;
       }

       public boolean isAdmob() throws JSONException {
              // A missing "adsource" value reads as an empty string and gives false; "google" in
              // any letter case gives true.
              if(preferences.getString("adsource","").equalsIgnoreCase("google")){
                return true;
              }
           return false;
       }

       public boolean isFacebook() throws JSONException {
        return false;
       }

       public boolean checkFacebookBanner() throws JSONException {
        // With a config present, the path ads, fb_banner, status must exist, or the lookup throws
        // JSONException; only the exact string "1" enables the banner.
        if(APP_CONFIG_JSON==null){
            return false;
        }
        return APP_CONFIG_JSON.getJSONObject("ads")
                .getJSONObject("fb_banner")
                .getString("status")
                .equals("1");
       }

       public boolean checkFacebookInterstitial() throws JSONException {

           if(APP_CONFIG_JSON==null){
               return false;
           }else if(AdsManager.maxClickCount==AdsManager.clickCount){
               AdsManager.clickCount=0;
               return APP_CONFIG_JSON.getJSONObject("ads")
                       .getJSONObject("fb_interstitial")
                       .getString("status")
                       .equals("1");
           }
           return false;
       }

       public boolean checkFacebookNative() throws JSONException {
               return false;
       }

       public boolean checkAdmobBanner() throws JSONException {

        // Returns true unconditionally, like checkAds and the other AdMob checks, so AdsManager's
        // AdMob branches depend on isAdmob, network and config state.
        return true;
       }

       public boolean checkAdmobInterstitial() throws JSONException {

        return true;
       }

       public boolean checkAdmobNative() throws JSONException {
        return true;
       }

       public boolean checkAds() throws JSONException {
        return true;
       }

       // Each getter picks one of the configured ids at random
       public String getFacebookBannerId(){
           // A JSONException in the lookup leaves the list empty, and Random.nextInt(0) then
           // throws IllegalArgumentException; a null APP_CONFIG_JSON throws NullPointerException,
           // which this catch does not handle.
           ArrayList<String> adId=new ArrayList<>();
           try {
               JSONArray jsonArray=APP_CONFIG_JSON.getJSONObject("ads")
                       .getJSONObject("fb_banner").getJSONArray("id");
               for (int i=0;i<jsonArray.length();i++){
                   adId.add(jsonArray.getString(i));
                   Log.e("fbb",adId.toString());
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
           // Example: with three ids, nextInt(3) returns 0, 1 or 2, so successive calls may pick
           // different ids.
           return adId.get(new Random().nextInt(adId.size()));
       }

       public String getFacebookInterstitialId(){
           ArrayList<String> adId=new ArrayList<>();
           try {
               JSONArray jsonArray=APP_CONFIG_JSON.getJSONObject("ads")
                       .getJSONObject("fb_interstitial").getJSONArray("id");
               for (int i=0;i<jsonArray.length();i++){
                   adId.add(jsonArray.getString(i));
                   Log.e("fbi",adId.toString());
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
           return adId.get(new Random().nextInt(adId.size()));
       }

       public String getFacebookNativeId(){
           ArrayList<String> adId=new ArrayList<>();
           try {
               JSONArray jsonArray=APP_CONFIG_JSON.getJSONObject("ads")
                       .getJSONObject("fb_native").getJSONArray("id");
               for (int i=0;i<jsonArray.length();i++){
                   adId.add(jsonArray.getString(i));
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
           return adId.get(new Random().nextInt(adId.size()));
       }

       public String getAdmobBannerId(){
           // Returns an empty string when no "admobbanner" value is saved.
           return preferences.getString("admobbanner","");
       }

       public String getAdmobInterstitialId(){
           return preferences.getString("admobintertial","");
       }

       public String getAdmobNativeId(){
               return "ca-app-pub-3940256099942544/2247696110";
       }

    /**
     * Implemented by the splash activity; of its three methods, only handleStartApp is called in
     * this file.
     */
    public interface SplashInterface{
        void handleStartApp();
        void handleShowUpdateDialog(String app_link);
        void handleShowMaintenanceDialog();
    }

}
