/*
 * Event bus built on LiveData, where each named channel is a shared BusMutableLiveData held by one
 * LiveDataBus. Observers added through observe or observeForever skip the value already held when
 * they register and receive only later values. The Internal variants keep LiveData's normal replay
 * of that held value. postValue goes through a main-thread Handler, so every posted value is set
 * in turn.
 */
package com.gartalor.online.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LiveDataBus {

    /**
     * There is one channel per key, created on first request and never removed. Every caller
     * naming the same key therefore shares the same LiveData and its last value.
     */
    private final Map<String, BusMutableLiveData<Object>> channels = new HashMap<>();

    private static class SingletonHolder {
        private static final LiveDataBus INSTANCE = new LiveDataBus();
    }

    private LiveDataBus() {
    }


    public static LiveDataBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public BusMutableLiveData<Object> getChannel(String target) {
        return getTypedChannel(target, Object.class);
    }

    /**
     * synchronized stops two first requests for the same key from creating separate channels. The
     * type argument only drives an unchecked cast: getTypedChannel("x", String.class) and
     * getTypedChannel("x", Integer.class) return the same object, and a mismatch fails only when a
     * received value is used.
     */
    public synchronized <T> BusMutableLiveData<T> getTypedChannel(String target, Class<T> type) {

        if (!channels.containsKey(target)) {
            channels.put(target, new BusMutableLiveData<Object>());
        }
        return (BusMutableLiveData<T>) channels.get(target);
    }


    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        /**
         * Maps each caller's observer to the one wrapper registered for it. Repeated
         * observeForever calls reuse that wrapper, and removeObserver can find it.
         */
        private Map<Observer, Observer> wrapperMap = new HashMap<>();
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        // Aligns the new observer's last version with the current one so it does not receive the sticky value
        private void syncLastVersion(@NonNull Observer<? super T> observer) throws Exception {
            // Reads LiveData's private mObservers and mVersion fields by reflection. If these
            // names are absent, an exception is thrown, and observe catches it and keeps the
            // observer registered.
            Field mObserverField = LiveData.class.getDeclaredField("mObservers");
            mObserverField.setAccessible(true);
            Object mObservers = mObserverField.get(this);
            Method getMethod = mObservers.getClass().getDeclaredMethod("get", Object.class);
            getMethod.setAccessible(true);
            Object entry = getMethod.invoke(mObservers, observer);
            // The entry's value is the wrapper LiveData created for this observer. mLastVersion is
            // declared on its superclass, hence getSuperclass.
            Object wrapper = entry instanceof Map.Entry<?, ?> ? ((Map.Entry<?, ?>) entry).getValue() : null;
            Objects.requireNonNull(wrapper, "Wrapper can not be bull!");
            Field mLastVersion = wrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
            mLastVersion.setAccessible(true);
            Field mVersionField = LiveData.class.getDeclaredField("mVersion");
            mVersionField.setAccessible(true);
            Object mVersion = mVersionField.get(this);
            mLastVersion.set(wrapper, mVersion);
        }

        /**
         * Registers without syncing the version, so this observer receives the current value once
         * the owner becomes active.
         */
        public void observeInternal(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            super.observe(owner, observer);
        }

        public void observeForeverInternal(@NonNull final Observer<? super T> observer) {
            super.observeForever(observer);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // Registration must come first, because syncLastVersion looks up the observer's
            // wrapper in mObservers, which exists only after super.observe. The bus wrapper drops
            // the immediate dispatch made inside observe when the owner is already started.
            if (!wrapperMap.containsKey(observer)) {
                wrapperMap.put(observer, new ObserverWrapper<>(observer));
            }
            super.observe(owner, wrapperMap.get(observer));
            try {
                syncLastVersion(wrapperMap.get(observer));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void observeForever(@NonNull final Observer<? super T> observer) {
            if (!wrapperMap.containsKey(observer)) {
                wrapperMap.put(observer, new ObserverWrapper<>(observer));
            }
            // LiveData sees only the wrapper. The wrapper's onChanged drops the immediate dispatch
            // made inside observeForever, so the current value is not replayed.
            super.observeForever(wrapperMap.get(observer));
        }

        @Override
        public void postValue(T value) {
            // Each value gets its own main-thread task, so values posted in quick succession are
            // each delivered in order. MutableLiveData.postValue would instead coalesce them into
            // the latest one.
            mainHandler.post(new PostValueTask(value));
        }

        private class PostValueTask implements Runnable {
            private Object value;

            public PostValueTask(@NonNull Object newValue) {
                this.value = newValue;
            }

            @Override
            public void run() {
                setValue((T) value);
            }
        }

        @Override
        public void removeObserver(@NonNull final Observer<? super T> observer) {
            // Removing the map entry means a later observeForever with the same observer builds a
            // fresh wrapper. Observers not in the map, such as those added through the Internal
            // variants, are passed straight to LiveData. LiveData itself removes an observe
            // registration by its wrapper when the owner is destroyed, so that entry goes too.
            wrapperMap.values().remove(observer);
            super.removeObserver(wrapperMap.containsKey(observer) ? wrapperMap.remove(observer) : observer);
        }
    }


    private static class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> delegate;

        public ObserverWrapper(Observer<T> delegate) {
            this.delegate = delegate;
        }

        /**
         * Scans the current call stack for LiveData.observeForever or LiveData.observe. A match means this dispatch is
         * the initial one made during registration rather than a later setValue.
         */
        private boolean isCalledFromObserveForever() {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                for (StackTraceElement element : stackTrace) {
                    if ("androidx.lifecycle.LiveData".equals(element.getClassName()) && ("observeForever".equals(element.getMethodName()) || "observe".equals(element.getMethodName()))) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onChanged(@Nullable T t) {
            // A null delegate drops every value without notice.
            if (delegate != null) {
                if (isCalledFromObserveForever()) {
                    return;
                } else {
                    delegate.onChanged(t);
                }
            }
        }
    }
}
