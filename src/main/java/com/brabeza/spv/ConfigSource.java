package com.brabeza.spv;

import com.brabeza.AppSettings;

/**
 * Takes the settings an opened document carries.
 */
public interface ConfigSource {
    void restoreSettings(AppSettings settings);
}
