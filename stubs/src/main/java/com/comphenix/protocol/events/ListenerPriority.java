// Stand-in for ProtocolLib.
package com.comphenix.protocol.events;

public enum ListenerPriority {
	/**
	 * ProtocolLib defines more priorities.
	 */
	LOW, NORMAL
}
