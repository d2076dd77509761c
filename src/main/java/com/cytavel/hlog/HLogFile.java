/*
 * Stores log records in a fixed-size file mapped into memory. A 24-byte header holds a magic
 * value, version, flags, record count and content length. appendRecord writes records after the
 * header and updates both counters in place, and getRecords reads them back in order. A new header
 * is written only when the constructor creates the file. close releases the mapping and file
 * handles, after which the getters return 0 and getRecords returns an empty list.
 */
package com.cytavel.hlog;

import com.cytavel.android.component.logger.core.HiLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 文件结构 -------- 24Bytes 文件扩展区 ...文件大小应在单个 block 内（默认 4K，可包含多个小 Record） ...
 *
 * 定长区 ---------- 8Bytes 标识（固定魔数） 4Bytes 文件版本号 4Bytes 标记 4Bytes
 * 日志记录总条数 4Bytes 日志内容总长度
 *
 * 数据区 ---------- 8Bytes Record标识
 * 4Bytes Record类型（二进制/JSON）（使用前可不填，使用后填写）
 * 4Bytes Record长度
 *
 */

public class HLogFile {
    private static final long HEADER_MAGIC = -1518842284537516185L;
    private static final int HEADER_VERSION = 0x01;
    private static final int HEADER_FLAGS = 0x00;

    /**
     * 8 + 4*4 = 24: the header size and the offset where record data starts; the record count sits
     * at offset 16 and the content length at offset 20.
     */
    @SuppressWarnings("unused")
    public static int SIZE_OF_HEADER = 8 + 4 * 4;

    private static final int SIZE_OF_HEADER_MAGIC = HLogConstants.SIZE_OF_LONG;
    private static final int SIZE_OF_HEADER_VERSION = HLogConstants.SIZE_OF_INT;
    private static final int SIZE_OF_HEADER_FLAGS = HLogConstants.SIZE_OF_INT;
    private static final int SIZE_OF_HEADER_RECORD_COUNT = HLogConstants.SIZE_OF_INT;
    private static final int SIZE_OF_HEADER_LENGTH = HLogConstants.SIZE_OF_INT;

    private int maxLength;
    private String name;

    private RandomAccessFile file;
    private FileChannel fileChannel;
    private MappedByteBuffer logBuffer;
    private boolean isClosed;

    private static Random random = new Random();

    public HLogFile(File dir, int maxLength) throws IOException {
        String name;
        // The name is the current time in milliseconds times 1000 plus a random 0 to 999, in 16
        // hex digits, so 1 ms with random 5 gives 1005, written as 00000000000003ed; the name is
        // drawn again until no file with it exists in dir.
        do {
            name = String.format(Locale.getDefault(), "%s/%016x.hl",
                    dir.getAbsolutePath(),
                    System.currentTimeMillis() * 1000 + random.nextInt(1000));
        } while (new File(name).exists());
        initInternal(name, maxLength);
    }

    public HLogFile(String filePath, int maxLength) throws IOException {
        initInternal(filePath, maxLength);
    }

    private void initInternal(String filePath, int maxLength) throws IOException {
        // initFile must run before RandomAccessFile opens the path, because opening in "rw" mode
        // creates the file, and a new file would then not be detected.
        boolean isNewFileCreated = initFile(filePath, maxLength);
        int begin = filePath.lastIndexOf('/');
        name = filePath.substring(begin + 1);

        this.maxLength = maxLength;
        file = new RandomAccessFile(filePath, "rw");
        fileChannel = file.getChannel();
        // The whole maxLength range is mapped, so all header and record access goes through this
        // buffer and no data can be placed past maxLength.
        logBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, maxLength);
        isClosed = false;

        if (isNewFileCreated) {
            initHeader();
        }
    }

    private boolean initFile(String filePath, int maxLength) throws IOException {
        File logFile = new File(filePath);
        boolean isExist = logFile.exists();
        if (!isExist) {
            logFile.createNewFile();
            FileOutputStream stream = new FileOutputStream(logFile);
            ByteBuffer buffer = ByteBuffer.allocate(maxLength);
            stream.getChannel().write(buffer);
            stream.close();
        }

        return !isExist;
    }

    private void initHeader() {
        if (logBuffer != null) {
            logBuffer.clear();
            logBuffer.putLong(HEADER_MAGIC); // Magic Number
            logBuffer.putInt(HEADER_VERSION); // Header Version
            logBuffer.putInt(HEADER_FLAGS); // Header Flags
            logBuffer.putInt(0); // Record Count
            logBuffer.putInt(0); // Log Length
            logBuffer.force();
        }
    }

    public void close() {
        if (!this.isClosed) {
            this.isClosed = true;

            try {
                if (fileChannel != null) {
                    unmapFile();

                    fileChannel.close();
                    fileChannel = null;
                }
                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (IOException e) {
                // ignore
                HiLogger.w(HLogConstants.LOG_TAG, "Cannot close file");
            }
        }
    }

    /**
     * Looks up a declared unmap method on the channel class by reflection and calls it; any
     * failure is logged and ignored, and logBuffer becomes null in every case.
     */
    private void unmapFile() {
        if (logBuffer != null) {
            try {
                Method unmapMethod = fileChannel.getClass().getDeclaredMethod("unmap", MappedByteBuffer.class);
                if (unmapMethod != null) {
                    unmapMethod.setAccessible(true);
                    unmapMethod.invoke(fileChannel.getClass(), logBuffer);
                }
            } catch (Exception e) {
                // ignore
                logBuffer = null;
                HiLogger.w(HLogConstants.LOG_TAG, "Cannot invoke FileChannel::unmap()");
            }
            logBuffer = null;
        }
    }

    public String getName() {
        return name;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getContentLength() {
        return logBuffer == null ? 0 : logBuffer.getInt(SIZE_OF_HEADER - SIZE_OF_HEADER_LENGTH);
    }

    public int getTotalLength() {
        int length = getContentLength();
        // Header plus content gives the offset for the next record: 24 for an empty file, and 64
        // after one 40-byte record.
        return length == 0 ? SIZE_OF_HEADER : length + SIZE_OF_HEADER;
    }

    public int getRecordCount() {
        return logBuffer == null ? 0 :
                logBuffer.getInt(SIZE_OF_HEADER - SIZE_OF_HEADER_LENGTH - SIZE_OF_HEADER_RECORD_COUNT);
    }

    public void appendBytes(byte[] data, int flag, int timestamp) throws BufferOverflowException {
        appendRecord(new HLogRecord(data, flag, timestamp));
    }

    public void appendRecord(HLogRecord logRecord) throws BufferOverflowException {
        if (logBuffer == null) {
            return;
        }

        // A negative offset, caused by a corrupt stored length, stops the append without writing
        // anything.
        int offset = getTotalLength();
        if (offset < 0) {
            return;
        }

        byte[] dataSegment = logRecord.getBytes();
        logBuffer.position(offset);
        // put throws BufferOverflowException when the record would run past maxLength; the
        // counters then stay unchanged because they are updated only after this write.
        logBuffer.put(dataSegment);

        int recordCountIndex = SIZE_OF_HEADER - SIZE_OF_HEADER_LENGTH - SIZE_OF_HEADER_RECORD_COUNT;
        int recordCount = logBuffer.getInt(recordCountIndex);
        // After a 40-byte record, the count and length go from 0 and 0 to 1 and 40; force then
        // writes data and header to the file.
        logBuffer.putInt(recordCountIndex, recordCount + 1);

        int logLengthIndex = SIZE_OF_HEADER - SIZE_OF_HEADER_LENGTH;
        int logLength = logBuffer.getInt(logLengthIndex);
        logBuffer.putInt(logLengthIndex, logLength + dataSegment.length);

        logBuffer.force();
    }

    public boolean verify() {
        boolean result = false;
        try {
            // Only the first eight bytes are compared with the magic value; version, flags and
            // counters are not checked.
            result = logBuffer != null && logBuffer.getLong(0) == HEADER_MAGIC;
        } catch (IndexOutOfBoundsException ignored) {
            // ignore
        }
        return result;
    }

    public List<byte[]> getRecords() {
        List<byte[]> result = new ArrayList<>();

        try {
            if (logBuffer == null) {
                return result;
            }

            int recordCount = getRecordCount();
            logBuffer.position(SIZE_OF_HEADER);
            // Each record header takes 16 bytes; the loop stops early and keeps the records found
            // so far when fewer bytes remain, when the tag does not match, or when the length is
            // larger than what is left.
            for (int i = 0; i < recordCount; ++i) {
                // Record 头：8 字节标识 + 4 字节类型 + 4 字节长度
                if (logBuffer.remaining() < 16) {
                    break;
                }

                long tag = logBuffer.getLong();
                if (tag != -1518889748221104281L) {
                    break;
                }


                int flags = logBuffer.getInt();
                int length = logBuffer.getInt();
                // A negative length passes this check, then fails at the array allocation below
                // and is handled by the catch.
                if (logBuffer.remaining() < length) {
                    break;
                }

                byte[] buf = new byte[length];
                logBuffer.get(buf);
                result.add(buf);
            }
            return result;
        } catch (Exception e) {
            // Any exception drops the buffer, so later calls on this object see an empty file, and
            // an empty list is returned instead of the partial one.
            logBuffer = null;
            result.clear();
            return new ArrayList<>();
        }
    }

    public int getBufferRemaining() {
        // Returns the limit minus the current position, so after an append it is the free space
        // after the last record, for example 4096 - 64 = 4032 in a 4K file.
        return logBuffer == null ? 0 : logBuffer.remaining();
    }
}
