// Stand-in for ProtocolLib: its one protocol manager.
package com.comphenix.protocol;

public class ProtocolLibrary {

	private static final ProtocolManager protocolManager = new ProtocolManager();

	public static ProtocolManager getProtocolManager() {
		return protocolManager;
	}
}
