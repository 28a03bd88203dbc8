/*
 * Holds the full Android permission name for mounting filesystems as a constant.
 */
package com.dalvaza.ifangche;

public final class Manifest {

    public static final class permission {
        /**
         * 挂载/卸载文件系统
         */
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    }
}
