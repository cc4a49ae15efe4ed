// Stand-in for ProtocolLib: sends packets through its listeners.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {

	private final List<PacketAdapter> listeners = new ArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	// Each listener registered for the packet's type sees it on its way out
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		// Never reaches the player, unlike ProtocolLib.
		for (PacketAdapter listener : listeners)
			if (listener.getTypes().contains(packet.getType()))
				listener.onPacketSending(new PacketEvent(packet, receiver));
	}
}
