package com.bumptech.glideMock.load;

/**
 * Stand-in for Glide's DataSource under the glideMock name: where a loaded resource came from.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;

    public static DataSource of(com.bumptech.glide.load.DataSource source) {
        return source == null ? null : valueOf(source.name());
    }
}
