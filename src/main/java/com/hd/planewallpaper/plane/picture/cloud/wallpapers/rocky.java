/*
 * Runs a wallpaper gallery screen: a horizontal Gallery of thumbnails drives a background decode
 * of the matching full-size image into a preview, and three buttons set that image as wallpaper,
 * save it to Downloads or share it through a chooser. On create it first unpacks a hex, key-XORed
 * raw resource into the "anton" SharedPreferences, and nearly every later string, key suffix, path
 * piece and threshold is read back from there. A numeric config version cached locally is compared
 * with the one under a Firebase Realtime Database node; on a mismatch the remote config replaces
 * the cached JSON, and applyConfigRules uses it to load ads through AdManager. Adapter scroll
 * counts, resume counts and the set and save actions all feed the same preferences and ad checks.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Wallpaper gallery activity: preview, apply, share and download wallpapers,
 * with a config kept in sync with Firebase.
 */
public class rocky extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    // --- Preference fields (loaded from XOR-encoded raw resource) ---
    String prefMarkup;
    /**
     * Each pref* field holds the string stored under the key named after it, for example
     * prefAttendees under "attendees". They are read once in onCreate after
     * loadPreferencesFromRaw, and an absent key leaves the empty string.
     */
    String prefAttendees;
    String prefCrews;
    String prefTufan;
    String prefArguments;
    String prefConflicts;
    String prefLoader;
    String prefAlamgir;
    String prefProposal;
    String prefBarrett;
    String prefParenting;
    String prefRequesting;
    String prefSentencing;
    String prefActress;
    String prefFashions;
    String prefTubes;
    String prefFreight;
    String prefBudapest;
    String prefColin;
    String prefInfo;
    String prefHank;
    String prefAffiliate;
    String prefPermit;
    String prefPhillies;
    String prefHerb;
    String prefCannabis;
    String prefPlum;
    String prefBegin;
    String prefLevel;
    String prefArthur;
    String prefPhantom;
    String prefOceans;
    String prefOffice;
    String prefDivide;
    /**
     * Default for every getString lookup below; it is assigned in onCreate before the first lookup
     * that passes it.
     */
    String empty;

    // --- Core state ---
    SharedPreferences prefs;
    /**
     * Shared editor: several methods reassign it from prefs.edit() before writing, while
     * applyConfigRules and saveLocalConfig reuse whatever instance is current.
     */
    SharedPreferences.Editor editor;
    /**
     * Counts onResume calls since onCreate; the first resume, which follows creation, never
     * reaches the ad path.
     */
    long resumeCount;
    /**
     * Zero until the adapter's first scroll-triggered ad check, which switches getView from the
     * duplex threshold to the flag threshold.
     */
    long adShownCount;
    /**
     * Incremented on each getView call and reset to 0 whenever a scroll-triggered ad check fires.
     */
    int scrollCount;
    /**
     * Drawn once per onCreate in 1..limit; applyConfigRules turns "saakaar" off when it exceeds
     * the config's broker. Example: limit 100 and broker 30 disable ads for picks 31 to 100, about
     * 70 of every 100 launches.
     */
    long randomPick;

    // --- Threshold fields ---
    int limit;
    /**
     * Parsed from "andy", falling back to prefMarkup; it serves as the default config version and
     * as the minimum local version for applying cached rules.
     */
    long threshold;
    /**
     * Parsed from "inner" with the same fallback.
     */
    long secondThreshold;

    // --- Permission request state ---
    int permissionRequestCode;
    int pendingAction; // 0=none, 1=download, 2=share

    // --- Firebase config ---
    Long remoteCount;
    /**
     * Version of the cached config read from "lust", or threshold when nothing was cached;
     * onCreate compares it with remoteCount.
     */
    Long localCount;
    FirebaseDatabase firebaseDb;
    DatabaseReference dbRef;
    boolean databaseReady;
    boolean queryDone;
    /**
     * Pairs the cached Config (covington) with its version (those), the same shape that is written
     * to and read from the database node.
     */
    ConfigRoot configHolder;
    /**
     * Last ConfigRoot read in fetchRemoteConfig; it stays null when the node is empty.
     */
    ConfigRoot remoteConfig;
    ConfigRoot spareHolder;
    /**
     * Config most recently parsed from the "emule" JSON; applyConfigRules, showAdIfAllowed and the
     * adapter each reparse it, and onResume uses whatever was parsed last.
     */
    Config currentConfig;
    Config localConfig;
    /**
     * Scratch config filled from preference defaults by pushDefaultConfig and saveLocalConfig.
     */
    Config newConfig;

    // --- UI fields ---
    private Bitmap currentBitmap;
    /**
     * Thumbnail resource ids shown by the adapter; the adapter's positions match fullIds only
     * while both lists have the same length.
     */
    private ArrayList<Integer> thumbIds;
    /**
     * Full-size resource ids; a gallery position indexes this list for preview, wallpaper, save
     * and share.
     */
    private ArrayList<Integer> fullIds;
    private Gallery gallery;
    private ImageView preview;
    /**
     * Tracks the running decode; it is replaced on each selection and cleared when a decode posts
     * its result.
     */
    private ImageLoadTask loadTask;
    /**
     * When true, selections cancel the running decode but start no new one; it defaults to false.
     */
    boolean loadingPaused;

    // ======================== Lifecycle ========================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        adShownCount = 0;

        // All state lives in the private "anton" file. loadPreferencesFromRaw must run before the
        // getString calls below, because it writes the entries they read.
        prefs = getSharedPreferences("anton", MODE_PRIVATE);
        editor = prefs.edit();
        loadPreferencesFromRaw();
        empty = "";
        prefMarkup = prefs.getString("markup", empty);
        prefAttendees = prefs.getString("attendees", empty);
        prefCrews = prefs.getString("crews", empty);
        prefTufan = prefs.getString("tufan", empty);
        prefArguments = prefs.getString("arguments", empty);
        prefConflicts = prefs.getString("conflicts", empty);
        prefLoader = prefs.getString("loader", empty);
        prefAlamgir = prefs.getString("alamgir", empty);
        prefProposal = prefs.getString("proposal", empty);
        prefBarrett = prefs.getString("barrett", empty);
        prefParenting = prefs.getString("parenting", empty);
        prefRequesting = prefs.getString("requesting", empty);
        prefSentencing = prefs.getString("sentencing", empty);
        prefActress = prefs.getString("actress", empty);
        prefFashions = prefs.getString("fashions", empty);
        prefTubes = prefs.getString("tubes", empty);
        prefFreight = prefs.getString("freight", empty);
        prefBudapest = prefs.getString("budapest", empty);
        prefColin = prefs.getString("colin", empty);
        prefInfo = prefs.getString("info", empty);
        prefHank = prefs.getString("hank", empty);
        prefAffiliate = prefs.getString("affiliate", empty);
        prefPermit = prefs.getString("permit", empty);
        prefPhillies = prefs.getString("phillies", empty);
        prefHerb = prefs.getString("herb", empty);
        prefCannabis = prefs.getString("cannabis", empty);
        prefPlum = prefs.getString("plum", empty);
        prefBegin = prefs.getString("begin", empty);
        prefLevel = prefs.getString("level", empty);
        prefArthur = prefs.getString("arthur", empty);
        prefPhantom = prefs.getString("phantom", empty);
        prefOceans = prefs.getString("oceans", empty);
        prefOffice = prefs.getString("office", empty);
        prefDivide = prefs.getString("divide", empty);
        // parseLong and parseInt throw NumberFormatException if the stored string, or the
        // prefMarkup fallback, is not a plain number. limit shares threshold's key, so both hold
        // the same value.
        threshold = Long.parseLong(prefs.getString("andy", prefMarkup));
        secondThreshold = Long.parseLong(prefs.getString("inner", prefMarkup));
        limit = Integer.parseInt(prefs.getString("andy", prefMarkup));

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollCount = 0;
        AdManager.init(this);
        // nextInt(limit) throws IllegalArgumentException unless limit > 0; adding 1 gives a value
        // in 1..limit, for example 1..100 for limit 100.
        randomPick = new Random().nextInt(limit) + 1;
        // A fresh editor for this launch: "hehe" counts launches across runs, the three counters
        // are zeroed, and "demanding" receives prefConflicts.
        editor = prefs.edit();
        editor.putString("demanding", prefConflicts);
        editor.putLong("hehe", prefs.getLong("hehe", 0) + 1L);
        editor.putLong("necessity", 0L);
        editor.putLong("facilitate", 0L);
        editor.putLong("operates", 0L);

        // Eight "knights" keys, each suffixed with one pref string, get independent random values
        // in 1..limit on every create.
        int randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefTufan, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefArguments, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefLoader, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefAlamgir, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefBarrett, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefParenting, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefSentencing, randomVal);
        randomVal = new Random().nextInt(limit) + 1;
        editor.putLong("knights" + prefActress, randomVal);
        // Each launch turns "saakaar", the gate for every ad check, back on and turns "keyur",
        // which governs the error toasts, off; applyConfigRules may flip either of them.
        editor.putBoolean("saakaar", true);
        editor.putBoolean("keyur", false);
        editor.putString("medicine", prefs.getString("segments", empty));
        editor.apply();
        // apply() updates the in-memory values at once, so reads through the reloaded prefs see
        // these entries immediately.
        prefs = getSharedPreferences("anton", MODE_PRIVATE);

        setupViews();
        Gson gson = new Gson();
        // The cached config is Gson JSON under "emule", with its version under "lust"; an empty
        // string means nothing was cached.
        String localJson = prefs.getString("emule", empty);
        configHolder = new ConfigRoot();
        localCount = 0L;
        if (!localJson.equals(empty)) {
            configHolder.covington = gson.fromJson(localJson, Config.class);
            localCount = prefs.getLong("lust", 0L);
            configHolder.those = localCount;
        }
        // If nothing is cached, or the stored version is 0, defaults are written locally and the
        // local version becomes threshold, for example 5 when "andy" holds "5".
        if (localCount == 0L) {
            saveLocalConfig();
            localCount = Long.valueOf(threshold);
        }

        // Offline, the cached rules apply only if the local version is at least threshold;
        // otherwise no ad is loaded on this launch.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteCount = null;
                    firebaseDb = FirebaseDatabase.getInstance();
                    dbRef = firebaseDb.getReference(prefFashions + prefs.getString("izhar", empty)).child("those");
                    queryDone = false;
                    // Reads only the "those" child of the node named by prefFashions plus the
                    // "izhar" preference, which is the remote version, before deciding whether to
                    // fetch the full config.
                    firebaseDb.getReference(prefFashions + prefs.getString("izhar", empty))
                            .child("those").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    queryDone = true;
                                    remoteCount = dataSnapshot.getValue(Long.class);
                                    // An empty node is seeded with the default config at version
                                    // threshold and then treated as if it held that version.
                                    if (remoteCount == null) {
                                        pushDefaultConfig();
                                        remoteCount = Long.valueOf(threshold);
                                    }
                                    // Equal versions keep the cache. A remote 999 with a local
                                    // version of at least threshold also keeps it. Any other
                                    // mismatch fetches the full config. Example: threshold 5,
                                    // local 5 and remote 7 lead to fetchRemoteConfig.
                                    if (remoteCount.longValue() == localCount.longValue()) {
                                        applyConfigRules();
                                    } else if (remoteCount == 999L && localCount >= threshold) {
                                        applyConfigRules();
                                    } else {
                                        fetchRemoteConfig();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // On a read error the cache is used under the same
                                    // local-version rule as when offline.
                                    queryDone = true;
                                    if (getSharedPreferences("anton", Context.MODE_PRIVATE).getBoolean("keyur", false)) {
                                        Toast.makeText(rocky.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (localCount >= threshold) {
                                        applyConfigRules();
                                    }
                                }
                            });
                } else {
                    // Without Google Play services the database is never contacted.
                    if (getSharedPreferences("anton", Context.MODE_PRIVATE).getBoolean("keyur", false)) {
                        Toast.makeText(this, "blanket", Toast.LENGTH_LONG).show();
                    }
                    if (localCount >= threshold) {
                        applyConfigRules();
                    }
                }
            } catch (Exception e) {
                // Any exception while setting up the query falls back the same way; the message is
                // toasted only while "keyur" is on.
                if (getSharedPreferences("anton", Context.MODE_PRIVATE).getBoolean("keyur", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localCount >= threshold) {
                    applyConfigRules();
                }
            }
        } else if (localCount >= threshold) {
            applyConfigRules();
        }
    }

    // ======================== Storage Permission ========================

    public boolean hasStoragePermission() {
        // Checks only WRITE_EXTERNAL_STORAGE; onClick calls it on API 23 and above, where
        // permissions are granted at runtime.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // The answer arrives in onRequestPermissionsResult, which resumes the action stored in
        // pendingAction.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and the action uses the gallery's current
        // selection rather than the one at click time.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                saveImageToDownloads(gallery.getSelectedItemPosition());
                showThanksAfterSave();
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    // ======================== Remote Config ========================

    private void pushDefaultConfig() {
        // broker, duplex, flag and originals are parsed as longs, so "faaris", "sapiens", "himmat"
        // and "waterloo" must hold numbers or parseLong throws; all eight slot strings start
        // empty.
        newConfig = new Config();
        newConfig.broker = Long.parseLong(prefs.getString("faaris", empty));
        newConfig.appears = 0L;
        newConfig.duplex = Long.parseLong(prefs.getString("sapiens", empty));
        newConfig.flag = Long.parseLong(prefs.getString("himmat", empty));
        newConfig.originals = Long.parseLong(prefs.getString("waterloo", empty));
        newConfig.along = prefs.getString("dull", empty);
        newConfig.ascii = prefs.getString("thousand", empty);
        newConfig.deserve = prefs.getString("uddhav", empty);
        newConfig.indrakanta = prefColin;
        newConfig.siraj11 = empty;
        newConfig.siraj12 = empty;
        newConfig.siraj21 = empty;
        newConfig.siraj22 = empty;
        newConfig.siraj31 = empty;
        newConfig.siraj32 = empty;
        newConfig.siraj41 = empty;
        newConfig.siraj42 = empty;

        // The ConfigRoot written here pairs the defaults with version threshold and replaces the
        // whole node, including its "those" child.
        ConfigRoot config = new ConfigRoot();
        config.those = threshold;
        config.covington = newConfig;
        firebaseDb.getReference(prefFashions + prefs.getString("izhar", empty)).setValue(config);
    }

    /**
     * Builds the same defaults as pushDefaultConfig but stores them only in preferences: the JSON
     * under "emule" and version threshold under "lust", which onCreate reads back on the next
     * launch.
     */
    private void saveLocalConfig() {
        newConfig = new Config();
        newConfig.broker = Long.parseLong(prefs.getString("faaris", empty));
        newConfig.appears = 0L;
        newConfig.duplex = Long.parseLong(prefs.getString("sapiens", empty));
        newConfig.flag = Long.parseLong(prefs.getString("himmat", empty));
        newConfig.originals = Long.parseLong(prefs.getString("waterloo", empty));
        newConfig.along = prefs.getString("dull", empty);
        newConfig.ascii = prefs.getString("thousand", empty);
        newConfig.deserve = prefs.getString("uddhav", empty);
        newConfig.indrakanta = prefColin;
        newConfig.siraj11 = empty;
        newConfig.siraj12 = empty;
        newConfig.siraj21 = empty;
        newConfig.siraj22 = empty;
        newConfig.siraj31 = empty;
        newConfig.siraj32 = empty;
        newConfig.siraj41 = empty;
        newConfig.siraj42 = empty;

        Gson gson = new Gson();
        String json = gson.toJson(newConfig);
        editor.putLong("lust", threshold);
        editor.putString("emule", json);
        editor.apply();
        prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
    }

    private void fetchRemoteConfig() {
        // Reads the whole node as a ConfigRoot. On success the cached JSON and version are
        // replaced and the rules applied, so the next launch compares against the new version.
        firebaseDb.getReference(prefFashions + prefs.getString("izhar", empty))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteConfig = null;
                        remoteConfig = dataSnapshot.getValue(ConfigRoot.class);
                        // A null result means an empty node; the cache is left untouched and no
                        // rules are applied.
                        if (remoteConfig != null) {
                            editor = prefs.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(remoteConfig.covington);
                            editor.putString("emule", json);
                            editor.putLong("lust", remoteConfig.those);
                            editor.apply();
                            prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
                            applyConfigRules();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed fetch only shows a toast; unlike the version read, it does not
                        // fall back to the cached rules.
                        Toast.makeText(rocky.this, "badge", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reparses the cached JSON. Gson returns null for an empty string, so this depends on "emule"
     * holding JSON, which onCreate writes before any call when nothing was cached.
     */
    private void applyConfigRules() {
        Gson gson = new Gson();
        String json = prefs.getString("emule", empty);
        currentConfig = gson.fromJson(json, Config.class);

        // Example: randomPick 70 with broker 50 turns "saakaar" off, which blocks every later ad
        // check in this launch; a broker of limit or more never triggers this.
        if (randomPick > currentConfig.broker) {
            editor.putBoolean("saakaar", false);
            editor.apply();
            prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
        }

        // A match between indrakanta and prefBudapest enables "keyur", and with it the error
        // toasts, and skips both ad loads.
        if (currentConfig.indrakanta.equals(prefBudapest)) {
            editor.putBoolean("keyur", true);
            editor.apply();
            prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
        } else {
            // A null slot becomes "" before it is parsed by AdSlot.
            if (currentConfig.siraj21 == null) {
                currentConfig.siraj21 = "";
            }
            AdSlot s21 = new AdSlot(currentConfig.siraj21);
            // Every condition must hold: both AdManager checks under the slot's limits, "labels" below
            // 1, and "saakaar" still on.
            if (AdManager.getTurbineCount(this, prefLoader) < s21.maxShows
                    && AdManager.getThighsCount(this, prefLoader) < s21.maxClicks
                    && prefs.getLong("labels", 0L) < 1L
                    && prefs.getBoolean("saakaar", false)) {
                // Slot 21, keyed by prefLoader, also needs AdManager.shouldShow to accept its
                // startFrom, frequency and limitShows before loadAd is called with its wait time.
                if (AdManager.shouldShow(this, prefLoader, s21.startFrom, s21.frequency, s21.limitShows)) {
                    AdManager.setSelectedNetwork(s21.network);
                    AdManager.loadAd(s21.adId, this, s21.waitTime, prefLoader);
                }
            }

            if (currentConfig.siraj22 == null) {
                currentConfig.siraj22 = "";
            }
            // Slot 22, keyed by prefAlamgir, is loaded through loadAdAlt without a shouldShow
            // check; showAdIfAllowed later calls AdManager.showAd for it.
            AdSlot s22 = new AdSlot(currentConfig.siraj22);
            if (AdManager.getTurbineCount(this, prefAlamgir) < s22.maxShows
                    && AdManager.getThighsCount(this, prefAlamgir) < s22.maxClicks
                    && prefs.getLong("labels", 0L) < 1L
                    && prefs.getBoolean("saakaar", false)) {
                AdManager.setSelectedNetwork(s22.network);
                AdManager.loadAdAlt(s22.adId, this, prefAlamgir);
            }
        }
    }

    // ======================== Wallpaper ========================

    private void applyWallpaper(int position) {
        // try-with-resources closes the raw stream whether or not setWallpaper fails; on an
        // IOException the error is only logged and no follow-up screen opens.
        try (InputStream wallpaper = getResources().openRawResource(fullIds.get(position))) {
            // setResult runs only when the wallpaper was set without an IOException;
            // showThanksAfterSet then opens the next screen.
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            showThanksAfterSet();
        } catch (IOException e) {
            Log.e("colonies", e.getMessage());
        }
    }

    /**
     * Called by the adapter after enough scrolling. It applies the same four gates as the slot 22
     * load, then needs shouldShow and isAdReady before calling AdManager.showAd. Like
     * applyConfigRules, it relies on "emule" holding JSON.
     */
    private void showAdIfAllowed() {
        String configJson = prefs.getString("emule", empty);
        Gson gson = new Gson();
        currentConfig = gson.fromJson(configJson, Config.class);
        if (currentConfig.siraj22 == null) {
            currentConfig.siraj22 = "";
        }
        AdSlot s22 = new AdSlot(currentConfig.siraj22);
        if (AdManager.getTurbineCount(this, prefAlamgir) < s22.maxShows
                && AdManager.getThighsCount(this, prefAlamgir) < s22.maxClicks
                && prefs.getLong("labels", 0L) < 1L
                && prefs.getBoolean("saakaar", false)) {
            if (AdManager.shouldShow(this, prefAlamgir, s22.startFrom, s22.frequency, s22.limitShows)
                    && AdManager.isAdReady(this)) {
                AdManager.showAd(this, s22.waitTime, prefAlamgir);
            }
        }
    }

    /**
     * Each array lists resource names resolved against type prefOffice in package pkg.
     * getIdentifier returns 0 for an unknown name, and that name is dropped, so every later index
     * moves down by one relative to the other list and to the rosa array.
     */
    private void collectResourceIds(Resources res, String pkg, int fullId, int thumbId) {
        for (String name : res.getStringArray(fullId)) {
            int resId = res.getIdentifier(name, prefOffice, pkg);
            if (resId != 0) {
                fullIds.add(resId);
            }
        }
        for (String name : res.getStringArray(thumbId)) {
            int resId = res.getIdentifier(name, prefOffice, pkg);
            if (resId != 0) {
                thumbIds.add(resId);
            }
        }
    }

    private void initResourceLists() {
        // 24 is only a starting capacity; the lists grow to whatever the arrays hold.
        thumbIds = new ArrayList<>(24);
        fullIds = new ArrayList<>(24);
        // rosa supplies the full-size names and exploring the thumbnails; saveImageToDownloads
        // also indexes rosa directly by gallery position.
        collectResourceIds(getResources(), getApplication().getPackageName(), R.array.rosa, R.array.exploring);
    }

    /**
     * Copies "tion" into "rajendramohan", counts wallpaper sets in "necessity" (zeroed each
     * launch) and "haven" (kept across launches), then opens ideal.
     */
    public void showThanksAfterSet() {
        editor = prefs.edit();
        editor.putString("rajendramohan", prefs.getString("tion", empty));
        editor.putLong("necessity", 1L + prefs.getLong("necessity", 0L));
        editor.putLong("haven", 1L + prefs.getLong("haven", 0L));
        editor.apply();
        prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
        startActivity(new Intent(this, ideal.class));
    }

    /**
     * Must run after saveImageToDownloads, because the stored "rajendramohan" string includes the
     * chosenName that method sets; "facilitate" counts saves per launch and "textured" counts them
     * across launches.
     */
    public void showThanksAfterSave() {
        editor = prefs.edit();
        editor.putString("rajendramohan",
                prefs.getString("lords", empty) + prefs.getString("enormous", empty)
                        + prefPhillies + chosenName + prefPermit + prefBegin);
        editor.putLong("facilitate", 1L + prefs.getLong("facilitate", 0L));
        editor.putLong("textured", 1L + prefs.getLong("textured", 0L));
        editor.apply();
        prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
        startActivity(new Intent(this, ideal.class));
    }

    // ======================== Click Handler ========================

    @Override
    public void onClick(View view) {
        // proposes sets the wallpaper, department saves and fighting shares, each acting on the
        // current gallery selection.
        switch (view.getId()) {
            case R.id.proposes:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.department:
                // Below API 23 storage permission is granted at install, so the save runs
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        saveImageToDownloads(gallery.getSelectedItemPosition());
                        showThanksAfterSave();
                    } else {
                        // Remembered so the permission callback can finish the save after a grant;
                        // if permission is denied, nothing happens.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveImageToDownloads(gallery.getSelectedItemPosition());
                    showThanksAfterSave();
                }
                break;
            case R.id.fighting:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    // ======================== Share ========================

    private void shareImage(int position) {
        // Decodes the full-size resource and rewrites it as a PNG in a cache subfolder; PNG is
        // lossless, so the limit value passed as quality has no effect.
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(fullIds.get(position)));
        try {
            File cacheDir = new File(getCacheDir(), prefAffiliate);
            cacheDir.mkdirs();
            // The write path is the cache folder's string plus four pref pieces, while the shared
            // file is built from the folder and three; both must name the same file for the
            // chooser to receive the image just written.
            FileOutputStream fos = new FileOutputStream(cacheDir + prefCannabis + prefHank + prefPermit + prefPlum);
            bitmap.compress(Bitmap.CompressFormat.PNG, limit, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure ends the method, and nothing is shared.
            return;
        }

        File cacheDir = new File(getCacheDir(), prefAffiliate);
        File imageFile = new File(cacheDir, prefHank + prefPermit + prefPlum);
        // The authority must match a FileProvider declared in the manifest; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.planewallpaper.plane.picture.cloud.wallpapers", imageFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without holding any
            // storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // prefDivide is used as the chooser title.
            startActivity(Intent.createChooser(shareIntent, prefDivide));
        }
    }

    // ======================== Lifecycle Overrides ========================

    @Override
    protected void onDestroy() {
        // A decode that has not finished is cancelled, so it never posts a bitmap to this
        // destroyed activity's preview.
        AdManager.destroy(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // cancelLoad asks BitmapFactory to abort the current decode and cancels the task, so only
        // the newest selection reaches the preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelLoad();
        }
        if (!loadingPaused) {
            loadTask = new ImageLoadTask(this);
            loadTask.execute(Integer.valueOf(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prefs is reloaded to pick up writes made while another screen was in front.
        prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
        resumeCount++;
        prefs.getString("demanding", empty);
        // The first resume follows onCreate and is skipped; from the second on, for example after
        // returning from another screen, the slot 22 ad is checked.
        if (resumeCount > 1L) {
            boolean show = false;
            if (resumeCount == 2L) {
                show = true;
            }
            if (resumeCount > 2L) {
                show = true;
            }
            if (show) {
                // currentConfig here is whatever applyConfigRules, showAdIfAllowed or the adapter
                // parsed last.
                if (currentConfig.siraj22 == null) {
                    currentConfig.siraj22 = "";
                }
                AdSlot s22 = new AdSlot(currentConfig.siraj22);
                if (AdManager.getTurbineCount(this, prefAlamgir) < s22.maxShows
                        && AdManager.getThighsCount(this, prefAlamgir) < s22.maxClicks
                        && prefs.getLong("labels", 0L) < 1L
                        && prefs.getBoolean("saakaar", false)) {
                    // A ready ad loaded under another key is destroyed and replaced by a slot 22
                    // load, a ready ad already keyed by prefAlamgir is kept, and when none is
                    // ready one is loaded.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.loadKey.equals(prefAlamgir)) {
                            AdManager.destroy(this);
                            AdManager.setSelectedNetwork(s22.network);
                            AdManager.loadAdAlt(s22.adId, this, prefAlamgir);
                        }
                    } else {
                        AdManager.setSelectedNetwork(s22.network);
                        AdManager.loadAdAlt(s22.adId, this, prefAlamgir);
                    }
                }
            }
            if (!show) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed only to AdManager.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    // ======================== Save Image ========================

    String chosenName;

    /**
     * Copies the raw resource bytes into Downloads. The name comes from rosa at the same position,
     * which lines up with fullIds only while every rosa name resolved.
     */
    private void saveImageToDownloads(int position) {
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(fullIds.get(position)));
        String[] wallpaperNames = getResources().getStringArray(R.array.rosa);
        chosenName = wallpaperNames[position];

        // The path is the Downloads directory plus pref strings around chosenName;
        // showThanksAfterSave builds its stored text from the same pieces, with "lords" in place
        // of the directory.
        String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + prefCannabis + prefs.getString("enormous", empty)
                + prefPhillies + chosenName + prefPermit + prefBegin;

        File destFile = new File(storagePath);
        // The resource is looked up again by name rather than through fullIds, so the copied bytes
        // always belong to chosenName.
        int resId = getResources().getIdentifier(chosenName, prefOffice, getPackageName());
        InputStream inputStream = getResources().openRawResource(resId);
        try {
            // A failed copy is only logged, and onClick still goes on to showThanksAfterSave.
            copyToFile(inputStream, destFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the parent folders and the file, copies in 1 KB chunks until read returns 0 or -1,
     * closes both streams and then registers the file in MediaStore. An IOException is thrown
     * before the file is registered.
     */
    public void copyToFile(InputStream inputStream, File destFile) throws IOException {
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead <= 0) {
                break;
            }
            fos.write(buffer, 0, bytesRead);
        }
        inputStream.close();
        fos.close();
        registerMediaImage(destFile);
    }

    private void registerMediaImage(File imageFile) {
        ContentValues values = new ContentValues();
        values.put(prefPhillies + prefLevel, imageFile.getAbsolutePath());
        values.put(prefPhantom, prefHank + "/*");
        values.put(prefArthur, Long.valueOf(System.currentTimeMillis()));
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean ensureDirectory(String path) {
        boolean success = true;
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("cardinals :: ", "rainforest");
            success = false;
        }
        return success;
    }

    /**
     * Any result other than SUCCESS, including a required service update, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    // ======================== XOR Decode ========================

    private static String encodeXor(String input, String key) {
        // Doubles the key until it is at least as long as the input, then XORs each character with
        // the key character at the same index and writes the result as lowercase hex, padded to
        // two digits. Example: 'a' (0x61) with 'b' (0x62) gives 0x03, written as "03".
        String encoded = "";
        String tmpKey = key;
        while (tmpKey.length() < input.length()) {
            tmpKey += tmpKey;
        }
        for (int i = 0; i < input.length(); i++) {
            String hexPart = Integer.toHexString(Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(tmpKey.charAt(i)));
            if (hexPart.length() < 2) {
                hexPart = "0" + hexPart;
            }
            encoded = i == 0 ? hexPart : encoded + hexPart;
        }
        return encoded;
    }

    private static String decodeXor(String input, String key) {
        // Reverses encodeXor for two-digit pieces: each hex pair is parsed, XORed with the key
        // character at half its offset and appended, so "03" with key 'b' gives 'a'. An odd input
        // length makes the last substring call throw.
        StringBuilder result = new StringBuilder();
        String tmpKey = key;
        while (tmpKey.length() < input.length() / 2) {
            tmpKey += tmpKey;
        }
        for (int i = 0; i < input.length(); i += 2) {
            int hex = Integer.parseInt(input.substring(i, i + 2), 16);
            result.append(Character.toString((char) (tmpKey.charAt(i / 2) ^ hex)));
        }
        return result.toString();
    }

    /**
     * Reads the raw resource in one call sized by available(), then decodes it with a key that is
     * itself the hex output of encodeXor over two literal strings. The decoded text is split into
     * lines and stored as preference entries. The return value is always empty, and the caller
     * ignores it.
     */
    private String loadPreferencesFromRaw() {
        BufferedReader br = null;
        try {
            StringBuilder lines = new StringBuilder();
            InputStream rawStream = getResources().openRawResource(R.raw.adwaya);
            br = new BufferedReader(new InputStreamReader(rawStream));
            char[] buffer = new char[rawStream.available()];
            br.read(buffer);
            lines.append(buffer);
            br.close();
            String content = lines.toString();
            String key = encodeXor("com.hd.planewallpaper.plane.picture.cloud.wallpapersgoogle",
                    "srepapllaw.duolc.erutcip.enalp.repapllawenalp.dh.moc");
            String decoded = decodeXor(content, key);
            editor = prefs.edit();
            // Each decoded line carries a quoted key and a quoted value
            String[] entries = decoded.split("\n");
            for (int i = 0; i < entries.length; i++) {
                String[] parts = entries[i].split("\"");
                // Splitting on quotes puts the key at index 1 and the value at index 3: the line
                // "a":"b" gives ["", "a", ":", "b"]. Lines with fewer than four parts, such as
                // blank ones, are skipped, and a repeated key keeps its last value.
                if (parts.length > 3) {
                    String varName = parts[1];
                    String varValue = parts[3];
                    editor.putString(varName, varValue);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("anton", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    // ======================== Views Setup ========================

    private void setupViews() {
        // initResourceLists must run before the adapter is set, because getCount reads thumbIds.
        // Turning off callbacks during a fling delays selection events until the fling stops, so a
        // decode does not start for every item that passes.
        scrollCount = 0;
        setContentView(R.layout.practiced);
        initResourceLists();
        setContentView(R.layout.practiced);
        gallery = findViewById(R.id.guitars);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.proposes).setOnClickListener(this);
        findViewById(R.id.department).setOnClickListener(this);
        findViewById(R.id.fighting).setOnClickListener(this);
        preview = findViewById(R.id.dharmveer);
    }

    private boolean isNetworkAvailable() {
        // Only an active network that is connected counts; a null NetworkInfo means there is none.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    // ======================== Image Adapter ========================

    private class ImageAdapter extends BaseAdapter {
        /**
         * Gallery adapter over thumbIds; besides building views, it counts getView calls to
         * trigger ad checks.
         */
        rocky activity;
        private LayoutInflater inflater;

        ImageAdapter(rocky context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        /**
         * The count follows thumbIds, while selected positions index fullIds, so the two lists
         * must stay the same length.
         */
        public int getCount() {
            return activity.thumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call, including a redraw of a recycled view, increments scrollCount. The first ad
         * check needs scrollCount - 5 > duplex, so with duplex 10 the 16th call fires. Later
         * checks use scrollCount > flag, so with flag 20 the 21st call after each reset fires.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            scrollCount++;
            currentConfig = new Gson().fromJson(prefs.getString("emule", empty), Config.class);
            if (currentConfig != null) {
                if (adShownCount == 0L) {
                    if (scrollCount - 5 > currentConfig.duplex) {
                        activity.showAdIfAllowed();
                        activity.scrollCount = 0;
                        adShownCount++;
                    }
                } else if (scrollCount > currentConfig.flag) {
                    activity.showAdIfAllowed();
                    activity.scrollCount = 0;
                    adShownCount++;
                }
            }

            ImageView imageView;
            // Recycled views are reused; new ones are inflated from the skate layout, whose root
            // must be an ImageView for the cast to succeed.
            if (view == null) {
                imageView = (ImageView) inflater.inflate(R.layout.skate, viewGroup, false);
            } else {
                imageView = (ImageView) view;
            }
            int drawableId = activity.thumbIds.get(position).intValue();
            imageView.setImageResource(drawableId);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("muslims", String.format("jewellery", drawableId, position));
            }
            return imageView;
        }
    }

    // ======================== Image Load Task ========================

    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        rocky activity;
        /**
         * Shared with cancelLoad, so requestCancelDecode can stop the decode that uses these
         * options.
         */
        BitmapFactory.Options options;

        ImageLoadTask(rocky activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // Full ARGB_8888 colour without dithering for the preview.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelLoad() {
            options.requestCancelDecode();
            cancel(true);
        }

        /**
         * Decodes the full-size resource for the given position; an OutOfMemoryError yields null,
         * which onPostExecute ignores, so the previous preview stays.
         */
        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled()) {
                return null;
            }
            Bitmap result;
            try {
                result = BitmapFactory.decodeResource(activity.getResources(),
                        fullIds.get(args[0].intValue()), options);
            } catch (OutOfMemoryError oom) {
                result = null;
            }
            return result;
        }

        /**
         * A cancelled result is recycled. Otherwise the old bitmap is recycled before the new one
         * is shown, and the task clears itself from the activity so the next selection starts
         * fresh.
         */
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            if (isCancelled() || options.mCancel) {
                result.recycle();
                return;
            }

            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            ImageView imageView = activity.preview;
            imageView.setImageBitmap(result);
            rocky.setCurrentBitmap(activity, result);

            Drawable drawable = imageView.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            imageView.postInvalidate();
            rocky.setLoadTask(activity, null);
        }
    }

    /**
     * Records the bitmap now shown, so the next result can recycle it.
     */
    static void setCurrentBitmap(rocky activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    /**
     * onPostExecute sets this to null once its result is shown.
     */
    static void setLoadTask(rocky activity, ImageLoadTask task) {
        activity.loadTask = task;
    }
}
