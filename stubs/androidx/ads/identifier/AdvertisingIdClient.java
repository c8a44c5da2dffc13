// Stand-in for AndroidX Ads' advertising id client (a device service): a provider is available and
// gives the device's advertising id, a random UUID kept for the life of the process, with
// limit-ad-tracking off. Guava's ListenableFuture is not on the compile class path, so the lookup
// returns InfoFuture, an already completed Future with the same addListener(Runnable, Executor).
package androidx.ads.identifier;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return true;
    }

    public static InfoFuture getAdvertisingIdInfo(Context context) {
        return new InfoFuture(new AdvertisingIdInfo(ID, false));
    }

    public static final class InfoFuture implements Future<AdvertisingIdInfo> {
        private final AdvertisingIdInfo info;

        InfoFuture(AdvertisingIdInfo info) {
            this.info = info;
        }

        /** Runs the listener on the executor; the lookup is already done. */
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public AdvertisingIdInfo get() {
            return info;
        }

        @Override
        public AdvertisingIdInfo get(long timeout, TimeUnit unit) {
            return info;
        }
    }
}
