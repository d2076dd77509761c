/*
 * Adapts the HLogger pool named "ubtLog" to UbtLogStorage. The constructor calls HLogger.init with
 * the context. save appends a whole byte array to the pool, and flush forwards to the logger.
 * getLatestUbtLogs wraps the pool's current bundle list in a chunk. That chunk reads bytes, counts
 * logs and, on delete, calls finish on each bundle from the same captured list.
 */
package com.cytavel.hiubt.impl;

import android.content.Context;

import com.cytavel.hiubt.storage.UbtLogChunk;
import com.cytavel.hiubt.storage.UbtLogStorage;
import com.cytavel.hlog.HLogBundle;
import com.cytavel.hlog.HLogger;

import java.util.ArrayList;
import java.util.List;

public class HLogStorageImpl implements UbtLogStorage {

   private static final String POOL_ID = "ubtLog";

   public HLogStorageImpl(Context context) {
      HLogger.init(context);
   }

   @Override
   public void save(byte[] log) {
      HLogger.getLogger(POOL_ID).appendLog(log, 0, log.length);
   }

   @Override
   public int totalUbtLogCount() {
      return HLogger.getLogger(POOL_ID).getLogBundles().size();
   }

   @Override
   public void flush() {
      HLogger.getLogger(POOL_ID).flush();
   }

   @Override
   public UbtLogChunk getLatestUbtLogs(int byteLengthLimit) {
      List<HLogBundle> logBundles = HLogger.getLogger(POOL_ID).getLogBundles();
      if (null != logBundles && logBundles.size() > 0) {
         return new HLogUbtLogChunk(logBundles);
      } else {
         return EmptyLogChunk.INSTANCE;
      }
   }

   @Override
   public boolean delete(UbtLogChunk logs) {
      return logs.delete();
   }

   private static class HLogUbtLogChunk implements UbtLogChunk {

      private List<HLogBundle> mLogBundles;
      /**
       * -1 marks the count as not yet computed; getLogCounts fills it on the first call and
       * returns the cached value afterwards.
       */
      private int size = -1;

      public HLogUbtLogChunk(List<HLogBundle> logBundles) {
         mLogBundles = logBundles;
      }

      @Override
      public List<byte[]> getLogBytes() {
         List<byte[]> logs = new ArrayList<>();
         for (int i = 0; i < mLogBundles.size(); i++) {
            List<byte[]> list = mLogBundles.get(i).getLogs();
            if (null != list) {
               logs.addAll(list);
            }
         }
         return logs;
      }

      @Override
      public int getLogCounts() {
         // Example: bundles holding 3 logs, a null list and 2 logs give 5, and later calls return
         // 5 without re-reading the bundles.
         if (size == -1) {
            int count = 0;
            for (int i = 0; i < mLogBundles.size(); i++) {
               List<byte[]> logs = mLogBundles.get(i).getLogs();
               count += (logs == null ? 0 : logs.size());
            }
            size = count;
         }
         return size;
      }

      @Override
      public boolean delete() {
         // Calls finish on every captured bundle, then always returns true.
         for (int i = 0; i < mLogBundles.size(); i++) {
            mLogBundles.get(i).finish();
         }
         return true;
      }

   }
}
