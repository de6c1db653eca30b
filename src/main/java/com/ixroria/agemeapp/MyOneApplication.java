/*
 * Process-wide setup: it seeds Firebase Remote Config defaults for the force-update keys and
 * refreshes them, starts the Mobile Ads SDK, creates the app-open ad manager and opens the private
 * preferences file "my". The static prefs and prefsEditor let other classes read and write that
 * file without a Context, and getUserBalance reads the balance that gates ad loading from it.
 * prefs stays null until onCreate reaches its assignment, so getUserBalance must not run before
 * then.
 */
package com.ixroria.agemeapp;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class MyOneApplication extends Application {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;


    public static Integer getUserBalance() {
        // A missing key reads as 0, so a fresh install counts as a zero balance.
        return prefs.getInt("user_balance", 0);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("force_update_required", false);
        defaults.put("force_update_current_version", "1.0.0");
        defaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.example.sampleapp");
        remoteConfig.setDefaultsAsync(defaults);
        // Accepts cached values up to 60 seconds old. A failed fetch is ignored and the defaults
        // stay in effect.
        remoteConfig.fetch(60).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
              if(task.isSuccessful()){
                  Log.d("ContentValues", "remote config is fetched.");
                  // Fetch again with the configured minimum interval, then activate
                  remoteConfig.fetchAndActivate();
              }
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Not kept in a field; it stays reachable through the callbacks its constructor registers.
        new AppOpenManager(this);
        prefs = getSharedPreferences("my", MODE_PRIVATE);
        prefsEditor = prefs.edit();

    }

}
