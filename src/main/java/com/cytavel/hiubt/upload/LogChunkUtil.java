/*
 * Packs a chunk's serialized log records into one protobuf DataRequest and returns its bytes for
 * upload. Requests at or over the size limit become an empty array.
 */
package com.cytavel.hiubt.upload;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cytavel.hiubt.proto.JYUbtPb;
import com.cytavel.hiubt.storage.UbtLogChunk;

import java.util.List;

public class LogChunkUtil {

    /**
     * The limit is 10 * 1024 * 1024 = 10,485,760 bytes of serialized request.
     */
    final static int UBT_LOG_LIMITSIZE = 10 * 1024 * 1024; //上传数据大小不得超过10M

    public static byte[] convertLogChuckToUploadBytes(UbtLogChunk logs) {
        List<byte[]> logBytes = logs.getLogBytes();
        JYUbtPb.DataRequest.Builder mDataRequestBuilder = JYUbtPb.DataRequest.newBuilder();
        for (int i=0; i<logBytes.size(); i++) {
            try {
                // A record that fails to parse is skipped, so the request can hold fewer entries
                // than the chunk.
                JYUbtPb.LoggerModel model = JYUbtPb.LoggerModel.parseFrom(logBytes.get(i));
                mDataRequestBuilder.addInfo(model);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        JYUbtPb.DataRequest request = mDataRequestBuilder.build();
        try{
            if(request.getSerializedSize() >= UBT_LOG_LIMITSIZE) {
               // The upload client treats an empty body as success, so an oversize chunk is
               // deleted without being sent.
               return new byte[0];
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return request.toByteArray();
    }

}
