/*
 * Interface for a deletable batch of stored log records.
 */
package com.cytavel.hiubt.storage;

import java.util.List;

public interface UbtLogChunk {

    List<byte[]> getLogBytes();

    int getLogCounts();

    boolean delete();

}
