/*
 * A FilePrinter backup strategy whose shouldBackup answers false for every file, whatever its size
 * or name.
 */
package com.moloco.sdk.internal.services.usertracker;

import fileprinter.FilePrinter;

import java.io.File;

/**
 * As a log file backup strategy: never backs a file up, so it keeps growing.
 */
public final class a_2 implements FilePrinter.BackupStrategy {

    @Override
    public boolean shouldBackup(File file) {
        return false;
    }
}
