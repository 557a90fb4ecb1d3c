package cn.lanberen.middlecontroller.mina;

import cn.lanberen.lib.utils.CRC_CCITT;
import cn.lanberen.lib.utils.MD5Util;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Reads the frame CustomTextEncoder writes: four flag bytes, four-byte content length, CRC over
 * those eight bytes, content, the MD5 text of the content, then the delimiter. Each good frame
 * goes up as its content String. A frame that arrives in pieces waits in the session's cumulative
 * buffer until it is whole.
 * <p>
 * A bad frame is dropped, and nothing goes up for it: on a wrong head CRC or a length over
 * maxLength one byte is skipped and the next byte is read as a frame start; a frame whose MD5
 * does not match its content is skipped whole. Nothing is thrown, since an exception would leave
 * the cumulative buffer half read and make the handlers fail every pending request.
 */
public class CustomTextDecoder extends CumulativeProtocolDecoder {

    /**
     * Flag bytes, length and CRC.
     */
    private static final int HEAD_LENGTH = 10;
    /**
     * MD5Util.MD5 gives 32 hex characters.
     */
    private static final int MD5_LENGTH = 32;

    private final Charset mCharset;
    private final byte[] mDelimiter;
    private int mMaxLength = 1024 * 1024;

    public CustomTextDecoder(Charset charset, byte[] delimiter) {
        if (charset == null) {
            throw new IllegalArgumentException("charset parameter should not be null");
        }
        if (delimiter == null) {
            throw new IllegalArgumentException("delimiter parameter should not be null");
        }
        mCharset = charset;
        mDelimiter = delimiter;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        if (maxLength < 0) {
            throw new IllegalArgumentException("maxLength: " + maxLength);
        }
        mMaxLength = maxLength;
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        if (in.remaining() < HEAD_LENGTH) {
            return false;
        }
        int start = in.position();
        byte[] head = new byte[8];
        in.get(head);
        int crc = in.getUnsignedShort();
        long length = in.getUnsignedInt(start + 4);
        // As in the encoder, the limit counts everything but the delimiter.
        if (crc != (CRC_CCITT.getCRC_16(head, (char) 0xFFFF) & 0xFFFF)
                || HEAD_LENGTH + length + MD5_LENGTH > mMaxLength) {
            in.position(start + 1);
            return true;
        }
        if (in.remaining() < length + MD5_LENGTH + mDelimiter.length) {
            in.position(start);
            return false;
        }
        byte[] content = new byte[(int) length];
        in.get(content);
        byte[] md5 = new byte[MD5_LENGTH];
        in.get(md5);
        in.skip(mDelimiter.length);
        if (Arrays.equals(md5, MD5Util.MD5(content).getBytes())) {
            out.write(new String(content, mCharset));
        }
        return true;
    }
}
