// Stand-in for ProtocolLib: a packet on its way to a player.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;

public class PacketEvent {

	private final PacketContainer packet;
	private final Player player;

	public PacketEvent(PacketContainer packet, Player player) {
		this.packet = packet;
		this.player = player;
	}

	public PacketContainer getPacket() {
		return packet;
	}

	public PacketType getPacketType() {
		return packet.getType();
	}

	public Player getPlayer() {
		return player;
	}
}
