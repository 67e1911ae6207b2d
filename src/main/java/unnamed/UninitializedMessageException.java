/*
 * Runtime exception for a protobuf message that lacks required fields; its text is fixed because
 * no field list is kept, and toInvalidProtocolBufferException turns it into the checked protobuf
 * exception with the same text.
 */
package unnamed;

import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public class UninitializedMessageException extends RuntimeException {

	private final List missingFields = null;

	public UninitializedMessageException(MessageLite message) {
		super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
	}

	public InvalidProtocolBufferException toInvalidProtocolBufferException() {
		return new InvalidProtocolBufferException(getMessage());
	}

}
