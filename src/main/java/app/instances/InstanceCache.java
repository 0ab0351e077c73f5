package app.instances;

import android.content.Context;

import config.ConfigStore;

import storage.NamedStore;

import java.util.HashMap;

public final class InstanceCache {
	public final HashMap instances;
	public final ConfigStore store;
	
	public InstanceCache(Context context, ConfigStore store) {
		// The raw map is only filled by getOrCreate, which puts NamedStore values only, so its
		// cast holds.
		instances = new HashMap<>();
		this.store = store;
	}
	
	// Returns the cached instance for the given name, creating it on first request.
	public final synchronized NamedStore getOrCreate(String store) {
		// Synchronized, so concurrent callers asking for the same name share one NamedStore; every
		// instance is built over the shared ConfigStore field.
		if (!instances.containsKey(store)) {
			instances.put(store, new NamedStore(this.store, store));
		}
		return (NamedStore) instances.get(store);
	}
}
