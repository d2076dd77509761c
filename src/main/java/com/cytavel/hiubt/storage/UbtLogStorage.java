/*
 * Interface for saving serialized log records and reading, counting or deleting them in chunks.
 */
package com.cytavel.hiubt.storage;

public interface UbtLogStorage {

    void save(byte[] protobufBytes);

    void flush();

    UbtLogChunk getLatestUbtLogs(final int logCount);
    boolean delete(final UbtLogChunk chunk);

    int totalUbtLogCount();

}
