package com.talrelia.cknetworking.protocol;

import com.talrelia.cknetworking.data.ConnectionInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 0005: registers the connection for a client and user: system code, source id, client id,
 * access token, user id, client version, app id, from ConnectionInfo. The server answers with a
 * 0005 packet when it accepts them and closes the connection when it does not.
 */
public class RegisterProtocol extends Protocol {

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        ConnectionInfo info = ConnectionInfo.getInstance();
        out.writeUTF(info.getSystemCode());
        out.writeUTF(info.getSourceId());
        out.writeUTF(info.getClientId());
        out.writeUTF(info.getAccessToken());
        out.writeUTF(info.getUserId());
        out.writeInt(info.getClientVersion());
        out.writeInt(info.getAppid());
    }

    @Override
    public String getCommand() {
        return "0005";
    }
}
