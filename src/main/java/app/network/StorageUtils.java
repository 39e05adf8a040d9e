/*
 * Discovers storage roots and checks whether the app's folder on the second root can be written.
 * findAllStorages puts the primary external directory first when one exists, then adds roots
 * derived from the app's external files directories. Only while at most one root is known does it
 * fall back, in order, to a reflective StorageManager query, the SECONDARY_STORAGE variable and
 * the vold.fstab file. Each added candidate after the primary must pass isValidStorage and must
 * not already be listed. getStorages caches the list, and checkSecondaryWritable stores its
 * outcome in shared volatile fields.
 */
package app.network;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.file.FileChecker;
import app.io.IoUtils;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.storage.FileLogMapper;
import app.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class StorageUtils {
    /**
     * Holds the last scan result; it is written under the class lock in getStorages and handed out
     * only as copies.
     */
    public static ArrayList<String> cachedStorages;
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));
    public static volatile int sdcardCheckState = 0;
    public static volatile int secondaryCheckState = 0;
    /**
     * Starts as true and in this class is only ever set to false, by a failed probe in
     * checkSecondaryWritable.
     */
    public static volatile boolean storageWritable = true;
    /**
     * Set by checkSecondaryWritable to the app folder on the secondary root, even when that folder
     * is not writable.
     */
    public static volatile String secondaryStoragePath = null;

    /**
     * Entry 1 is taken because findAllStorages adds the primary external directory first; a list
     * with one entry gives null.
     */
    public static String getSecondaryStorageRoot() {
        ArrayList<String> storages = getStorages(true);
        if (storages.size() > 1) {
            return storages.get(1);
        }
        return null;
    }

    /**
     * When reload is true and a cache exists, a copy of the cache is returned; otherwise the
     * storages are rescanned and the cache is replaced. Both paths return a list separate from the
     * cache.
     */
    public static synchronized ArrayList<String> getStorages(boolean reload) {
        if (reload && cachedStorages != null) {
            return new ArrayList<>(cachedStorages);
        }
        ArrayList<String> arrayList = findAllStorages();
        cachedStorages = new ArrayList<>(arrayList);
        return arrayList;
    }

    /**
     * A path counts as storage only if it exists and reports a total size above zero; an existing
     * path with zero total size is rejected.
     */
    public static boolean isValidStorage(String path) {
        if (path != null) {
            if (FileChecker.exists(path)) {
                if (FileUtils.getFileInfo(path).totalSize > 0L) {
                    LOG.debug("SdcardPath: " + path + " exist.");
                    return true;
                }
                LOG.debug(path + " total size is 0. Not set it as storage.");
            } else {
                LOG.debug(path + " doesn't exist. Not set it as storage.");
            }
        }
        return false;
    }

    public static ArrayList<String> findAllStorages() {
        ArrayList<String> sdcard_paths = new ArrayList<>();
        LOG.debug("findAllExternalStorage");
        if (Environment.getExternalStorageDirectory() != null) {
            LOG.debug("add device storage:" + Environment.getExternalStorageDirectory().getAbsolutePath());
            sdcard_paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            LOG.debug("Device storage is null");
        }
        LOG.debug("Get sdcard from ExternalFileDir");
        LOG.debug("getAllExternalStoragesByExternalFileDirs");
        Context context = MainThreadPoster.context;
        ArrayList<String> retList = null;
        if (context != null) {
            try {
                File[] paths = context.getExternalFilesDirs(null);
                if (paths.length > 0) {
                    ArrayList<String> lst = new ArrayList<>();
                    for (File file : paths) {
                        LOG.debug("getAllExternalStoragesByExternalFileDirs, file:" + file);
                        String path = file.getAbsolutePath();
                        // Each external files directory sits inside its volume root, so cutting
                        // the path at the app directory name recovers that root. For
                        // /storage/ABCD-1234/Android/data/<pkg>/files the name starts at index 19,
                        // and substring(0, 18) gives /storage/ABCD-1234 without the trailing
                        // slash.
                        int index = path.indexOf(getSecondaryDirName());
                        if (index > 0) {
                            lst.add(path.substring(0, index - 1));
                        }
                    }
                    retList = lst;
                }
            } catch (Exception e) {
                // Any exception, including one from a null entry, discards every root gathered
                // from these directories.
                retList = null;
            }
        }
        if (retList != null && !retList.isEmpty()) {
            for (String dirName : retList) {
                if (isValidStorage(dirName) && !sdcard_paths.contains(dirName)) {
                    LOG.debug("Add sdcard by Android ExternalFileDirs:" + dirName);
                    sdcard_paths.add(dirName);
                }
            }
        }
        // The fallbacks run only while no root beyond the first has been found.
        if (sdcard_paths.size() <= 1) {
            StorageManager sm = (StorageManager) MainThreadPoster.context.getSystemService("storage");
            String path2 = null;
            try {
                // Methods are looked up by name at run time. A reflective failure is logged and
                // leaves path2 null, which isValidStorage then rejects.
                Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = sm.getClass().getMethod("getVolumeList", new Class[0]);
                Method getPath = storageVolumeClazz.getMethod("getPath", new Class[0]);
                Method isRemovable = storageVolumeClazz.getMethod("isRemovable", new Class[0]);
                Object result = getVolumeList.invoke(sm, new Object[0]);
                // Take the first removable volume
                for (int i = 0; i < Array.getLength(result); i++) {
                    Object storageVolumeElement = Array.get(result, i);
                    String volumePath = (String) getPath.invoke(storageVolumeElement, new Object[0]);
                    if (true == ((Boolean) isRemovable.invoke(storageVolumeElement, new Object[0])).booleanValue()) {
                        path2 = volumePath;
                        break;
                    }
                }
            } catch (ClassNotFoundException e2) {
                LOG.warnWithException(null, e2);
            } catch (InvocationTargetException e3) {
                LOG.warnWithException(null, e3);
            } catch (NoSuchMethodException e4) {
                LOG.warnWithException(null, e4);
            } catch (IllegalAccessException e5) {
                LOG.warnWithException(null, e5);
            }
            LOG.debug("Get sdcard by StorageManager:" + path2);
            if (isValidStorage(path2) && !sdcard_paths.contains(path2)) {
                LOG.debug("Add sdcard by StorageManager:" + path2);
                sdcard_paths.add(path2);
            }
            if (sdcard_paths.size() <= 1) {
                // The variable is taken as a single path, and a null value fails isValidStorage.
                String SECOND_STORAGE = System.getenv("SECONDARY_STORAGE");
                LOG.debug("get storage by SECONDARY_STORAGE:" + SECOND_STORAGE);
                if (isValidStorage(SECOND_STORAGE) && !sdcard_paths.contains(SECOND_STORAGE)) {
                    LOG.debug("Add sdcard by SECONDARY_STORAGE:" + SECOND_STORAGE);
                    sdcard_paths.add(SECOND_STORAGE);
                }
                if (sdcard_paths.size() <= 1) {
                    LOG.debug("Get sdcard from File");
                    List<String> path_list = null;
                    if (new File("/system/etc/vold.fstab").exists()) {
                        FileReader block_reader = null;
                        BufferedReader buf_reader = null;
                        try {
                            block_reader = new FileReader("/system/etc/vold.fstab");
                            buf_reader = new BufferedReader(block_reader);
                            ArrayList<String> lst2 = new ArrayList<>();
                            // Collect mount points from "dev_mount <label> <mount_point> ..." lines
                            while (buf_reader.ready()) {
                                // A line such as "dev_mount sdcard /mnt/sdcard auto /devices/x"
                                // splits into five parts and contributes /mnt/sdcard. Because the
                                // split is on single spaces, doubled spaces create empty parts
                                // that shift the fields.
                                String line = buf_reader.readLine().trim();
                                if (line.startsWith("dev_mount")) {
                                    String[] parts = line.split(" ");
                                    if (parts.length >= 5 && parts[0].equals("dev_mount") && (parts[1].equals("sdcard") || parts[1].equals(""))) {
                                        lst2.add(parts[2]);
                                    }
                                }
                            }
                            path_list = lst2;
                        } catch (Exception e6) {
                            // A read error drops every path already collected from the file.
                            path_list = null;
                        } finally {
                            IoUtils.close(block_reader);
                            IoUtils.close(buf_reader);
                        }
                    }
                    if (path_list != null) {
                        for (String path3 : path_list) {
                            if (isValidStorage(path3) && !sdcard_paths.contains(path3)) {
                                LOG.debug("Add sdcard by file:" + path3);
                                sdcard_paths.add(path3);
                            }
                        }
                    }
                }
            }
        }
        return sdcard_paths;
    }

    public static String getSecondaryDirName() {
        return "Android/data/" + MainThreadPoster.context.getPackageName() + "/files";
    }

    /**
     * Probes the app folder on the secondary root by creating, then deleting, a subdirectory named
     * after the current time in milliseconds. If the folder cannot be made or the probe fails,
     * storageWritable becomes false and an error is logged; a successful probe leaves the flag
     * unchanged.
     */
    public static void checkSecondaryWritable() {
        String secondaryRoot = getSecondaryStorageRoot();
        String folderPath;
        if (secondaryRoot != null) {
            folderPath = com.google.android.gms.internal.ads.i_2.c(secondaryRoot, "/").append(getSecondaryDirName()).toString();
        } else {
            folderPath = null;
        }
        if (folderPath == null) {
            LOG.debug("No SecondaryExternalStorage, sdcardFileFolder return null");
            return;
        }
        File folder = new File(folderPath);
        boolean writable;
        // An existing directory is used as it is; otherwise mkdirs must succeed, and a failure
        // there counts as not writable.
        if (folder.isDirectory() || folder.mkdirs()) {
            File check_testfile = new File(folder, String.valueOf(System.currentTimeMillis()));
            try {
                writable = check_testfile.mkdir();
            } catch (Exception ex) {
                LOG.error(null, ex);
                ErrorReporter.getInstance().reportError(ex);
                writable = false;
            } finally {
                // The probe directory is removed whether or not mkdir threw, and a failed delete
                // is only logged.
                if (check_testfile.exists() && !check_testfile.delete()) {
                    FileLogMapper.logFileError(check_testfile, new StringBuilder("Failed to delete test dir, path: "), LOG, null);
                }
            }
        } else {
            writable = false;
        }
        if (!writable) {
            storageWritable = false;
            LOG.error(folderPath + " not writable", null);
        }
        secondaryStoragePath = folderPath;
    }
}
