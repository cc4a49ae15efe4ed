// Stand-in for ProtocolLib: the fields of one kind in a packet.
package com.comphenix.protocol.reflect;

import java.util.List;

public class StructureModifier<T> {

	private final List<T> values;

	public StructureModifier(List<T> values) {
		this.values = values;
	}

	public List<T> getValues() {
		return values;
	}

	public StructureModifier<T> write(int index, T value) {
		values.set(index, value);
		return this;
	}
}
