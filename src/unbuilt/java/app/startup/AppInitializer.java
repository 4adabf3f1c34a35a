/*
 * Process-wide singleton that creates startup components listed in a metadata Bundle.
 * discoverInitializers picks out classes whose metadata value equals the startup marker string and
 * that implement BroadcastActions, then passes each to doInitialize. doInitialize instantiates a
 * component, creates its dependencies first by recursion, and stores each create result in
 * initialized. A class that has succeeded once is therefore not created again. The initializing
 * set passed down the recursion detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.datastore.preferences.protobuf.k1_2;

import com.snookerpilotscoreboard.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import w0.e_2;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * volatile, so the double-checked read in getInstance sees a fully constructed instance.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashMap<Class<?>, Object> initialized;
    /**
     * This set keeps growing across calls to discoverInitializers.
     */
    public final HashSet<Class<? extends BroadcastActions>> discoveredInitializers;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.discoveredInitializers = new HashSet<>();
        this.initialized = new HashMap<>();
    }

    /**
     * Only the first caller's context is used; context arguments passed on later calls are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    // Collects every meta-data class whose value is the startup marker and that
    // implements BroadcastActions, then initializes all of them.
    public final void discoverInitializers(Bundle metadata) {
        String startupActionKey = context.getString(R.string.androidx_startup);
        try {
            if (metadata != null) {
                HashSet<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    // Values that are missing or not strings read as null and never equal the
                    // marker.
                    String keyValue = metadata.getString(key, null);
                    if (startupActionKey.equals(keyValue)) {
                        Class<? extends BroadcastActions> iInitializerClass =
                                (Class<? extends BroadcastActions>) Class.forName(key);
                        // Listed classes that do not implement BroadcastActions are skipped
                        // without error, while a class that cannot be loaded ends the scan with a
                        // k1_2.
                        if (BroadcastActions.class.isAssignableFrom(iInitializerClass)) {
                            discoveredInitializers.add(iInitializerClass);
                        }
                    }
                }
                // The whole set is walked, including classes found by earlier calls; classes
                // already created just return their stored result.
                for (Class<? extends BroadcastActions> initializerClass : discoveredInitializers) {
                    doInitialize(initializerClass, initializing);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new k1_2(exception);
        }
    }

    // Creates the component after its dependencies and caches the result;
    // initializing holds the components currently being created to detect cycles.
    public final Object doInitialize(Class<?> component, HashSet<Class<?>> initializing) {
        boolean tracingEnabled = e_2.p();
        try {
            if (tracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: if A depends on B and B depends on A, A is still in initializing when B
            // asks for it, so this throws. That exception reaches A's catch and is rethrown
            // wrapped in k1_2.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // The component needs a no-argument constructor. The instance is made before
                    // its dependencies so that dependencies() can be read.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    BroadcastActions iInitializer = (BroadcastActions) instance;
                    List dependencies = iInitializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> clazz : (List<Class<?>>) dependencies) {
                            if (!initialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    // Dependency results are not passed in; they are only stored in initialized.
                    result = iInitializer.create(context);
                    // The component is removed only after create, so it counts as in progress
                    // while its dependencies run.
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new k1_2(throwable);
                }
            } else {
                result = initialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
