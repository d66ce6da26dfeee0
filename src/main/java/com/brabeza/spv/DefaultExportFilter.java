/*
 * Accepts folders and names ending in .csv in any case, through ExportFilter's lowercased test.
 */
package com.brabeza.spv;

/**
 * Export as comma-separated values.
 */
public class DefaultExportFilter extends ExportFilter {

    @Override
    public String getExtension() {
        return ".csv";
    }

    @Override
    public String getDescription() {
        return "CSV (*.csv)";
    }
}
