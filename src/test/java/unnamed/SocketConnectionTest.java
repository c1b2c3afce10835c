/*
 * Checks SocketConnection's packet framing: the static header writer, and the receive loop that
 * finds headers in a byte stream and passes each payload to the data listener. The test builds one
 * stream of junk, good packets, a corrupt header and a large packet. It sets inputStream and both
 * listeners on the fields, then runs ReceiveThread.run directly on the calling thread.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

    private static void packet(ByteArrayOutputStream out, byte[] payload) throws Exception {
        out.write(SocketConnection.writeHexinPackageProtocol(payload.length));
        out.write(payload);
    }

    @Test
    public void framingRules() throws Exception {
        // header: four 0xFD, eight lowercase hex digits right-aligned, a zero byte
        assertArrayEquals(new byte[] {-3, -3, -3, -3, '0', '0', '0', '0', '0', '1', '2', 'c', 0},
                SocketConnection.writeHexinPackageProtocol(300));

        byte[] big = new byte[50000];
        for (int i = 0; i < big.length; i++) {
            // The bytes vary through the array, so a shifted or duplicated chunk in the
            // reassembled payload would fail the comparison.
            big[i] = (byte) (i % 251);
        }
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        in.write(new byte[] {1, 2, -3, -3, 5});                     // junk with a broken marker run
        packet(in, "A".getBytes());
        // This header ends in 7 instead of 0, followed by a stray X. It yields no packet: only A,
        // the large payload and B arrive.
        in.write(new byte[] {-3, -3, -3, -3, '0', '0', '0', '0', '0', '0', '0', '1', 7, 'X'}); // bad last header byte
        packet(in, big);                                            // > 10 KB, grown buffer
        packet(in, "B".getBytes());                                 // then the stream ends

        final List<byte[]> got = new ArrayList<byte[]>();
        final List<Integer> status = new ArrayList<Integer>();
        SocketConnection c = new SocketConnection();
        c.inputStream = new ByteArrayInputStream(in.toByteArray());
        // The listener copies the slice from off to off + len, so each stored payload does not
        // depend on the buffer it was handed.
        c.sessionDataListener = (buf, off, len, type) -> got.add(Arrays.copyOfRange(buf, off, off + len));
        c.sessionStatusListener = new BaseSession.StatusListener() {
            @Override
            public void onSessionStatus(int s, BaseSession session) {
            }

            @Override
            public void onDataStatus(int s, BaseSession session) {
                status.add(s);
            }
        };
        // Calling run directly makes the loop end when the input stream ends, so the test runs
        // synchronously.
        c.new ReceiveThread("test").run();

        assertEquals(3, got.size());
        assertArrayEquals("A".getBytes(), got.get(0));
        assertArrayEquals(big, got.get(1));
        assertArrayEquals("B".getBytes(), got.get(2));
        // Exactly one data status, 10, is reported over the whole stream, despite the junk and the
        // bad header.
        assertEquals(Arrays.asList(10), status);
    }
}
