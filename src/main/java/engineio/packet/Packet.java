/*
 * Immutable holder of an engine.io packet type name and its payload, which PacketParser encodes
 * and decodes; the constructor takes the payload first and the type second.
 */
package engineio.packet;

import java.io.Serializable;

public final class Packet<T> {
	public final String type;
	public final T data;

	public Packet() {
		throw null;
	}

	public Packet(Serializable serializable, String str) {
		this.type = str;
		this.data = (T) serializable;
	}
}
