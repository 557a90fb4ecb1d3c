/*
 * Frames each outgoing message in this layout: a 4-byte marker, a 4-byte unsigned content length,
 * a 2-byte CRC-16 of those 8 header bytes, the content bytes, the bytes of the MD5Util.MD5 string
 * of the content, and then the delimiter. For example, the text "abc" in a one-byte charset gives
 * length bytes 00 00 00 03 at offsets 4 to 7, a CRC at offsets 8 to 9, and the content from offset
 * 10.
 */
package cn.lanberen.middlecontroller.mina;

import cn.lanberen.lib.utils.CRC_CCITT;
import cn.lanberen.lib.utils.MD5Util;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CustomTextEncoder extends ProtocolEncoderAdapter {

	private final Charset charset;
	private final byte[] delimiter;
	/**
	 * The limit defaults to 1 MiB and is compared against the frame size before the delimiter is
	 * added.
	 */
	private int maxLength = 1024 * 1024;

	public CustomTextEncoder(Charset charset, byte[] delimiter) {
		if (charset == null) {
			throw new IllegalArgumentException("charset parameter shuld not be null");
		}
		if (delimiter == null) {
			throw new IllegalArgumentException("delimiter parameter should not be null");
		}
		this.charset = charset;
		this.delimiter = delimiter;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		// A negative limit is rejected. A limit of 0 is accepted, but every frame then fails,
		// since the header alone is 10 bytes.
		if (maxLength < 0) {
			throw new IllegalArgumentException("maxLength: " + maxLength);
		}
		this.maxLength = maxLength;
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		// A null message is encoded as an empty string, giving a frame whose length field is 0.
		String value = (message == null ? "" : message.toString());

		byte[] content = value.getBytes(charset);
		// content length + 4byte flag + 4byte length + 2byte crc + 16byte md5 + 2byte delimiter
		IoBuffer buf = IoBuffer.allocate(content.length + 28).setAutoExpand(true);
		buf.put(new byte[] { 0x00,(byte)( 0xAB), (byte)(0xCD), (byte)(0xEF)});
		buf.putUnsignedInt(content.length);
		// Rewinding to 0 and reading the 8 header bytes leaves the position at 8, so the CRC is
		// written straight after the header.
		buf.position(0);

		byte[] head = new byte[8];
		buf.get(head);

		// The CRC is computed with initial value 0xFFFF and covers only the marker and the length,
		// not the content.
		buf.putUnsignedShort(CRC_CCITT.getCRC_16(head, (char) 0xFFFF));

		buf.put(content);
		buf.put(MD5Util.MD5(content).getBytes());
		
		// An oversized frame throws before anything is written to the output.
		if (buf.position() > maxLength) {
			throw new IllegalArgumentException("text length: " + buf.position());
		}
		buf.put(delimiter);
		// flip sets the limit to the last byte written, so only the built frame is sent.
		buf.flip();
		out.write(buf);
	}
}
