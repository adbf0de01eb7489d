/*
 * Checks the quote socket frame both ways. TcpPackage encodes it, and ChannelIo decodes it from
 * real loopback sockets. The header is 10 bytes: flag (1), command (2), version (1), body length
 * (4), then 2 zero bytes. QuotePushServer supplies frames and, in the last test, a live server for
 * login and a price push. Each socket test opens a ServerSocket on a free port, connects a
 * SocketChannel, accepts the peer and writes raw bytes that the client reads.
 */
package com.qiniu;

import com.bs.trade.stub.QuotePushServer;
import com.bs.trade.stub.State;
import com.qiniu.adf.socket.exceptions.LostTcpByteException;
import com.qiniu.adf.socket.io.ChannelIo;
import com.qiniu.adf.socket.packages.TcpPackage;
import com.qiniu.adf.socket.packages.chunk.Chunk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Frame rules of the quote socket: 10-byte header (flag, big-endian command, version, big-endian length), JSON body. */
@RunWith(RobolectricTestRunner.class)
public class SocketPackageTest {

    /**
     * Wraps the UTF-8 body in a single chunk that copies all its bytes into the buffer.
     */
    private static TcpPackage packageOf(int command, final String body) throws Exception {
        final byte[] bytes = body.getBytes("utf-8");
        TcpPackage p = new TcpPackage();
        p.appendChunk(new Chunk(bytes.length) {
            @Override
            public boolean writeTo(ByteBuffer buffer) {
                buffer.put(bytes);
                return false;
            }
        });
        // Runs after appendChunk, so the length field counts the appended body bytes, for example
        // 7 for {"a":1}.
        p.setHeadFields((byte) 0x01, (short) command, (byte) 0x01, p.getBody().size());
        return p;
    }

    @Test
    public void encodesHeaderBigEndianThenBody() throws Exception {
        ByteBuffer frame = packageOf(0x0102, "{\"a\":1}").toByteBuffer();
        byte[] bytes = new byte[frame.limit()];
        // toByteBuffer leaves the position at the end of the frame; rewind moves it back to 0 and
        // keeps the limit, so get copies the whole frame.
        frame.rewind();
        frame.get(bytes);
        // Command 0x0102 becomes the big-endian bytes 0x01, 0x02. Length 7 becomes 0, 0, 0, 7,
        // followed by the two zero header bytes and the 7 body characters.
        byte[] expected = {0x01, 0x01, 0x02, 0x01, 0, 0, 0, 7, 0, 0, '{', '"', 'a', '"', ':', '1', '}'};
        assertArrayEquals(expected, bytes);
    }

    @Test
    public void heartbeatIsAHeaderWithoutBody() {
        TcpPackage p = new TcpPackage();
        p.setHeadFields((byte) 0x01, (short) 0, (byte) 0x01, 0);
        // Only the 10 header bytes, since the length field is 0 and no chunk was appended.
        assertEquals(10, p.toByteBuffer().limit());
        assertEquals(0, p.getBody().size());
    }

    @Test
    public void readsAWholeFrame() throws Exception {
        // Port 0 lets the system choose a free port. The client connects before accept, because
        // the connection waits in the server's backlog.
        try (ServerSocket server = new ServerSocket(0)) {
            SocketChannel client = SocketChannel.open(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
            try (Socket peer = server.accept()) {
                peer.getOutputStream().write(QuotePushServer.frame(200, "[{\"assetId\":\"00700.HK\"}]").array());
                TcpPackage p = new ChannelIo(client).readPackage();
                assertEquals(200, p.getHead().getProtocolCode());
                // The body [{"assetId":"00700.HK"}] is 24 UTF-8 bytes, and the header read back
                // carries that count.
                assertEquals(24, p.getHead().getBodyLength());
                assertEquals("[{\"assetId\":\"00700.HK\"}]", p.getBody().toString());
            }
            client.close();
        }
    }

    @Test
    public void shortFrameIsALostByteError() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            SocketChannel client = SocketChannel.open(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
            try (Socket peer = server.accept()) {
                byte[] frame = QuotePushServer.frame(200, "0123456789").array();
                // header says 10 body bytes, only 4 arrive before the peer closes
                peer.getOutputStream().write(frame, 0, 14);
                // Ends the stream so the reader hits end of input instead of blocking for the
                // other 6 bytes.
                peer.shutdownOutput();
                try {
                    new ChannelIo(client).readPackage();
                    fail("a short frame must not be returned");
                } catch (LostTcpByteException expected) {
                    // the reader reports the lost bytes so the client reconnects
                }
            }
            client.close();
        }
    }

    @Test
    public void oversizedBodyLengthIsNotRead() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            SocketChannel client = SocketChannel.open(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
            try (Socket peer = server.accept()) {
                ByteBuffer head = ByteBuffer.allocate(10);
                // The header claims 10485760 (10 × 1024 × 1024) body bytes, and no body follows.
                // The reader returns without reading that length, so the body stays empty.
                head.put((byte) 1).putShort((short) 200).put((byte) 1).putInt(10485760).putShort((short) 0);
                peer.getOutputStream().write(head.array());
                TcpPackage p = new ChannelIo(client).readPackage();
                assertEquals(0, p.getBody().size());
            }
            client.close();
        }
    }

    @Test
    public void standInAnswersLoginWithChannelAndPushesPriceChange() throws Exception {
        QuotePushServer push = new QuotePushServer(State.fromSeed()).start(0);
        try {
            SocketChannel client = SocketChannel.open(new InetSocketAddress("127.0.0.1", push.port()));
            ChannelIo io = new ChannelIo(client);
            // The login request carries an empty mChannelId and the token; the reply reuses
            // command 1 and carries the channelId that later subscriptions are keyed by.
            ByteBuffer loginFrame = packageOf(1, "{\"mChannelId\":\"\",\"token\":\"HelloServer\"}").toByteBuffer();
            // as WriteThread does: toByteBuffer leaves the position at the end
            loginFrame.flip();
            io.write(loginFrame);
            TcpPackage login = io.readPackage();
            assertEquals(1, login.getHead().getProtocolCode());
            String channelId = new JSONObject(login.getBody().toString()).getString("channelId");
            assertTrue(channelId.length() > 0);

            push.subscribe(channelId, "200", Collections.singletonList("00700.HK"), true);
            push.setPrice("HK", "00700", 390.0);
            TcpPackage quote = io.readPackage();
            assertEquals(200, quote.getHead().getProtocolCode());
            JSONObject panel = new org.json.JSONArray(new String(quote.getBody().getBuffer().array(), StandardCharsets.UTF_8)).getJSONObject(0);
            assertEquals("00700.HK", panel.getString("assetId"));
            // The price is returned as the string "390.0".
            assertEquals("390.0", panel.getString("price"));
            // The 4.00 follows from 390.0 and the seeded state for 00700, so changing that seed
            // changes this expected value.
            assertEquals("4.00", panel.getString("changePct"));
            client.close();
        } finally {
            push.stop();
        }
    }
}
