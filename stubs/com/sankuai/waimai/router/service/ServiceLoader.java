package com.sankuai.waimai.router.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WMRouter's ServiceLoader: implementations of an interface registered under keys
 * with put(), created with their no-argument constructor, once for a singleton and on every
 * lookup otherwise.
 */
public class ServiceLoader<I> {
    private static final String TAG = "WMRouter";
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();

    private final Map<String, Class<?>> implementations = new LinkedHashMap<>();
    private final Map<String, Boolean> singletons = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <I> ServiceLoader<I> load(Class<I> interfaceClass) {
        return (ServiceLoader<I>) LOADERS.computeIfAbsent(interfaceClass, c -> new ServiceLoader<>());
    }

    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementClass,
        boolean singleton) {
        ServiceLoader<?> loader = load(interfaceClass);
        synchronized (loader) {
            loader.implementations.put(key, implementClass);
            loader.singletons.put(key, singleton);
            loader.instances.remove(key);
        }
    }

    /** The implementation registered under key, or null when there is none or it cannot be made. */
    public synchronized I get(String key) {
        Class<?> implementation = implementations.get(key);
        if (implementation == null) {
            return null;
        }
        Object instance = instances.get(key);
        if (instance == null) {
            try {
                instance = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot create " + implementation, e);
                return null;
            }
            if (Boolean.TRUE.equals(singletons.get(key))) {
                instances.put(key, instance);
            }
        }
        @SuppressWarnings("unchecked")
        I service = (I) instance;
        return service;
    }

    /** Every implementation that can be made, in the order they were registered. */
    public synchronized List<I> getAll() {
        List<I> services = new ArrayList<>();
        for (String key : implementations.keySet()) {
            I service = get(key);
            if (service != null) {
                services.add(service);
            }
        }
        return services;
    }
}
