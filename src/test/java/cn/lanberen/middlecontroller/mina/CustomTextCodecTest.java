/*
 * Encodes texts with CustomTextEncoder and feeds the bytes back through one CustomTextDecoder,
 * using the charset and delimiter given here. decode() passes each byte array as a separate read
 * on the same session, so the tests can split frames across reads or place a corrupted frame in
 * front of a good one. In the corruption tests the bad frame must be dropped while the frame right
 * after it is still read.
 */
package cn.lanberen.middlecontroller.mina;

import static org.junit.Assert.assertEquals;

import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.apache.mina.filter.codec.AbstractProtocolEncoderOutput;
import org.junit.Test;

/**
 * The frame CustomTextEncoder writes is read back by CustomTextDecoder, with TCPManager1's
 * charset and delimiter.
 */
public class CustomTextCodecTest {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] DELIMITER = new byte[]{0, (byte) 0xfe, (byte) 0xdc, (byte) 0xba};
    private static final String LOGIN = "{\"ser\":\"login\",\"code\":0,\"msg\":\"\u767b\u5f55\"}";
    private static final String SIGNAL = "{\"ser\":\"signal\",\"msgId\":\"m1\",\"code\":0}";

    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh session and
     * decoder, and any partial frame held between reads belongs only to that test.
     */
    private final DummySession mSession = new DummySession();
    private final CustomTextDecoder mDecoder = new CustomTextDecoder(UTF_8, DELIMITER);

    /**
     * The transport metadata marks the session as stream based; the decoder is given this same
     * session on every read.
     */
    public CustomTextCodecTest() {
        // A stream transport: its reads may split frames, so the decoder must cumulate them.
        mSession.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
    }

    @Test
    public void frameIsReadBackAsTheSameText() throws Exception {
        assertEquals(Arrays.<Object>asList(LOGIN), decode(encode(LOGIN)));
    }

    @Test
    public void framesArrivingInPiecesAreJoined() throws Exception {
        byte[] stream = join(encode(LOGIN), encode(SIGNAL));
        List<byte[]> pieces = new ArrayList<>();
        // Cuts the joined stream into 7-byte reads with a shorter last read, so frame edges fall
        // mid-read: a 100-byte stream gives 14 reads of 7 bytes and one of 2.
        for (int i = 0; i < stream.length; i += 7) {
            pieces.add(Arrays.copyOfRange(stream, i, Math.min(i + 7, stream.length)));
        }
        // Both texts must come out whole and in their original order, not in pieces or merged.
        assertEquals(Arrays.<Object>asList(LOGIN, SIGNAL), decode(pieces.toArray(new byte[0][])));
    }

    @Test
    public void frameWithWrongCrcIsRefused() throws Exception {
        byte[] bad = encode(LOGIN);
        // Flipping the lowest bit of byte 9, which lies before the first content byte, must make
        // the decoder drop the whole LOGIN frame. SIGNAL right after it must still be read.
        bad[9] ^= 0x01;
        assertEquals(Arrays.<Object>asList(SIGNAL), decode(join(bad, encode(SIGNAL))));
    }

    @Test
    public void frameWithWrongMd5IsRefused() throws Exception {
        byte[] bad = encode(LOGIN);
        // The first content byte: the head and its CRC stay right.
        bad[10] ^= 0x01;
        // As with the bad CRC, only the frame that follows survives.
        assertEquals(Arrays.<Object>asList(SIGNAL), decode(join(bad, encode(SIGNAL))));
    }

    private byte[] encode(String text) throws Exception {
        AbstractProtocolEncoderOutput out = new AbstractProtocolEncoderOutput() {
            @Override
            public WriteFuture flush() {
                return null;
            }
        };
        // Encodes a single text, after which the encoder's output is expected to hold one buffer.
        new CustomTextEncoder(UTF_8, DELIMITER).encode(mSession, text, out);
        // Takes the first buffer that was queued and copies out its readable bytes.
        IoBuffer buf = (IoBuffer) out.getMessageQueue().poll();
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        return bytes;
    }

    private List<Object> decode(byte[]... reads) throws Exception {
        AbstractProtocolDecoderOutput out = new AbstractProtocolDecoderOutput() {
            @Override
            public void flush(NextFilter nextFilter, IoSession session) {
            }
        };
        for (byte[] read : reads) {
            mDecoder.decode(mSession, IoBuffer.wrap(read), out);
        }
        // The decoded messages, in the order the decoder produced them across all reads.
        return new ArrayList<>(out.getMessageQueue());
    }

    private static byte[] join(byte[] a, byte[] b) {
        // Copies a and then b into a single array, so two frames arrive in one read.
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
