/*
 * Wraps and unwraps the binary frame used by the lyrics search service. The frame is a type byte,
 * an XOR key byte, a 4-byte magic value and a 16-byte MD5 signature, followed by the body XORed
 * with the key byte. decode also passes a body that starts with '<' through unchanged.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

class ResponseCodec {
	/**
	 * This key is hashed together with the body to form the signature; it is never written into
	 * the frame.
	 */
	private static final byte[] key = "CLIENT_KEY_PLACEHOLDER".getBytes();
	
	public static byte[] decode(final byte[] data) throws IOException {
	    byte[] payload = data;
		// 22 is the header size: 6 bytes plus the 16-byte digest.
		if (payload.length <= 22)
			throw new IOException("Length=" + payload.length + "<=22");
		final byte type = payload[0];
		if (type == '<') // plain XML, returned as is
			;
		else if (type == 0x02) {
			final byte enc = payload[1];
			// Reads bytes 2 to 5 as a little-endian int that must equal 4.
			final int sig = payload[2] | payload[3] << 8 | payload[4] << 16 | payload[5] << 24;
			if(sig != 0x4) // Magic
		        throw new IOException("4 is not found in signature");
	        // The signature is skipped unchecked, and only the body is XORed back.
	        payload = Arrays.copyOfRange(payload, 22, payload.length);
	        for(int i = 0; i < payload.length; i++)
	        	payload[i] ^= enc;
		} else
		    throw new IOException("Unknown type: " + type);
		return payload;
	}
	
	public static byte[] encode(final byte[] data) throws IOException {
		final byte[] toHash = new byte[data.length + key.length];
		System.arraycopy(data, 0, toHash, 0, data.length);
		System.arraycopy(key, 0, toHash, data.length, key.length);
		try {
			int sum = 0;
			for(final int b : data)
				sum += b;
			// The XOR byte is the integer mean of the signed data bytes; for example, bytes
			// summing to 300 over 3 bytes give 100.
			final byte enc = (byte)(sum / data.length);
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(0x2);
			baos.write(enc);
			baos.write(0x4); // Magic
			baos.write(0x00);
			baos.write(0x00);
			baos.write(0x00);
			final MessageDigest md5 = MessageDigest.getInstance("MD5");
			baos.write(md5.digest(toHash)); // Signature
	        baos.write(data);
	        final byte[] result = baos.toByteArray();
	        // Index 0x16 is 22, so the header and signature stay unmasked and only the body is
	        // XORed.
	        for(int i = 0x16; i < result.length; i++)
	        	result[i] ^= enc;
			return result;
		} catch (final NoSuchAlgorithmException e) {
			throw new IOException("NoSuchAlgorithm", e);
		}
	}
}
