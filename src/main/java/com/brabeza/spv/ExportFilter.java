/*
 * Subclasses give a lowercase extension with its dot. hasExtension lowercases only the path, so
 * "Plan.CSV" matches ".csv". Folders always pass, so the chooser can browse into them.
 */
package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one export file type.
 */
public abstract class ExportFilter extends FileFilter {

    public abstract String getExtension();

    public boolean hasExtension(String path) {
        return path.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }
}
