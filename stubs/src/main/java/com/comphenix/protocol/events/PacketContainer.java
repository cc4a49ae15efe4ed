// Stand-in for ProtocolLib: a packet with one chat component.
package com.comphenix.protocol.events;

import java.util.Arrays;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {

	private final PacketType type;
	/**
	 * One slot for any type; ProtocolLib reflects the packet's own fields.
	 */
	private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>(Arrays.asList(new WrappedChatComponent[1]));

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<WrappedChatComponent> getChatComponents() {
		return chatComponents;
	}
}
