/*
 * Converts engine.io packets to and from their wire form: a text packet is its numeric type id
 * followed by its payload, while byte-array payloads pass through unchanged. The name-to-id table
 * covers ids 0–6, and the reverse table is built from it when the class loads. Null, empty or
 * out-of-range input decodes to the one shared error packet.
 */
package engineio.packet;

import java.util.HashMap;
import java.util.Map;

public final class PacketParser {
	public static final HashMap<String, Integer> PACKET_TYPES;
	public static final HashMap PACKET_IDS = new HashMap();
	public static final Packet<String> ERROR_PACKET;

	public interface PacketCallback<T> {
		void onResult(T data);
	}

	static {
		final HashMap<String, Integer> hashMap = PACKET_TYPES = new HashMap<String, Integer>() {
			{
				this.put("open", Integer.valueOf(0));
				this.put("close", Integer.valueOf(1));
				this.put("ping", Integer.valueOf(2));
				this.put("pong", Integer.valueOf(3));
				this.put("message", Integer.valueOf(4));
				this.put("upgrade", Integer.valueOf(5));
				this.put("noop", Integer.valueOf(6));
			}
		};

		// Reverse map from id to name used by decodePacket; its size of 7 bounds the valid ids.
		for (final Map.Entry entry : hashMap.entrySet()) {
			PACKET_IDS.put(entry.getValue(), entry.getKey());
		}
		ERROR_PACKET = new Packet<>("parser error", "error");
	}

	// Binary payloads are passed on as they are; text payloads get the packet type id as prefix.
	public static void encodePacket(Packet packet, PacketCallback packetCallback) {
		if (packet.data instanceof byte[]) {
			packetCallback.onResult(packet.data);
		} else {
			final StringBuilder sb = new StringBuilder();
			// An unknown type name appends the text "null", because the lookup returns null.
			sb.append(PACKET_TYPES.get(packet.type));
			final Object data = packet.data;
			if (data != null) {
				sb.append(data);
			}
			packetCallback.onResult(sb.toString());
		}
	}

	public static Packet<String> decodePacket(final String str) {
		if (str == null) {
			return PacketParser.ERROR_PACKET;
		}
		int numericValue;
		try {
			// An empty string throws here and is treated as an invalid id.
			numericValue = Character.getNumericValue(str.charAt(0));
		} catch (final IndexOutOfBoundsException ex) {
			numericValue = -1;
		}
		// "4hello" gives id 4, a message packet with data "hello"; "9x" is out of range and yields
		// the error packet.
		if (numericValue < 0 || numericValue >= PacketParser.PACKET_IDS.size()) {
			return PacketParser.ERROR_PACKET;
		}
		if (str.length() <= 1) {
			// A lone id such as "2" gives a ping packet with null data.
			return new Packet<>(null, (String) PacketParser.PACKET_IDS.get(numericValue));
		}
		return new Packet<>(str.substring(1), (String) PacketParser.PACKET_IDS.get(numericValue));
	}
}
