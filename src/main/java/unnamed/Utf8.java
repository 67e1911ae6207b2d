package unnamed;

/**
 * Static helpers for validating UTF-8 encoded byte sequences.
 * <p>
 * Validation results are 0 for a complete, well-formed sequence, -1 for a malformed one,
 * or a non-zero state holding the bytes read so far when the input ends inside a character.
 * </p>
 */
final class Utf8
{
	/**
	 * State for an unfinished character of which only the lead byte was read,
	 * or -1 if that byte cannot start a valid sequence.
	 */
	private static int checkOneByte (int c_byte1_)
	{
		// Lead bytes above 0xF4 (signed -12) can never start a valid sequence.
		int decoded = c_byte1_ > -12 ? -1 : c_byte1_;
		return decoded;
	}

	/**
	 * State for an unfinished character of which two bytes were read, or -1 if they are malformed.
	 */
	private static int checkTwoBytes (int c_byte1_, int c_byte2_)
	{
		int decoded;
		if (c_byte1_ > -12 || c_byte2_ > -65)
		{
			decoded = -1;
		}
		else
		{
			// Byte 2 is stored inverted, because the sign-extended lead flips it. Example: E2 80
			// gives 0x00007FE2, and (byte) ~(0x7FE2 >> 8) recovers 0x80.
			decoded = c_byte2_ << 8 ^ c_byte1_;
		}
		return decoded;
	}

	/**
	 * State for an unfinished character of which three bytes were read, or -1 if they are malformed.
	 */
	private static int checkThreeBytes (int c_byte1_, int c_byte2_, int c_byte3_)
	{
		int decoded;
		if (c_byte1_ > -12 || c_byte2_ > -65 || c_byte3_ > -65)
		{
			decoded = -1;
		}
		else
		{
			// Byte 3 lands in bits 16-23 unchanged, while byte 2 stays inverted. Example: F0 90 80
			// gives 0xFF806FF0.
			decoded = c_byte2_ << 8 ^ c_byte1_ ^ c_byte3_ << 16;
		}
		return decoded;
	}

	/**
	 * Continues validating {@code bytes} from {@code index} (inclusive) to {@code limit} (exclusive),
	 * given the state returned by an earlier call, or 0 to start fresh.
	 *
	 * @param state the previous state, zero if no previous state
	 * @param bytes the bytes to validate
	 * @param index the start index of {@code bytes} at which to read bytes
	 * @param limit the limit index of {@code bytes} at which to stop reading bytes
	 * @return 0 if valid, -1 if malformed, otherwise the state of an unfinished character
	 */
	public static int partialValidate (int state, byte[] bytes, int index, int limit)
	{
		int output;
		if (state != 0)
		{
			if (index >= limit)
			{
				// No more bytes to read
				output = state;
			}
			else
			{
				// The lead byte is always held in the low 8 bits of the state.
				byte c_byte1_ = (byte) state;

				if (c_byte1_ < -32)
				{
					// Two-byte form
					if (c_byte1_ < -62)
					{
						// Leads 0xC0 and 0xC1 only give overlong encodings.
						output = -1;
					}
					else
					{
						// In bounds because index < limit was checked above.
						byte c_byte2_ = bytes[index++];
						if (c_byte2_ > -65)
						{
							output = -1;
						}
						else
						{
							output = validateUtf8(bytes, index, limit);
						}
					}
				}
				else if (c_byte1_ < -16)
				{
					// Three-byte form; the second byte may already be stored in the state
					byte c_byte2_ = (byte) ~(state >> 8);
					// Zero means only the lead byte was stored, since sign extension makes ~(state
					// >> 8) all zero bits.
					if (c_byte2_ == 0)
					{
						c_byte2_ = bytes[index++];
						// Input ended after byte 2, so its state is returned for the next call to
						// resume.
						if (index >= limit)
						{
							output = checkTwoBytes(c_byte1_, c_byte2_);
							return output;
						}
					}

					if (c_byte2_ > -65
							|| c_byte1_ == (byte) 0xE0 && c_byte2_ < (byte) 0xA0
							|| c_byte1_ == (byte) 0xED && c_byte2_ >= (byte) 0xA0)
					{
						// Not a continuation byte, overlong, or a surrogate code point
						output = -1;
					}
					else
					{
						// In bounds: either the state supplied byte 2 and index < limit held on
						// entry, or the check above left a byte.
						c_byte2_ = bytes[index++];
						if (c_byte2_ > -65)
						{
							output = -1;
						}
						else
						{
							output = validateUtf8(bytes, index, limit);
						}
					}
				}
				else
				{
					// Four-byte form; the second and third bytes may already be stored in the state
					byte c_byte2_ = (byte) ~(state >> 8);
					byte c_byte3_ = 0;
					if (c_byte2_ == 0)
					{
						c_byte2_ = bytes[index++];
						if (index >= limit)
						{
							output = checkTwoBytes(c_byte1_, c_byte2_);
							return output;
						}
					}
					else
					{
						// Byte 3 is read from the state only when byte 2 was stored there too.
						c_byte3_ = (byte) (state >> 16);
					}

					if (c_byte3_ == 0)
					{
						c_byte3_ = bytes[index++];
						// Input ended after byte 3, so a three-byte state is returned.
						if (index >= limit)
						{
							output = checkThreeBytes(c_byte1_, c_byte2_, c_byte3_);
							return output;
						}
					}

					if (c_byte2_ > -65
							// Rejects overlong sequences and code points above U+10FFFF
							|| (c_byte1_ << 28) + (c_byte2_ + 0x70) >> 30 != 0
							|| c_byte3_ > -65)
					{
						output = -1;
					}
					else
					{
						c_byte3_ = bytes[index++];
						if (c_byte3_ > -65)
						{
							output = -1;
						}
						else
						{
							output = validateUtf8(bytes, index, limit);
						}
					}
				}
			}
		}
		else
		{
			// Zero state means no character is pending.
			output = validateUtf8(bytes, index, limit);
		}
		return output;
	}

	/**
	 * Returns {@code true} if the given byte array is a well-formed UTF-8 byte sequence.
	 */
	public static boolean isValidUtf8(byte[] bytes)
	{
		return isValidUtf8Range(bytes, 0, bytes.length);
	}

	/**
	 * Returns {@code true} if the given byte array slice is a well-formed UTF-8 byte sequence.  The range
	 * checked is from {@code index} inclusive to {@code limit} exclusive.
	 */
	public static boolean isValidUtf8Range(byte[] bytes, int index, int limit)
	{
		return validateUtf8(bytes, index, limit) == 0;
	}

	/**
	 * Returns 0 if {@code bytes} from {@code index} (inclusive) to {@code limit} (exclusive) is well-formed,
	 * -1 if it is malformed, or the state of a character left unfinished at {@code limit}.
	 */
	public static int validateUtf8(byte[] bytes, int index, int limit)
	{
		// Skip the leading ASCII bytes
		while (index < limit && bytes[index] >= 0)
		{
			index++;
		}
		// An empty or all-ASCII range returns 0 without entering the multi-byte path.
		return index >= limit ? 0 : validateMultiByte(bytes, index, limit);
	}

	/**
	 * @pre {@code index < limit}
	 * @pre {@code bytes[index]} has the high-bit set (i.e. {@code bytes[index] < 0})
	 */
	private static int validateMultiByte (byte[] bytes, int index, int limit)
	{
		while (index < limit)
		{
			byte c_byte1_ = bytes[index++];
			// ASCII bytes after the first multi-byte character are handled here one at a time.
			if (c_byte1_ >= 0)
			{
				// Single ASCII byte
				continue;
			}
			if (c_byte1_ < -32)
			{
				// Two-byte form
				if (index >= limit)
				{
					// The lead byte alone becomes the state. It lies in 0x80-0xDF, so it is never
					// 0 or -1; a bad lead is rejected when the next call resumes.
					return c_byte1_;
				}
				// 0x80-0xC1 are continuation bytes or overlong leads.
				if (c_byte1_ < -62 || bytes[index++] > -65)
				{
					return -1;
				}
			}
			else if (c_byte1_ < -16)
			{
				// Three-byte form
				if (index >= limit - 1)
				{
					// Fewer than two bytes follow the lead, so the partial character becomes the
					// state.
					return trailingState(bytes, index, limit);
				}
				byte c_byte2_ = bytes[index++];
				if (c_byte2_ > -65
						|| c_byte1_ == -32 && c_byte2_ < -96
						|| c_byte1_ == -19 && c_byte2_ >= -96
						|| bytes[index++] > -65)
				{
					return -1;
				}
			}
			else
			{
				// Four-byte form
				if (index >= limit - 2)
				{
					// Fewer than three bytes follow the lead, so the partial character becomes the
					// state.
					return trailingState(bytes, index, limit);
				}
				byte c_byte2_ = bytes[index++];
				// Example: F0 90 gives 0 and passes; F0 80 gives -16 >> 30 = -1 (overlong); F4 90
				// gives 0x40000000 >> 30 = 1 (too large); F4 8F gives 0x3FFFFFFF >> 30 = 0.
				if (c_byte2_ > -65
						|| (c_byte1_ << 28) + (c_byte2_ + 0x70) >> 30 != 0
						|| bytes[index++] > -65
						|| bytes[index++] > -65)
				{
					return -1;
				}
			}
		}
		return 0;
	}

	/**
	 * State for the character whose lead byte is at {@code index - 1} and which has fewer
	 * than its full number of bytes left before {@code limit}.
	 */
	private static int trailingState (byte[] bytes, int index, int limit)
	{
		byte c_byte1_ = bytes[index - 1];
		int output;
		// The callers' checks keep this at 0, 1 or 2.
		switch (limit - index)
		{
			case 0:
				output = checkOneByte(c_byte1_);
				break;
			case 1:
				output = checkTwoBytes(c_byte1_, bytes[index]);
				break;
			case 2:
				output = checkThreeBytes(c_byte1_, bytes[index], bytes[index + 1]);
				break;
			default:
				throw new AssertionError();
		}
		return output;
	}

}
