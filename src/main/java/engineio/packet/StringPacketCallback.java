/*
 * Packet callback that appends each encoded string to a shared builder and adds the 0x1e record
 * separator after every packet except the last, so several packets join into one payload.
 */
package engineio.packet;

public final class StringPacketCallback implements PacketParser.PacketCallback {
	public final StringBuilder builder;
	public final boolean isLast;

	public StringPacketCallback(final StringBuilder builder, final boolean isLast) {
		this.builder = builder;
		this.isLast = isLast;
	}

	@Override
	public final void onResult(final Object s) {
		builder.append((String) s);
		if (!isLast) {
			builder.append('\u001e');
		}
	}
}
