/*
 * Kotlin random source backed by ThreadLocalRandom.current(), so each calling thread draws from
 * its own generator rather than from shared state.
 */
package chat.random;

import kotlin.random.AbstractPlatformRandom;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    @Override
    public final int nextInt(int least, int until) {
        // The result lies in least inclusive to until exclusive; it throws
        // IllegalArgumentException when least is not below until.
        return ThreadLocalRandom.current().nextInt(least, until);
    }

    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
