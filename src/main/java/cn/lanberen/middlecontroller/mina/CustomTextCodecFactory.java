/*
 * Hands MINA one encoder and one decoder, built once and returned for every session. Each side has
 * its own charset and delimiter, and a maximum frame length can be read or set after construction.
 */
package cn.lanberen.middlecontroller.mina;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class CustomTextCodecFactory implements ProtocolCodecFactory {

	private final CustomTextEncoder encoder;
	private final CustomTextDecoder decoder;

	public CustomTextCodecFactory(Charset charset) {
		// The default delimiter is the two bytes 0x00 0x0A, used for both directions.
		this(charset, new byte[] { 0x00, 0x0A });
	}

	public CustomTextCodecFactory(Charset charset, byte[] codecDelimiter) {
		// This constructor uses the same charset and delimiter for encoding and decoding.
		this(charset, codecDelimiter, charset, codecDelimiter);
	}

	public CustomTextCodecFactory(Charset encodingCharset, byte[] encodingDelimiter, Charset decodingCharset, byte[] decodingDelimiter) {
		encoder = new CustomTextEncoder(encodingCharset, encodingDelimiter);
		decoder = new CustomTextDecoder(decodingCharset, decodingDelimiter);
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		// The session argument is ignored, so all sessions share this encoder and its maxLength.
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	public int getEncoderMaxLength() {
		return encoder.getMaxLength();
	}

	public void setEncoderMaxLength(int maxObjectSize) {
		encoder.setMaxLength(maxObjectSize);
	}

	public int getDecoderMaxLength() {
		return decoder.getMaxLength();
	}

	public void setDecoderMaxLength(int maxLength) {
		decoder.setMaxLength(maxLength);
	}
}
