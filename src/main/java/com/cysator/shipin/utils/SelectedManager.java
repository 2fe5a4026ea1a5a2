/*
 * Holds the chosen media folder in one static field shared across the process; it is null until
 * set, and each set replaces the previous folder.
 */
package com.cysator.shipin.utils;

import com.cysator.shipin.model.LocalMediaFolderBean;

/**
 * 当前选中的媒体文件夹
 */
public class SelectedManager {
    private static LocalMediaFolderBean currentLocalMediaFolder;

    public static LocalMediaFolderBean getCurrentLocalMediaFolder() {
        return currentLocalMediaFolder;
    }

    public static void setCurrentLocalMediaFolder(LocalMediaFolderBean folder) {
        currentLocalMediaFolder = folder;
    }
}
