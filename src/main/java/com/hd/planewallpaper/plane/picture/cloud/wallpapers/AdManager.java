/*
 * Manages full-screen interstitial ads from one of three networks (Google AdMob, Facebook Audience
 * Network or Unity Ads) and keeps daily show and click counters in the "anton" shared preferences.
 * init reads the network names and settings once, setSelectedNetwork picks the network, and loadAd
 * or loadAdAlt requests an ad. loadAd shows its ad through showAdAfterLoad as soon as the network
 * reports it loaded, while loadAdAlt only preloads for a later isAdReady and showAd. Both show
 * paths either call showLoaded at once or first start the mcsg activity for a result, which
 * onActivityResult turns into showLoaded. All state is held in static fields shared by every
 * caller and every listener callback.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static-only holder, so each activity sees the same network, loaded ads and keys, and a later
 * load overwrites what an earlier one stored.
 */
public class AdManager {
    /**
     * Lower-cased network name compared against the three names read in init, so those stored
     * names must be lower case to ever match.
     */
    private static String selectedNetwork;
    /**
     * Activity passed to the latest loadAd or loadAdAlt; showAd and isAdReady compare its class
     * name with the caller's, and Unity ads are shown on it.
     */
    private static Activity hostActivity;
    /**
     * Activity passed to showAd; the mcsg wait activity is started from it on the showAd path.
     */
    private static Activity currentActivity;
    /**
     * Application context of the showAd caller, used for toasts and the mcsg intent on that path.
     */
    private static Context appContext;
    /**
     * Activity of the latest load, used for toasts from listener callbacks and for the mcsg intent
     * on the showAdAfterLoad path.
     */
    private static Context uiContext;
    /**
     * AdMob ad preloaded by loadAdAlt; isAdReady checks it and showLoaded shows it when autoShow
     * is false.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Facebook ad preloaded by loadAdAlt; used the same way as adMobInterstitial.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    /**
     * AdMob ad requested by loadAd and shown by showLoaded when autoShow is true.
     */
    private static InterstitialAd adMobAd;
    /**
     * Facebook ad requested by loadAd and shown by showLoaded when autoShow is true.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static AdRequest adRequest;
    /**
     * Network names from the "last", "psychic" and "bidders" preferences; selectedNetwork is
     * matched against them in that AdMob, Facebook, Unity order.
     */
    private static String networkAdMob;
    private static String networkFacebook;
    private static String networkUnity;
    /**
     * Key of the latest show, set by showAd and showAdAfterLoad.
     */
    public static String adKey;
    /**
     * Chooses the ad set in showLoaded: true after showAdAfterLoad (loadAd's ads), false after
     * showAd (loadAdAlt's ads).
     */
    private static boolean autoShow;
    /**
     * Key under which clicks and finished Unity ads of loadAdAlt's ad are counted; listeners read
     * it when they fire, not when they are created.
     */
    public static String loadKey;
    public static String lastKey;
    /**
     * Key under which clicks and finished Unity ads of loadAd's ad are counted; a newer loadAd
     * call redirects the counts of an older ad still on screen.
     */
    public static String requestKey;
    /**
     * Unity game and placement ids split from the "game#placement" ad id; the plain pair comes
     * from loadAd, the Alt pair from loadAdAlt.
     */
    public static String unityGameId = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementId = "";
    public static String unityPlacementIdAlt = "";
    /**
     * Shared preferences handle that nearly every method reassigns; listeners and showLoaded use
     * whatever handle was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Text appended to logged and toasted error codes, from the "info" preference.
     */
    private static String logSuffix;
    /**
     * Number of load calls since init; isAdReady returns false while it is 0.
     */
    private static int loadCount;
    /**
     * Default for the "dungeon" preference when init parses the request code, from the "markup"
     * preference.
     */
    private static String markup;
    /**
     * Empty string used as a preference default and as the replacement when stripping dashes from
     * dates.
     */
    private static String empty;
    /**
     * Separator removed from the date text when day-keyed counters are built; set only in init.
     */
    private static String dash;
    /**
     * Request code for the mcsg activity, parsed from the "dungeon" preference; onActivityResult
     * only reacts to this code.
     */
    private static int resultRequestCode;
    /**
     * Sets select ad network..
     *
     * @param network the network
     */
    public static void setSelectedNetwork(String network){
        // Lower-cases the name so callers may pass any case; a null name throws
        // NullPointerException here.
        selectedNetwork = network.toLowerCase();
    }

    /**
     * Initializes AdManager once by reading its settings from the shared preferences.
     *
     * @param ctx the context
     */
    public static void init(Activity ctx){
        // networkFacebook is non-null after the first run, so later calls change nothing; a
        // different context on a later call is ignored.
        if(networkFacebook ==null){
            prefs = ctx.getSharedPreferences("anton", Context.MODE_PRIVATE);
            loadCount=0;

            empty = "";
            logSuffix = prefs.getString("info",empty);
            markup = prefs.getString("markup", empty);
            networkFacebook = prefs.getString("psychic", empty);
            networkAdMob = prefs.getString("last", empty);
            networkUnity = prefs.getString("bidders", empty);
            // parseInt throws NumberFormatException, which leaves init uncaught, if neither
            // "dungeon" nor the "markup" default holds an integer.
            resultRequestCode =  Integer.parseInt(prefs.getString("dungeon", markup));
             // The counter methods and listeners rely on this being set before they build day
             // keys.
             dash = "-";

        }
    }

    // today's "turbine" counter of the key, raised on every show
    public static long getTurbineCount(Activity ctx,String network) {
        // java.sql.Date prints as yyyy-mm-dd; dropping the dashes gives yyyymmdd, so the key reads
        // "turbine" + yyyymmdd + network and a new counter starts each day.
        String dated = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
        String key = "turbine"+dated+network;
        prefs = ctx.getSharedPreferences("anton", Context.MODE_PRIVATE);
        // Returns 0 when nothing was shown today under that key.
        return prefs.getLong(key,0L);
    }

    // today's "thighs" counter of the key, raised on clicks and finished Unity ads
    public static long getThighsCount(Activity ctx,String network) {
        String dated = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
        String key = "thighs"+dated+network;
        prefs = ctx.getSharedPreferences("anton", Context.MODE_PRIVATE);
        return prefs.getLong(key,0L);
    }

    /**
     * Increments the parts counter of the key by 1 and returns if an ad should be shown.
     *
     * @param ctx        the context
     * @param key        the key
     * @param startFrom  the start from
     * @param frequency  the frequency
     * @param limitShows the limit shows
     * @return the boolean if best to show ad or not
     */
    public static Boolean shouldShow(Activity ctx ,String key, Long startFrom, Long frequency, Long limitShows){
        Long count;
        prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // UPDATE COUNT

        count = prefs.getLong("parts"+key,0L);
        // Each call counts one more event for the key, whether or not an ad results, and the new
        // count is stored before the check.
        count += 1L;
        editor.putLong("parts"+key, count);
        editor.apply();

        // The check reads "knights" + key, a different counter from "parts" + key.
        prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);

        // CHECK FOR SHOW..
        Long shows = prefs.getLong("knights"+key, 0L);
        // Offset counts events after the first startFrom, for example with startFrom 2 and
        // frequency 3 the counts 3, 6, 9 give offsets 0, 3, 6 and return true while shows stays
        // under limitShows.
        Long fromOffset = count - startFrom - 1L;
        // A frequency of 0 throws ArithmeticException from the modulo, and a null argument throws
        // on unboxing.
        if(count>startFrom  && (fromOffset%frequency)==0L && shows< limitShows){
            return true;
        }
        return false;
    }


    /**
     * Loads an ad of the selected network and shows it as soon as it is loaded.
     * instantShow is the wait time before showing, 0 shows it directly.
     * @param adId             the ad id
     * @param ctx              the ctx
     * @param instantShow      the wait time before showing
     * @param key              the key
     */
    public static void loadAd(String adId, final Activity ctx, final Long instantShow, final String key){
            // prefs is refreshed here because the listeners created below read the shared field
            // later.
            prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
            try{
                // Records which activity and key the coming ad belongs to; listeners read these
                // fields when they fire, so a newer load changes them for older ads too.
                hostActivity = ctx;
                uiContext=ctx;
                requestKey = key;
                lastKey = key;
                // Counted before the network branch, so even a load that fails or matches no
                // network makes isAdReady get past its count check.
                loadCount+=1;
                // When selectedNetwork matches none of the three names, nothing is requested and
                // no message is shown.
                if (selectedNetwork.equals(networkAdMob)) {
                    adMobAd = new InterstitialAd(ctx);
                    adMobAd.setAdUnitId(adId);
                    adRequest = new AdRequest.Builder().build();
                    adMobAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {

                            // Loading shows the ad right away through showAdAfterLoad, which
                            // counts a "turbine" show before any display.
                            if(adMobAd !=null){
                                // On load, showAdAfterLoad adds to the "turbine" counters and,
                                // with a nonzero wait, goes through mcsg first.
                                showAdAfterLoad(hostActivity, instantShow, key);
                            }
                        }
                        @Override
                        public void onAdClosed(){}
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Load failures are printed, and toasted only when the "keyur"
                            // preference is true.
                            System.out.println(errorCode+logSuffix);
                            if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,errorCode+logSuffix,Toast.LENGTH_LONG).show();}
                        }
                        @Override
                        public void onAdLeftApplication() {
                            // AdMob reports leaving the app after a click, and that counts as a
                            // click here.
                            SharedPreferences.Editor editor = prefs.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            // Day key for the click under requestKey, built as "thighs" + yyyymmdd
                            // + key like getThighsCount reads it.
                            String dkey = "thighs"+today.replace(dash, empty)+requestKey;


                            editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                            // Second counter for the same day under the key stored in the
                            // "bahiyudeen" preference, which totals clicks across all keys.
                            String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                            editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                            editor.apply();
                            // Refreshes the shared handle from the load's activity after the
                            // write.
                            prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);
                        }
                        @Override
                        public void onAdOpened(){}
                    });
                    // The request runs asynchronously; showing happens in onAdLoaded above.
                    adMobAd.loadAd(adRequest);

                }else if(selectedNetwork.equals(networkFacebook)){
                    // Each call replaces the earlier Facebook ad object without destroying it
                    // first.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(ctx, adId);
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            System.out.println(adError.getErrorMessage());
                            if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();}
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Same load-then-show path as AdMob.
                            if(facebookInterstitial !=null){
                                showAdAfterLoad(hostActivity, instantShow, key);
                            }
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            // A Facebook click is counted the same way as an AdMob
                            // left-application event.
                            SharedPreferences.Editor editor = prefs.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            String dkey = "thighs"+today.replace(dash, empty)+requestKey;


                            editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                            String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                            editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                            editor.apply();
                            prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    facebookInterstitial.loadAd();

                }else if(selectedNetwork.equals(networkUnity)){
                    // The ad id must hold game id and placement id joined by one '#', for example
                    // "123#video" gives game "123" and placement "video"; any other number of
                    // parts shows the "bases" message.
                    String[] parts = adId.split("#");
                    unityGameId="";unityPlacementId="";
                    if(parts.length==2){
                        unityGameId = parts[0]; unityPlacementId=parts[1];
                        // A placement that is already ready is shown at once without initializing
                        // again.
                        if(!UnityAds.isReady(unityPlacementId)){
                            // The "keyur" preference is passed as Unity's test-mode flag, so the
                            // same switch controls test ads and error toasts.
                            UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String placementId) {
                                    // Ready callbacks can come for other placements, and only the
                                    // one stored from this load triggers a show.
                                    if(placementId.equals(unityPlacementId)) {
                                        showAdAfterLoad(hostActivity, instantShow, key);
                                    }
                                }
                                @Override
                                public void onUnityAdsStart(String placementId) {}
                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                    // Only completed and errored Unity ads are counted as "thighs"
                                    // events; skipped ones add nothing.
                                    if (finishState == UnityAds.FinishState.COMPLETED) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String today = new Date(System.currentTimeMillis()).toString();
                                        String dkey = "thighs"+today.replace(dash, empty)+requestKey;


                                        editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                                        String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                                        editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                                        editor.apply();
                                        prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                                    } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                        // skipped ads are not counted

                                    } else if (finishState == UnityAds.FinishState.ERROR) {

                                        // An errored Unity ad is counted exactly like a completed
                                        // one.
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String today = new Date(System.currentTimeMillis()).toString();
                                        String dkey = "thighs"+today.replace(dash, empty)+requestKey;


                                        editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                                        String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                                        editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                                        editor.apply();
                                        prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                                    }
                                }
                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                                    System.out.println(str);
                                    if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,str,Toast.LENGTH_LONG).show();
                                    }
                                }
                            },prefs.getBoolean("keyur",false));

                        }else{
                            // already ready: shown at once, as the ready callback does
                            showAdAfterLoad(hostActivity, instantShow, key);
                        }

                    }else{
                        //error wrong unityAdUnitId Text
                        if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,prefs.getString("bases",empty),Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }catch (Exception e){
                // Only errors thrown while setting up the request land here; callback errors
                // happen later, outside this try.
                System.out.println(e.getMessage());
                if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,e.getMessage(),Toast.LENGTH_LONG).show();}
            }

    }

    /**
     * Preloads an ad inside the selected network to keep it ready for showAd.
     * @param adId  the ad id
     * @param ctx   the ctx
     * @param  Tag  the key the clicks are counted for
     */
    public static void loadAdAlt(String adId, Activity ctx, String Tag){
        // Preloads without showing, so every listener below leaves its onAdLoaded or ready
        // callback empty.
        prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
        try{
            hostActivity  = ctx;
            uiContext=ctx;
            // Clicks on the AdMob and Facebook preloads, and finished Unity preloads, are booked
            // under loadKey.
            loadKey = Tag;
            // Both load paths share lastKey, so it always names the key of the newest load of
            // either kind.
            lastKey = Tag;
            // isAdReady needs this count above zero before it checks any ad.
            loadCount+=1;
            // The objects created below are the ones isAdReady checks and that showAd displays.
            if (selectedNetwork.equals(networkAdMob)) {
                adMobInterstitial = new InterstitialAd(ctx);
                adMobInterstitial.setAdUnitId(adId);
                adRequest  =  new AdRequest.Builder().build();
                // Loading only fills adMobInterstitial; showAd later displays it.
                adMobInterstitial.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("spectra",errorCode+logSuffix);
                        if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,errorCode+logSuffix,Toast.LENGTH_LONG).show();}
                    }
                    @Override
                    public void onAdOpened(){}
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Clicks are counted under loadKey as it stands when the click happens.
                        String dkey = "thighs"+today.replace(dash, empty)+loadKey;


                        editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                        String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                        editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                    }
                    @Override
                    public void onAdClosed(){}
                });
                adMobInterstitial.loadAd(adRequest);

            }else if(selectedNetwork.equals(networkFacebook)){
                // Held apart from loadAd's Facebook ad so an instant-show load does not replace
                // the preloaded one.
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(ctx, adId);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Errors are logged with the "spectra" tag and toasted only when "keyur"
                        // is true.
                        Log.e("spectra",adError.getErrorMessage()+logSuffix);
                        if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();}
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String dkey = "thighs"+today.replace(dash, empty)+loadKey;


                        editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                        String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                        editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitialAlt.loadAd();

            }else if(selectedNetwork.equals(networkUnity)){
                // Same "game#placement" format as loadAd; a wrong format is ignored here without a
                // message.
                String[] parts = adId.split("#");
                unityGameIdAlt="";unityPlacementIdAlt="";
                if(parts.length==2){
                    unityGameIdAlt = parts[0]; unityPlacementIdAlt=parts[1];
                    // When the placement is already ready nothing more is needed, since isAdReady
                    // asks Unity directly.
                    if(!UnityAds.isReady(unityPlacementIdAlt)){
                        // Unity's listener is given again with this game id; this listener counts
                        // under loadKey and never shows on ready.
                        UnityAds.initialize(hostActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String str) {
                            }
                            @Override
                            public void onUnityAdsStart(String str) {}
                            @Override
                            public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                                // Completed and errored ads add to the "thighs" counters, skipped
                                // ones do not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String dkey = "thighs"+today.replace(dash, empty)+loadKey;


                                    editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                                    String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                                    editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    // Errors count the same as completions on this path too.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String dkey = "thighs"+today.replace(dash, empty)+loadKey;


                                    editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment count linked to the key.


                                    String nkey = "thighs"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                                    editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment total count for all ads.

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("anton",Context.MODE_PRIVATE);

                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                                System.out.println(str);
                                if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,str,Toast.LENGTH_LONG).show();}
                            }
                        },prefs.getBoolean("keyur",false));
                    }
                }
            }else{
                // unknown network
                if(prefs.getBoolean("keyur",false)){
                    // Shows the "bases" preference text as the unknown-network message, only when
                    // "keyur" is true.
                    Toast.makeText(uiContext,uiContext.getSharedPreferences("anton",Context.MODE_PRIVATE).getString("bases", empty),Toast.LENGTH_LONG).show();
                }            }

        }
        catch (Exception e){
            System.out.println(e.getMessage());Log.e("spectra",e.getMessage()+logSuffix);
            if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,e.getMessage(),Toast.LENGTH_LONG).show();}
        }

    }

    /**
     * Checks whether if ad is ready to launch or not.
     * Note: Final ad shows when showAd() is called.
     * @return the boolean if is ready or not.
     * @param  ctx the activity that wants to show the ad
     */

    public static boolean isAdReady( Activity ctx){

        // Without a prior load there is no host activity to compare, so nothing can be ready.
        if(hostActivity==null){return false;}
        if(ctx==null){return false;}
        prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);

        // An ad only counts as ready for an activity of the same class as the one that loaded it,
        // compared by local class name.
        if(!hostActivity.getLocalClassName().equals(ctx.getLocalClassName())){
            return false;
        }

        try {
            // Guards against asking the networks before any load since init.
            if(loadCount ==0){return false;}
            // Only the loadAdAlt objects are checked, so an ad loaded by loadAd never makes this
            // return true.
            if (selectedNetwork.equals(networkAdMob)) {
                if(adMobInterstitial==null){return  false;}
                return adMobInterstitial.isLoaded();
            }else if(selectedNetwork.equals(networkFacebook)){
                if(facebookInterstitialAlt == null){return false;}
                return facebookInterstitialAlt.isAdLoaded();
            }else if(selectedNetwork.equals(networkUnity)){
                // Unity is asked directly about the preloaded placement; an empty id is passed as
                // is when no valid one was set.
                return UnityAds.isReady(unityPlacementIdAlt);
            }else{
                // Unknown network: shows the "bases" message when "keyur" is true and reports not
                // ready.
                if(prefs.getBoolean("keyur",false)){Toast.makeText(ctx,prefs.getString("bases", empty),Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }
        catch (Exception e){Log.e("spectra",e.getMessage()+logSuffix);
            if(prefs.getBoolean("keyur",false)){Toast.makeText(ctx,e.getMessage(),Toast.LENGTH_LONG).show();}
            return false;}
    }


    /**
     * Shows the loaded ad.
     * @param ctx    the ctx
     * @param  key  the key value to attach onto the shown ad.
     */
    public static void showAd(Activity ctx,long waitTime,String key) {
        // The show on this path uses the preloaded ads, so autoShow is cleared before showLoaded
        // can run.
        prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
        autoShow =false;
        try{
            currentActivity = ctx;
            appContext = ctx.getApplicationContext();

            // The caller's class must match the loading activity's class; otherwise the "contain"
            // message is toasted when "keyur" is true and nothing is counted or shown.
            if(!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())){
                if(prefs.getBoolean("keyur",false)){Toast.makeText(appContext,prefs.getString("contain", empty),Toast.LENGTH_LONG).show();}
                return;
            }else{

                // The show is counted before any check that an ad is loaded, so a call with
                // nothing loaded still adds a "turbine" show.
                adKey = key;

                SharedPreferences.Editor editor = prefs.edit();
                String today = new Date(System.currentTimeMillis()).toString();
                // Per-key daily show counter in the same format getTurbineCount reads.
                String dkey = "turbine"+today.replace(dash, empty)+key;


                editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment show of ad linked to the show key.


                String nkey = "turbine"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


                editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment for total show of all ads.

                editor.apply();
                prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
                // wait in mcsg first, its result leads to onActivityResult
                if(waitTime!=0L){
                    // A nonzero waitTime goes through mcsg with the wait as "industries" and the
                    // "medicine" preference as extras.
                    Intent intent = new Intent(appContext, mcsg.class);
                    intent.putExtra("industries", waitTime);
                    intent.putExtra("medicine", prefs.getString("medicine", empty));
                    // The ad shows only after the host passes the result with resultRequestCode
                    // and RESULT_OK to onActivityResult.
                    currentActivity.startActivityForResult(intent, resultRequestCode);

                }else {
                    // A wait of 0 shows at once.
                    showLoaded();
                }
            }
        } catch (Exception e) {
            Log.e("spectra", e.getMessage() + logSuffix);
            if(prefs.getBoolean("keyur",false)){Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();}
        }
    }

    /**
     * Called from loadAd's listeners once an ad is ready; counts a show under the key and then
     * shows loadAd's ad, directly or after mcsg.
     */
    public static void showAdAfterLoad(Activity ctx,long instantShowWaitTime,String key) {
        prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
        // Makes showLoaded pick the ads created by loadAd rather than the preloaded ones.
        autoShow=true;
        try{
            adKey = key;

            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String dkey = "turbine"+today.replace(dash, empty)+key;


            editor.putLong(dkey,prefs.getLong(dkey,0L)+1L); // increment show of ad linked to the show key.


            String nkey = "turbine"+today.replace(dash, empty)+prefs.getString("bahiyudeen",empty);


            editor.putLong(nkey,prefs.getLong(nkey,0L)+1L); // increment for total show of all ads.

            editor.apply();
            prefs = ctx.getSharedPreferences("anton",Context.MODE_PRIVATE);
            // wait in mcsg first, its result leads to onActivityResult
            if(instantShowWaitTime!=0L){
                // Only the waiting path copies the "freight" preference into "demanding" before
                // mcsg starts; showLoaded later overwrites it with "tubes".
                prefs.edit().putString("demanding",prefs.getString("freight",empty)).apply();
                Intent intent = new Intent(uiContext, mcsg.class);
                intent.putExtra("industries", instantShowWaitTime);
                intent.putExtra("medicine", prefs.getString("medicine", empty));
                // Started from the loading activity, so that activity's result must reach
                // onActivityResult for the ad to appear.
                hostActivity.startActivityForResult(intent, resultRequestCode);
            }else {
                // A wait of 0 shows as soon as the load callback fires.
                showLoaded();
            }
        } catch (Exception e) {
            if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,e.getMessage(),Toast.LENGTH_LONG).show();}
        }
    }


    /**
     * Releases only the ads of the selected network; with no network selected it does nothing.
     */
    public static void destroy(Activity ctx) {

        try {
            // The AdMob branch only drops the references, which also makes showLoaded skip AdMob
            // ads.
            if(selectedNetwork != null){
                if (selectedNetwork.equals(networkAdMob)) {
                   if(adMobInterstitial!=null) {
                       adMobInterstitial = null;
                   }
                    if(adMobAd !=null) {
                        adMobAd = null;
                    }
                } else if (selectedNetwork.equals(networkFacebook)) {
                    if(facebookInterstitialAlt != null){
                        // Facebook ads are destroyed but their references are kept, so isAdReady
                        // and showLoaded still see the objects.
                        facebookInterstitialAlt.destroy();
                    }
                    if(facebookInterstitial !=null) {
                        facebookInterstitial.destroy();
                    }
                } else if(selectedNetwork.equals(networkUnity)){
                    // nothing to release for Unity
                }else{
                    // An unknown network shows the "bases" message when "keyur" is true and
                    // returns.
                    if(prefs.getBoolean("keyur",false)){Toast.makeText(ctx,prefs.getString("bases", empty),Toast.LENGTH_LONG).show();}
                    return;
                }
            }
        }
        catch (Exception e){
            Log.e("spectra",e.getMessage());
            if(prefs.getBoolean("keyur",false)){Toast.makeText(ctx,e.getMessage(),Toast.LENGTH_LONG).show();}
        }

    }


    /**
     * The host must forward its activity results here; only the mcsg request code with RESULT_OK
     * leads to a show.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // REQUEST CODE FOR SLEEP
        if (requestCode == resultRequestCode) {
            // Any other result, such as a cancelled wait, leaves the ad unshown.
            if (resultCode == Activity.RESULT_OK) {
                showLoaded();
            }
        }
    }

    /**
     * Uses the shared state left by the last show call: autoShow picks the ad set and prefs the
     * preferences.
     */
    static void showLoaded(){
        try {
            // Before each show the "tubes" preference is copied into "demanding".
            String demand = prefs.getString("tubes", empty);
            if (selectedNetwork.equals(networkAdMob)) {

                // A null ad of the chosen set makes the call do nothing, without falling back to
                // the other set.
                if(autoShow){
                    if(adMobAd!=null) {
                        prefs.edit().putString("demanding",demand).apply();
                        adMobAd.show();
                    }
                }else {
                    if(adMobInterstitial!=null) {
                        prefs.edit().putString("demanding",demand).apply();
                        adMobInterstitial.show();
                    }
                }

            } else if (selectedNetwork.equals(networkFacebook)) {
                if(autoShow){
                    if(facebookInterstitial !=null){
                        prefs.edit().putString("demanding",demand).apply();
                        facebookInterstitial.show();
                    }
                }else {
                    if(facebookInterstitialAlt != null){
                        prefs.edit().putString("demanding",demand).apply();
                        facebookInterstitialAlt.show();
                    }
                }

            } else if(selectedNetwork.equals(networkUnity)){
                if(autoShow){
                    prefs.edit().putString("demanding",demand).apply();
                    // Unity is told to show without checking readiness; an empty or not-ready
                    // placement is left to Unity to handle.
                    UnityAds.show(hostActivity,unityPlacementId);
                }else {
                    prefs.edit().putString("demanding",demand).apply();
                    UnityAds.show(hostActivity,unityPlacementIdAlt);
                }
            }
            else{
                if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,prefs.getString("bases", empty),Toast.LENGTH_LONG).show();
                }            }
        }
        catch (Exception e){
            Log.e("spectra",e.getMessage());
            if(prefs.getBoolean("keyur",false)){Toast.makeText(uiContext,e.getMessage(),Toast.LENGTH_LONG).show();}
        }
    }
}
