package app.instances;

import android.content.Context;

import com.google.firebase.remoteconfig.ConfigStore;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public final class InstanceCache {
	public final HashMap instances;
	public final ConfigStore store;
	
	public InstanceCache(Context context, ConfigStore store) {
		// The raw map is only filled by getOrCreate, which puts FirebaseRemoteConfig values only, so
		// its cast holds.
		instances = new HashMap<>();
		this.store = store;
	}
	
	// Returns the cached instance for the given name, creating it on first request.
	public final synchronized FirebaseRemoteConfig getOrCreate(String store) {
		// Synchronized, so concurrent callers asking for the same name share one
		// FirebaseRemoteConfig; every instance is built over the shared ConfigStore field.
		if (!instances.containsKey(store)) {
			instances.put(store, new FirebaseRemoteConfig(this.store, store));
		}
		return (FirebaseRemoteConfig) instances.get(store);
	}
}
