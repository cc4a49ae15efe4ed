// Stand-in for ProtocolLib: a listener on the packets of some types.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {

	private final List<PacketType> types;

	public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
		// Plugin and priority ignored, unlike ProtocolLib.
		this.types = Arrays.asList(types);
	}

	public List<PacketType> getTypes() {
		return types;
	}

	public void onPacketSending(PacketEvent event) {
	}
}
