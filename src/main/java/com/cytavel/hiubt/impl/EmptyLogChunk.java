/*
 * Shared no-op log chunk: it yields an empty byte list, reports zero logs, and its delete returns
 * false.
 */
package com.cytavel.hiubt.impl;

import com.cytavel.hiubt.storage.UbtLogChunk;

import java.util.Collections;
import java.util.List;

public class EmptyLogChunk implements UbtLogChunk {

    public static final EmptyLogChunk INSTANCE = new EmptyLogChunk();

    @Override
    public List<byte[]> getLogBytes() {
        return Collections.emptyList();
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public int getLogCounts() {
        return 0;
    }

}
