/*
 * Joins root and name with the platform separator and adds none at the end: root /home/u and name
 * .spv give /home/u/.spv on Unix.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * The program's folder: a named folder under a root folder.
 */
public class DirectoryLocator {
    private final String root;
    private final String name;

    public DirectoryLocator(String root, String name) {
        this.root = root;
        this.name = name;
    }

    public String getDirectory() {
        return root + File.separator + name;
    }
}
