// Stand-in for ProtocolLib: a chat component, kept as its JSON.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {

	private final String json;

	private WrappedChatComponent(String json) {
		this.json = json;
	}

	public static WrappedChatComponent fromJson(String json) {
		return new WrappedChatComponent(json);
	}

	@Override
	public String toString() {
		return json;
	}
}
